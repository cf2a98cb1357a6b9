/*
 * libGDX pool that gives World reusable Platform objects, creating a new Platform whenever none is
 * free.
 */
package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;

import lu.solbetix.structures.Platform;

class EnemyPool extends Pool<Platform> {

    final World world;

    EnemyPool(World world) {
        this.world = world;
    }

    @Override
    protected Platform newObject() {
        return new Platform();
    }
}
