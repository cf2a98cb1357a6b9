/*
 * Raw libGDX Pool whose newObject builds a fresh PooledContact when contactPool has none free.
 */
package lu.solbetix.physics;

import com.badlogic.gdx.utils.Pool;

final class ParticlePool extends Pool {

    @Override
    protected Object newObject() {
        return createContact();
    }

    protected PooledContact createContact() {
        return new PooledContact();
    }
}
