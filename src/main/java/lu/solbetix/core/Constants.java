package lu.solbetix.core;

import com.badlogic.gdx.Gdx;

/**
 * Constants for the game
 */

public final class Constants {
	/**
	 * Computed once, when this class is first loaded, so Gdx.graphics must already be set up by
	 * then. Later changes to Gdx.graphics are never picked up.
	 */
	public static final Integer TILE_SIZE = Gdx.graphics.getHeight()/64;
	public static final Integer INDEX_0 = 0;
	public static final Integer INDEX_1 = 1;
	public static final Integer INDEX_2 = 2;
	public static final Integer INDEX_3 = 3;
	public static final Integer INDEX_4 = 4;
	public static final Integer INDEX_5 = 5;
	public static final Integer INDEX_6 = 6;
	public static final Integer INDEX_7 = 7;
	public static final Integer INDEX_8 = 8;
	public static final Integer INDEX_9 = 9;
	public static final Integer INDEX_10 = 10;
	public static final Integer INDEX_11 = 11;
	public static final Integer INDEX_12 = 12;
	public static final Integer INDEX_13 = 13;
	public static final Integer INDEX_14 = 14;
	/**
	 * Contact kinds read by the physics, as CollisionSystem reports them: a platform or the
	 * terrain, a free dock reached (the base) and an occupied dock (the pad).
	 */
	public static final Integer CONTACT_PLATFORM = INDEX_1;
	public static final Integer CONTACT_TERRAIN = INDEX_1;
	public static final Integer CONTACT_BASE = INDEX_5;
	public static final Integer CONTACT_PAD = INDEX_2;
}
