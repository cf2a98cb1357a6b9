/*
 * libGDX pool that supplies World with reusable Tile objects, building a new Tile when none is
 * free.
 */
package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;

import lu.solbetix.structures.Tile;

class BulletPool extends Pool<Tile> {

    final World world;

    BulletPool(World world) {
        this.world = world;
    }

    @Override
    protected Tile newObject() {
        return new Tile();
    }
}
