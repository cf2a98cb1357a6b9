/*
 * libGDX pool that supplies World with reusable Tower objects, building a new Tower when none is
 * free.
 */
package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;

import lu.solbetix.structures.Tower;

class PickupPool extends Pool<Tower> {

    final World world;

    PickupPool(World world) {
        this.world = world;
    }

    @Override
    protected Tower newObject() {
        return new Tower();
    }
}
