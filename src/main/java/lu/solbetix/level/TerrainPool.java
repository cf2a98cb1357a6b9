/*
 * libGDX pool of Rock objects that World shares between its two rock lists, building a new Rock
 * when none is free.
 */
package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;

import lu.solbetix.structures.Rock;

class TerrainPool extends Pool<Rock> {

    final World world;

    TerrainPool(World world) {
        this.world = world;
    }

    @Override
    protected Rock newObject() {
        return new Rock();
    }
}
