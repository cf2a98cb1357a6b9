/*
 * libGDX pool that gives World reusable Water objects, creating a new Water whenever none is free.
 */
package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;

import lu.solbetix.entity.hazard.Water;

class ExplosionPool extends Pool<Water> {

    final World world;

    ExplosionPool(World world) {
        this.world = world;
    }

    @Override
    protected Water newObject() {
        return new Water();
    }
}
