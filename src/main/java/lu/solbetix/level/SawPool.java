package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;
import lu.solbetix.entity.hazard.Cannon;

/////////////////////////////////////////////////////////////////////////////////////////////////////////
// Pool of cannon objects for the level.
class SawPool extends Pool {
  final World level;

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Allocates a pool referencing the playing level.
  SawPool(World level) {
    // The no-argument Pool constructor uses libGDX's default initial capacity and no cap on free
    // objects.
    super();

    this.level = level;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Supplies a new pooled object.
  @Override
  protected Object newObject() {
    // Pool.obtain calls this only when no freed object is waiting, so each call adds one new
    // Cannon.
    return createSaw();
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Creates a new cannon object.
  protected Cannon createSaw() {
    return new Cannon();
  }
}
