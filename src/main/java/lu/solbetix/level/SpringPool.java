package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;
import lu.solbetix.entity.hazard.Orb;

/////////////////////////////////////////////////////////////////////////////////////////////////////////
// Pool of orb objects for the level.
class SpringPool extends Pool {
  final World level;

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Allocates a pool referencing the playing level.
  SpringPool(World level) {
    // The no-argument Pool constructor uses libGDX's default initial capacity and no cap on free
    // objects.
    super();

    this.level = level;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Supplies a new pooled object.
  @Override
  protected Object newObject() {
    // Pool.obtain calls this only when no freed object is waiting, so each call adds one new Orb.
    return createSpring();
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Creates a new orb object.
  protected Orb createSpring() {
    return new Orb();
  }
}
