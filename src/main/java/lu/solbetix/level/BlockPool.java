package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;
import lu.solbetix.entity.hazard.Trap;

/////////////////////////////////////////////////////////////////////////////////////////////////////////
// Pool of trap objects for the level.
class BlockPool extends Pool {
  /**
   * The level this pool serves; it is set once in the constructor and never reassigned.
   */
  final World level;

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Allocates a pool referencing the playing level.
  BlockPool(World level) {
    // The no-argument Pool constructor uses libGDX's default initial capacity and no cap on free
    // objects.
    super();

    this.level = level;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Supplies a new pooled object.
  @Override
  protected Object newObject() {
    // Pool.obtain calls this only when no freed object is waiting, so each call adds one new Trap.
    return createBlock();
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Creates a new trap object.
  protected Trap createBlock() {
    return new Trap();
  }
}
