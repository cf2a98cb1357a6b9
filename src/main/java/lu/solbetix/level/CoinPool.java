package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;
import lu.solbetix.entity.hazard.WaterSprite;

/////////////////////////////////////////////////////////////////////////////////////////////////////////
// Pool of water sprite objects for the level.
class CoinPool extends Pool {
  final World level;

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Allocates a pool referencing the playing level.
  CoinPool(World level) {
    // The no-argument Pool constructor uses libGDX's default initial capacity and no cap on free
    // objects.
    super();

    this.level = level;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Supplies a new pooled object.
  @Override
  protected Object newObject() {
    // Pool.obtain calls this only when no freed object is waiting, so each call adds one new water
    // sprite.
    return createCoin();
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Creates a new water sprite object.
  protected WaterSprite createCoin() {
    return new WaterSprite();
  }
}
