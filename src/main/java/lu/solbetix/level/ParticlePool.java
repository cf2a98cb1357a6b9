/*
 * libGDX pool that supplies World with reusable Dock objects, building a new Dock when none is
 * free.
 */
package lu.solbetix.level;

import com.badlogic.gdx.utils.Pool;

import lu.solbetix.structures.Dock;

class ParticlePool extends Pool<Dock> {

    final World world;

    ParticlePool(World world) {
        this.world = world;
    }

    @Override
    protected Dock newObject() {
        return new Dock();
    }
}
