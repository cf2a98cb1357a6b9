/*
 * Draws one play session of the lander game and drives its per-frame update. The constructor loads
 * the atlas regions, animations, particle effects and collision polygons, then builds three
 * cameras with their viewports, the batches, and the HUD, result and menu stages chosen by session
 * mode. Each frame, render() settles the shared state field from the failure, restart and menu
 * checks, advances the world, moves the cameras, then draws background, world, radar shapes,
 * end-of-session results, tutorial, menu and dimming in that fixed order. Entities receive this
 * object through render(this) and draw with its world batch and animation getters while the batch
 * is open. The resultRecorded flag makes score saving and result dialogs run once per session.
 */
package lu.solbetix.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lu.solbetix.LanderGame;
import lu.solbetix.core.CameraShake;
import lu.solbetix.core.Fonts;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.WorldSprites;
import lu.solbetix.entity.Entity;
import lu.solbetix.craft.Lander;
import lu.solbetix.craft.Puff;
import lu.solbetix.entity.hazard.Bullet;
import lu.solbetix.entity.hazard.Cannon;
import lu.solbetix.entity.hazard.Decay;
import lu.solbetix.entity.hazard.Jelly;
import lu.solbetix.entity.hazard.Orb;
import lu.solbetix.entity.hazard.Squirt;
import lu.solbetix.entity.hazard.Trap;
import lu.solbetix.entity.hazard.Water;
import lu.solbetix.entity.hazard.WaterSprite;
import lu.solbetix.structures.Dock;
import lu.solbetix.structures.Hitbox;
import lu.solbetix.structures.Platform;
import lu.solbetix.structures.Rock;
import lu.solbetix.structures.Tile;
import lu.solbetix.structures.Tower;
import lu.solbetix.screens.GameScreen.GameState;
import lu.solbetix.physics.LanderRules;
import lu.solbetix.render.ParallaxBackground;
import lu.solbetix.render.ParallaxLayer;
import lu.solbetix.trophies.TrophyManager;
import lu.solbetix.c.listeners.GameOverStage;
import lu.solbetix.c.listeners.HudStage;
import lu.solbetix.c.listeners.PadMenuStage;
import lu.solbetix.c.listeners.ResultStage;
import lu.solbetix.tutorial.TutorialStage;

/**
 * The game's main rendering interface, for both gameplay elements & cached
 * textures
 *
 */
public class GameRenderer {

	/**
	 * Single-frame animation built by loadShip from the current ship name and handed to the
	 * lander, which then draws itself with it.
	 */
	private Animation shipAnim; // ship sprite
	/**
	 * Built from the enemy-prefix frames, three under world3/ in world3 and four at the atlas root
	 * elsewhere, and timed by Orb's frame duration.
	 */
	private Animation wallAnim; // wall blocks
	/**
	 * Each decor animation holds a single region from the world's decorations folder, timed by
	 * Rock's frame duration, so it never actually changes frame.
	 */
	private Animation decorAnimA;
	private Animation decorAnimB;
	private Animation decorAnimC;
	private Animation decorAnimD;
	private Animation decorAnimE;
	private Animation decorAnimF;

	/**
	 * Six cannon-prefix frames, with a collision polygon cached for every frame.
	 */
	private Animation cannonAnimA;
	/**
	 * Four lazer-prefix frames, timed like cannonAnimA by Cannon's frame duration.
	 */
	private Animation cannonAnimB;

	/**
	 * Four bullet-prefix frames timed by Bullet's frame duration.
	 */
	private Animation cannonAnimC;
	/**
	 * Four lazer-cannon-prefix frames, also timed by Bullet's frame duration rather than Cannon's.
	 */
	private Animation cannonAnimD;

	/**
	 * Seven jelly frames, always looked up under world3/ whatever the session's world.
	 */
	private Animation rocketAnimA;
	/**
	 * The mirrored jelly frames, seven of them, paired with rocketAnimA and sharing Jelly's frame
	 * duration.
	 */
	private Animation rocketAnimB;

	/**
	 * One trap frame, timed by Trap's frame duration.
	 */
	private Animation antennaAnim;

	/**
	 * Three fence frames, always under world4/, timed by Water's frame duration.
	 */
	private Animation beaconAnim;
	/**
	 * Three squirt frames, taken from world4/ in world4 and from world3/ in every other world.
	 */
	private Animation exhaustAnim;
	/**
	 * Four water-prefix frames, world4/ in world4 and world3/ otherwise, timed by WaterSprite's
	 * frame duration.
	 */
	private Animation starAnim;

	/**
	 * Three landing-prefix frames timed by Dock's frame duration; each frame also gets a cached
	 * collision polygon.
	 */
	private Animation landingAnim;
	/**
	 * Three flame frames from the ship folder, timed by Puff's frame duration.
	 */
	private Animation shipRotateAnim;

	/**
	 * Control-up and control-down regions, looked up without a world prefix and exposed only
	 * through getters.
	 */
	private TextureRegion hudIconA;
	private TextureRegion hudIconB;

	/**
	 * Region named by the inactive port sprite; it also gets a cached collision polygon.
	 */
	private TextureRegion shipRegion;

	/**
	 * One landed-zone frame, against four unlanded-zone frames in landingZoneAnimB; both use
	 * Tower's frame duration.
	 */
	private Animation landingZoneAnimA; // landing zone
	private Animation landingZoneAnimB; // landing zone

	// background TextureRegions
	private TextureRegion backgroundFill;
	/**
	 * Loaded from the clouds sprite name; nothing in this class draws it.
	 */
	private TextureRegion backgroundTile;
	/**
	 * The three layer regions feed the parallax background, and each world assigns them to speeds
	 * in its own order.
	 */
	private TextureRegion backgroundLayerA;
	private TextureRegion backgroundLayerB;
	private TextureRegion backgroundLayerC;

	// tile TextureRegions
	private TextureRegion tileGround; // ground tile
	private TextureRegion tileDamaged; // damaged ground tile
	private TextureRegion tileRoad; // road tile
	private TextureRegion tileSlotA; // docking tile
	private TextureRegion tileSlotB; // docking tile
	private TextureRegion tileSlotC; // docking tile
	private TextureRegion tileBlock; // block tile
	private TextureRegion tileCorner; // corner tile
	private TextureRegion tileEdge; // edge tile
	private TextureRegion tileSpike; // spike tile
	private TextureRegion tileStrip; // strip tile
	private TextureRegion tileNose; // nose tile
	private TextureRegion tileCrate; // crate tile
	private TextureRegion tileDome; // dome tile
	private TextureRegion tileRamp; // ramp tile
	private TextureRegion tileHatch; // hatch tile
	/**
	 * Tile indices 11 and 15 select these two regions in renderTiles.
	 */
	private TextureRegion tileGirder;
	private TextureRegion tileVent;

	/**
	 * Supplies the loaded texture assets, the main menu stage and the HUD and overlay switches.
	 */
	private LanderGame screen;

	/** The world data **/
	private World session;

	/** Texture names for the current world **/
	private WorldSprites sprites;

	/** HUD viewport width **/
	private int tileCountX;

	/** HUD viewport height **/
	private int tileCountY;

	/** HUD viewport screen offsets **/
	private int screenOffsetX, screenOffsetY;

	/** Logging tags **/
	private static final String TAG = GameRenderer.class.getCanonicalName();

	/** The games states **/
	private GameState state;

	/** A tutorial object listener **/
	private TutorialStage tutorialStage;

	/** HUD font **/
	private BitmapFont hudFont;

	/** Shape textures **/
	private Pixmap greenPixmap;
	/**
	 * Like the orange and blue pairs below, a one-pixel pixmap filled with one colour and wrapped
	 * to repeat, so its region can be stretched to any rectangle.
	 */
	private Texture greenTexture;
	private TextureRegion greenRegion;

	private Pixmap orangePixmap;
	private Texture orangeTexture;
	private TextureRegion orangeRegion;

	private Pixmap bluePixmap;
	private Texture blueTexture;
	private TextureRegion blueRegion;

	// Smoke blue color
	private Color smokeColor;

	// The particle effect for rocket fire
	private ParticleEffect fireEffect;
	/**
	 * Pool with no initial capacity and at most two free effects; fireEffectA and fireEffectB are
	 * obtained once here and reused every frame for the right and left engines.
	 */
	private ParticleEffectPool fireEffectPool;
	private ParticleEffect fireEffectA;
	private ParticleEffect fireEffectB;

	// The particle effect for dusts
	private ParticleEffect dustEffect;

	// The particle effect for deliveries
	private ParticleEffect deliveryEffect;

	// The particle effect for trail particles
	private ParticleEffect trailEffect;
	/**
	 * Same arrangement as the fire pool: the two trail copies follow the right and left engines
	 * while the lander has no contacts.
	 */
	private ParticleEffectPool trailEffectPool;
	private ParticleEffect trailEffectA;
	private ParticleEffect trailEffectB;

	// The 2D shapes cache
	private HashMap<TextureRegion, Polygon> shapeCache;
	/**
	 * Exposed through getShapeCacheB; buildCollisionShape fills only shapeCache, keyed by the
	 * region object itself.
	 */
	private HashMap<TextureRegion, Polygon> shapeCacheB;

	private com.badlogic.gdx.math.Vector3 scratchVector;

	// The camera shake
	private CameraShake cameraShaker;

	// The world graphic objects
	private OrthographicCamera worldCamera;
	/**
	 * Spans three times the world view in each direction; renderDebugShapes draws radar rectangles
	 * and circles through it into the small HUD viewport.
	 */
	private OrthographicCamera hudCamera;
	/**
	 * Measured in screen pixels, and positioned each frame at the world camera's position
	 * converted to pixels, so overlayBatch can place text and attachments in pixel coordinates.
	 */
	private OrthographicCamera overlayCamera;

	// The viewports
	private ScalingViewport hudViewport;
	/**
	 * Applied around HUD and menu drawing; worldViewport below stretches the fixed world size over
	 * the whole window.
	 */
	private ScreenViewport screenViewport;
	private ScalingViewport worldViewport;

	// The game renderers
	private SpriteBatch worldBatch;
	/**
	 * Uses overlayCamera's pixel projection for tower attachments and the PAUSED label.
	 */
	private SpriteBatch overlayBatch;

	// Shape renderers
	private ShapeRenderer shapeRendererA;
	/**
	 * Radar shapes are drawn with renderer B and shield and hitbox markers with renderer A.
	 */
	private ShapeRenderer shapeRendererB;
	private ShapeRenderer shapeRendererC;

	// The Polygon batch
	private PolygonSpriteBatch polygonBatch;

	// The game's heads-up display
	private HudStage hudStage;
	/**
	 * simulatorStage exists only for simulator sessions, while gameOverStage and padMenuStage
	 * exist only for the other modes; the unused ones stay null.
	 */
	private ResultStage simulatorStage;
	private GameOverStage gameOverStage;
	private PadMenuStage padMenuStage;

	// Parallax backgrounds
	private ParallaxBackground parallaxLayers;

	// Depending on the size of our window, the camera can show more or less of
	// the world
	private static float unitWidth;
	/**
	 * Static, so every new renderer overwrites the values seen by all instances; they hold the
	 * world view size passed to the constructor.
	 */
	private static float unitHeight;

	private static float viewWidth;
	/**
	 * Three times the world view size; this is the area the HUD camera shows.
	 */
	private static float viewHeight;

	// Camera follow positions
	float cameraX = 0;
	/**
	 * cameraX only moves right (see updateCameras), while cameraY is clamped into the level's
	 * height each frame.
	 */
	float cameraY = 0;

	/**
	 * HUD camera x, clamped so the wide HUD view never runs past the level's start or end.
	 */
	float hudCameraX = 0;

	// Spare offset space
	float spareOffset = 0;

	// The screen dimensions
	private int screenWidth;
	/**
	 * Window size in pixels, read once in the constructor; later window resizes reach only the
	 * viewports, which reread the size each frame.
	 */
	private int screenHeight;

	// Dims the screen
	private ShapeRenderer dimRenderer = new ShapeRenderer();

	/**
	 * True after the lander pushed the camera forward and false after the lander was held at the
	 * left edge; renderBackground scrolls the parallax only while it is true.
	 */
	private boolean followingLander = false;

	/**
	 * Reused vectors for the parallax speed, so renderBackground sets values instead of allocating
	 * each frame.
	 */
	private Vector2 cameraOffset = new Vector2();
	private Vector2 zeroOffset = new Vector2();

	/**
	 * Set once results have been saved and shown; it keeps stats from being counted twice and also
	 * stops parallax scrolling.
	 */
	private boolean resultRecorded = false;

	// A tile object
	private TextureRegion currentTile;

	private TextureAtlas atlas;

	private List<Object> pendingObjects;

	/**
	 * Order matters here: sprites must exist before loadTextures reads sprite names, and
	 * loadTextures must run before the parallax block reads the background regions.
	 */
	public GameRenderer(LanderGame screen, World session, float widthUnits,
			float heightUnits) {

		this.screen = screen;
		this.session = session;

		// Logs the session mode so each renderer's start can be told apart in the log.
		Gdx.app.log(TAG, "Initiating Renderer " + session.getMode());
		// Create graphics tools
		this.sprites = new WorldSprites(session.getWorldName(),
				session.isSimulator());

		// Set the font colors
		Fonts.getFont24().setColor(Color.WHITE);
		// All three shared fonts are reset to white, since other screens may have tinted them.
		Fonts.getFont30().setColor(Color.WHITE);
		Fonts.getFont20().setColor(Color.WHITE);

		// Get device's width & height
		this.screenWidth = Gdx.graphics.getWidth();
		// Window size in pixels; with a 1280 by 720 window and a 16 by 9 world view, the HUD
		// numbers below follow from it.
		this.screenHeight = Gdx.graphics.getHeight();

		// These static fields are shared, so constructing a second renderer changes the view sizes
		// the first one uses.
		unitWidth = widthUnits;
		unitHeight = heightUnits;

		// With a 16 by 9 world view the HUD camera covers 48 by 27 units.
		viewWidth = 3 * unitWidth;
		viewHeight = 3 * unitHeight;

		// Start the camera in the middle of the screen
		this.cameraX = unitWidth / 2;

		// HUD viewport size
		tileCountX = (int) ((2 * (float) screenWidth) / unitWidth);
		// HUD viewport size in pixels: (int)(2 * 1280 / 16) = 160 wide and (int)(1.5 * 720 / 9) =
		// 120 high for the example window.
		tileCountY = (int) ((1.5f * (float) screenHeight) / unitHeight);

		// Calculate offsets
		screenOffsetX = (int) (((float) screenWidth / unitWidth) / 2);
		// Places the HUD near the top left: x = (int)((1280 / 16) / 2) = 40, y = 720 - 120 -
		// (int)(120 * 0.125) = 585.
		screenOffsetY = screenHeight - tileCountY - (int) (tileCountY * 0.05f * 2.5f);

		this.pendingObjects = new ArrayList<Object>();
		// Tutorial sessions start PAUSED; renderTutorialOverlay switches them to RUNNING while the
		// tutorial is not completed.
		this.state = GameState.RUNNING;

		if (this.session.isTutorial()) {
			this.tutorialStage = session.getTutorialStage();
			this.state = GameState.PAUSED;
		}

		// Initialize the game's font
		this.hudFont = Fonts.getFont20();

		// Create a texture for a green shape
		this.greenPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		// One-pixel RGBA pixmap filled with a single colour, later uploaded as a texture.
		greenPixmap.setColor(Color.GREEN);
		greenPixmap.fill();

		this.greenTexture = new Texture(this.greenPixmap);
		// Repeat wrapping lets the one-pixel texture fill any stretched region without edge
		// sampling gaps.
		greenTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		// Create the texture region
		this.greenRegion = new TextureRegion(greenTexture, 0f, 0f, 1f, 1f);
		greenRegion.setTexture(greenTexture);

		// Create a texture for an orange shape
		this.orangePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		orangePixmap.setColor(Color.ORANGE);
		orangePixmap.fill();

		this.orangeTexture = new Texture(this.orangePixmap);
		orangeTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		// Create the texture region
		this.orangeRegion = new TextureRegion(orangeTexture, 0f, 0f, 1f, 1f);
		orangeRegion.setTexture(orangeTexture);

		// Create a texture for a blue shape
		this.bluePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		bluePixmap.setColor(Color.BLUE);
		bluePixmap.fill();

		this.blueTexture = new Texture(this.bluePixmap);
		blueTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		// Create the texture region
		this.blueRegion = new TextureRegion(blueTexture, 0f, 0f, 1f, 1f);
		blueRegion.setTexture(blueTexture);

		// Create fire smoke color
		this.smokeColor = new Color(0.27450982f, 0.45490196f, 0.7254902f, 1);

		// Create the fire particle effect
		this.fireEffect = new ParticleEffect();

		// The simulator loads its own fire effect file; both modes take their particle images from
		// the particles folder.
		if (this.session.isSimulator())
			this.fireEffect.load(Gdx.files.internal("particles/emufire.p"),
					Gdx.files.internal("particles/"));
		else
			this.fireEffect.load(Gdx.files.internal("particles/fire.p"),
					Gdx.files.internal("particles/"));

		// Particle effect files are authored in pixel-scale units, so sizes and velocities are
		// shrunk to fit the world camera's small units.
		this.fireEffect.scaleEffect(0.01f);

		// Create the fire effect pool
		this.fireEffectPool = new ParticleEffectPool(this.fireEffect, 0, 2);
		// The pool copies the loaded template, so each engine gets an independent effect that can
		// start and stop on its own.
		this.fireEffectA = this.fireEffectPool.obtain();
		this.fireEffectB = this.fireEffectPool.obtain();

		// Create the dust particle effect
		this.dustEffect = new ParticleEffect();
		this.dustEffect.load(Gdx.files.internal("particles/dust.p"),
				Gdx.files.internal("particles/"));
		this.dustEffect.scaleEffect(0.01f);

		// Create the delivery particle effect
		this.deliveryEffect = new ParticleEffect();
		this.deliveryEffect.load(Gdx.files.internal("particles/delivery.p"),
				Gdx.files.internal("particles/"));
		// Delivery and trail effects are shrunk by 0.017 instead of 0.01, so they come out larger
		// than fire and dust.
		this.deliveryEffect.scaleEffect(0.017f);

		// Create the trail particle effect
		this.trailEffect = new ParticleEffect();
		this.trailEffect.load(Gdx.files.internal("particles/trail.p"),
				Gdx.files.internal("particles/"));
		this.trailEffect.scaleEffect(0.017f);

		// Create the trail effect pool
		this.trailEffectPool = new ParticleEffectPool(this.trailEffect, 0, 2);
		this.trailEffectA = this.trailEffectPool.obtain();
		this.trailEffectB = this.trailEffectPool.obtain();

		// Create maps for textures to shapes
		this.shapeCache = new HashMap<TextureRegion, Polygon>();
		// Collision polygons are cached per region while textures load and read back by entities
		// through the getters.
		this.shapeCacheB = new HashMap<TextureRegion, Polygon>();

		this.scratchVector = new com.badlogic.gdx.math.Vector3();

		// Create the camera shaker
		this.cameraShaker = new CameraShake(0.2f, 200.0f);

		// Loads every region and animation; it also gives the lander its ship animation, so the
		// lander must already exist in the session.
		loadTextures();

		// Create the world camera object
		this.worldCamera = new OrthographicCamera(widthUnits, heightUnits);
		// Centring the camera on half the view puts the world origin at the bottom-left corner of
		// the screen.
		this.worldCamera.position.set(widthUnits / 2, heightUnits / 2, 0);
		this.worldCamera.update();

		// Screen pixels per world unit, horizontally
		float screenWidth = this.screenWidth / widthUnits;

		// Screen pixels per world unit, vertically
		float screenHeight = this.screenHeight / heightUnits;

		// Create the HUD camera object
		this.hudCamera = new OrthographicCamera(viewWidth, viewHeight);
		// The HUD camera gets its position every frame in updateCameras, so it is only updated
		// here to give it valid matrices.
		this.hudCamera.update();

		// Create the overlay camera object
		this.overlayCamera = new OrthographicCamera(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		// Create the HUD viewport
		this.hudViewport = new ScalingViewport(Scaling.stretch, viewWidth,
				viewHeight, this.hudCamera);

		// Create the world screen viewport
		this.screenViewport = new ScreenViewport(worldCamera);

		// Create the world viewport
		this.worldViewport = new ScalingViewport(Scaling.stretch, widthUnits,
				heightUnits, this.worldCamera);

		// Create the world renderer
		this.worldBatch = new SpriteBatch();

		// Create the overlay renderer
		this.overlayBatch = new SpriteBatch();

		// Create the shape renderer
		this.shapeRendererA = new ShapeRenderer();
		// Three shape renderers are kept apart so each draw pass sets its own projection and
		// colour without disturbing the others.
		this.shapeRendererB = new ShapeRenderer();
		this.shapeRendererC = new ShapeRenderer();

		// Create the polygon renderer
		this.polygonBatch = new PolygonSpriteBatch();

		// Create the HUD stage
		this.hudStage = new HudStage(this.session, this.screenWidth,
				this.screenHeight);

		// Create the HUD stage
		if (this.session.isSimulator())
			this.simulatorStage = new ResultStage(screen);
		else {
			// The pad menu gets this renderer so its buttons can act on the renderer's state.
			this.gameOverStage = new GameOverStage(screen);
			// Both stages take the game object; padMenuStage is drawn only for paused normal
			// sessions.
			this.padMenuStage = new PadMenuStage(screen, this);
		}

		// Parallax layers are built only outside the simulator and only if layer B was found in
		// the atlas; any world name other than world1 to world4 leaves parallaxLayers null, and
		// renderBackground then skips it.
		if (!this.session.isSimulator() && this.backgroundLayerB != null) {
			// Create the parallax layers
			if (this.session.getWorldName().equals("world1")) {
				// Layers scroll at 0.2, 0.4 and 0.6 of the speed set each frame. Vertical offsets
				// use the local pixels-per-unit height: 720 / 9 = 80, so layer B sits 120 pixels
				// up and layer C 560 pixels up.
				this.parallaxLayers = new ParallaxBackground(
						new ParallaxLayer[] {

								new ParallaxLayer(backgroundLayerB, new Vector2(
										0.2f, 0), new Vector2(0,
										1.5f * screenHeight), new Vector2(0, 0)),
								new ParallaxLayer(backgroundLayerC, new Vector2(
										0.4f, 0),
										new Vector2(0, screenHeight * 7),
										new Vector2(0, 0)),
								new ParallaxLayer(backgroundLayerA, new Vector2(
										0.6f, 0), new Vector2(0, 0), new Vector2(
										0, 0)), }, this.screenWidth,
						this.screenHeight, new Vector2(150, 0));
			} else if (this.session.getWorldName().equals("world2")) {
				// Same speeds as world1, but layers A and B swap places and layer A sits 1.7
				// pixels-per-unit heights up.
				this.parallaxLayers = new ParallaxBackground(
						new ParallaxLayer[] {

								new ParallaxLayer(backgroundLayerA, new Vector2(
										0.2f, 0), new Vector2(0,
										1.7f * screenHeight), new Vector2(0, 0)),
								new ParallaxLayer(backgroundLayerC, new Vector2(
										0.4f, 0),
										new Vector2(0, screenHeight * 7),
										new Vector2(0, 0)),
								new ParallaxLayer(backgroundLayerB, new Vector2(
										0.6f, 0), new Vector2(0, 0), new Vector2(
										0, 0)), }, this.screenWidth,
						this.screenHeight, new Vector2(150, 0));
			} else if (this.session.getWorldName().equals("world3")) {
				// Only two layers here; the faster one is shifted down by 1.5 pixels-per-unit
				// heights.
				this.parallaxLayers = new ParallaxBackground(
						new ParallaxLayer[] {

								new ParallaxLayer(backgroundLayerA, new Vector2(
										0.2f, 0), new Vector2(0,
										screenHeight * 2.5f), new Vector2(0, 0)),
								new ParallaxLayer(backgroundLayerB, new Vector2(
										0.6f, 0), new Vector2(0,
										screenHeight * -1.5f), new Vector2(0, 0)), },
						this.screenWidth, this.screenHeight, new Vector2(150, 0));
			} else if (this.session.getWorldName().equals("world4")) {
				// Two layers with no vertical offsets, B as the slow back layer and A as the fast
				// front one.
				this.parallaxLayers = new ParallaxBackground(
						new ParallaxLayer[] {

								new ParallaxLayer(backgroundLayerB, new Vector2(
										0.2f, 0), new Vector2(0, 0), new Vector2(
										0, 0)),
								new ParallaxLayer(backgroundLayerA, new Vector2(
										0.6f, 0), new Vector2(0, 0), new Vector2(
										0, 0)), }, this.screenWidth,
						this.screenHeight, new Vector2(150, 0));
			}
		}

	}

	/**
	 * Rereads the ship name from sprites on each call, rebuilds the single-frame animation and its
	 * collision polygon, and replaces the lander's animation.
	 */
	public void loadShip() {
		final Array<TextureRegion> routeRegions = new Array<TextureRegion>();

		// The atlas must already be loaded, which loadTextures ensures before calling this.
		routeRegions.add(atlas.findRegion("ship/" + sprites.getShipName()));
		// Build the shape
		this.buildCollisionShape(atlas.findRegion("ship/" + sprites.getShipName()));

		// With one frame the animation shows the same region whatever its frame duration.
		this.shipAnim = new Animation(Lander.getFrameDuration(), routeRegions);

		// The lander keeps this animation and draws itself with it when renderPlayer calls back.
		this.session.getLander().setAnimation(shipAnim);
	}

	/** Preload animations **/
	private void loadTextures() {
		// Load the texture atlas
		this.atlas = (TextureAtlas) screen.getTextures().get(
				"textures/textures.pack.atlas");

		// The prefix picks the atlas folder for tiles, backgrounds, landing zones and decorations;
		// an unrecognised world name leaves it empty, so those regions are looked up at the atlas
		// root.
		String prefix = "";

		if (this.session.isSimulator())
			prefix = "simulator/";
		else if (this.session.getWorldName().equals("world1"))
			prefix = "world1/";
		else if (this.session.getWorldName().equals("world2"))
			prefix = "world2/";
		else if (this.session.getWorldName().equals("world3"))
			prefix = "world3/";
		else if (this.session.getWorldName().equals("world4"))
			prefix = "world4/";

		// findRegion gives null for a name not in the atlas, and a null tile region only fails
		// later, when renderTiles draws it.
		this.tileGround = atlas.findRegion(prefix + "tiles/" + sprites.getGroundTile());
		this.tileDamaged = atlas.findRegion(prefix + "tiles/" + sprites.getDamagedTile());
		this.tileRoad = atlas.findRegion(prefix + "tiles/" + sprites.getRoadTile());
		this.tileSlotA = atlas.findRegion(prefix + "tiles/" + sprites.getSlotTileA());
		this.tileSlotB = atlas.findRegion(prefix + "tiles/" + sprites.getSlotTileB());
		this.tileSlotC = atlas.findRegion(prefix + "tiles/" + sprites.getSlotTileC());
		this.tileBlock = atlas.findRegion(prefix + "tiles/" + sprites.getBlockTile());
		this.tileCorner = atlas.findRegion(prefix + "tiles/" + sprites.getCornerTile());
		this.tileEdge = atlas.findRegion(prefix + "tiles/" + sprites.getEdgeTile());
		this.tileSpike = atlas.findRegion(prefix + "tiles/" + sprites.getSpikeTile());
		this.tileStrip = atlas.findRegion(prefix + "tiles/" + sprites.getStripTile());
		this.tileNose = atlas.findRegion(prefix + "tiles/" + sprites.getNoseTile());
		this.tileCrate = atlas.findRegion(prefix + "tiles/" + sprites.getCrateTile());
		this.tileDome = atlas.findRegion(prefix + "tiles/" + sprites.getDomeTile());
		this.tileRamp = atlas.findRegion(prefix + "tiles/" + sprites.getRampTile());
		this.tileHatch = atlas.findRegion(prefix + "tiles/" + sprites.getHatchTile());
		this.tileGirder = atlas.findRegion(prefix + "tiles/" + sprites.getGirderTile());
		this.tileVent = atlas.findRegion(prefix + "tiles/" + sprites.getVentTile());

		final String worldPack = this.session.getWorldName() + "/";

		// Layer B decides later whether parallax layers are built at all.
		this.backgroundLayerA = atlas.findRegion(prefix + "backgrounds/"
				+ sprites.getBackgroundLayerA());
		this.backgroundLayerB = atlas.findRegion(prefix + "backgrounds/"
				+ sprites.getBackgroundLayerB());
		this.backgroundLayerC = atlas.findRegion(prefix + "backgrounds/"
				+ sprites.getBackgroundLayerC());
		this.backgroundFill = atlas.findRegion(prefix + "backgrounds/"
				+ sprites.getBackgroundFill());
		this.backgroundTile = atlas.findRegion(prefix + "backgrounds/"
				+ sprites.getCloudsName());

		// Needs the atlas field set above.
		loadShip();

		// Control icons are shared across worlds, so they get no folder prefix.
		this.hudIconA = atlas.findRegion(sprites.getControlUpName());
		this.hudIconB = atlas.findRegion(sprites.getControlDownName());

		Array<TextureRegion> routeRegions = new Array<TextureRegion>();

		// Flame frames are numbered 0 to 2 after the flame prefix.
		for (int i = 0; i < 3; i++) {
			routeRegions.add(atlas.findRegion("ship/" + sprites.getFlamePrefix() + i));
		}

		this.shipRotateAnim = new Animation(Puff.getFrameDuration(), routeRegions);

		this.shipRegion = atlas.findRegion(sprites.getInactivePortName());

		// Each buildCollisionShape call stores a polygon in shapeCache under the region object, so
		// later lookups must use the same region instance.
		this.buildCollisionShape(shipRegion);

		routeRegions = new Array<TextureRegion>();

		// Three landing frames, each also getting a cached collision polygon.
		for (int i = 0; i < 3; i++) {
			routeRegions.add(atlas.findRegion(sprites.getLandingPrefix() + i));

			this.buildCollisionShape(atlas.findRegion(sprites.getLandingPrefix() + i));
		}

		this.landingAnim = new Animation(Dock.getFrameDuration(), routeRegions);

		Array<TextureRegion> landingRegions = new Array<TextureRegion>();

		// Loops run once wherever a sprite has a single frame, so the frame name still ends in 0.
		for (int i = 0; i < 1; i++) {
			landingRegions.add(atlas.findRegion(prefix + "landingzones/"
					+ sprites.getLandedZonePrefix() + i));
		}

		this.landingZoneAnimA = new Animation(Tower.getFrameDuration(),
				landingRegions);

		landingRegions = new Array<TextureRegion>();

		for (int i = 0; i < 4; i++) {
			landingRegions.add(atlas.findRegion(prefix + "landingzones/"
					+ sprites.getUnlandedZonePrefix() + i));
		}

		this.landingZoneAnimB = new Animation(Tower.getFrameDuration(),
				landingRegions);

		routeRegions = new Array<TextureRegion>();

		// world3 keeps its own three enemy frames in its folder; every other world uses four
		// frames at the atlas root.
		if (this.session.getWorldName().equals("world3")) {

			for (int i = 0; i < 3; i++) {
				routeRegions.add(atlas.findRegion("world3/" + sprites.getEnemyPrefix() + i));

				this.buildCollisionShape(atlas.findRegion("world3/"
						+ sprites.getEnemyPrefix() + i));
			}
		} else {
			for (int i = 0; i < 4; i++) {
				routeRegions.add(atlas.findRegion(sprites.getEnemyPrefix() + i));

				this.buildCollisionShape(atlas
						.findRegion(sprites.getEnemyPrefix() + i));
			}
		}
		// The animation is stored as wallAnim and exposed through getWallAnim.
		this.wallAnim = new Animation(Orb.getFrameDuration(),
				routeRegions);

		Array<TextureRegion> cannonRegions = new Array<TextureRegion>();

		// Cannon frames 0 to 5 live in the shared cannons folder for every world.
		for (int i = 0; i < 6; i++) {
			cannonRegions.add(atlas.findRegion("cannons/" + sprites.getCannonPrefix()
					+ i));

			this.buildCollisionShape(atlas.findRegion("cannons/"
					+ sprites.getCannonPrefix() + i));
		}

		this.cannonAnimA = new Animation(Cannon.getFrameDuration(),
				cannonRegions);

		cannonRegions = new Array<TextureRegion>();

		for (int i = 0; i < 4; i++) {
			cannonRegions.add(atlas.findRegion("cannons/" + sprites.getLazerPrefix()
					+ i));

			this.buildCollisionShape(atlas.findRegion("cannons/"
					+ sprites.getLazerPrefix() + i));
		}

		this.cannonAnimB = new Animation(Cannon.getFrameDuration(),
				cannonRegions);

		cannonRegions = new Array<TextureRegion>();

		for (int i = 0; i < 4; i++) {
			cannonRegions.add(atlas.findRegion("cannons/" + sprites.getBulletPrefix()
					+ i));

			this.buildCollisionShape(atlas.findRegion("cannons/"
					+ sprites.getBulletPrefix() + i));
		}

		this.cannonAnimC = new Animation(Bullet.getFrameDuration(),
				cannonRegions);

		cannonRegions = new Array<TextureRegion>();

		for (int i = 0; i < 4; i++) {
			cannonRegions.add(atlas.findRegion("cannons/" + sprites.getLazerCannonPrefix()
					+ i));

			this.buildCollisionShape(atlas.findRegion("cannons/"
					+ sprites.getLazerCannonPrefix() + i));
		}

		this.cannonAnimD = new Animation(Bullet.getFrameDuration(),
				cannonRegions);

		routeRegions = new Array<TextureRegion>();

		// Only world4 has its own squirt frames; all other worlds load world3's.
		if (this.session.getWorldName().equals("world4")) {

			for (int i = 0; i < 3; i++) {
				routeRegions.add(atlas.findRegion("world4/" + sprites.getSquirtPrefix()
						+ i));

				this.buildCollisionShape(atlas.findRegion("world4/"
						+ sprites.getSquirtPrefix() + i));
			}
		} else {
			for (int i = 0; i < 3; i++) {
				routeRegions.add(atlas.findRegion("world3/" + sprites.getSquirtPrefix()
						+ i));

				this.buildCollisionShape(atlas.findRegion("world3/"
						+ sprites.getSquirtPrefix() + i));
			}
		}
		this.exhaustAnim = new Animation(Squirt.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		// Water frames follow the same rule as squirts: world4's own, else world3's.
		if (this.session.getWorldName().equals("world4")) {

			for (int i = 0; i < 4; i++) {
				routeRegions.add(atlas.findRegion("world4/" + sprites.getWaterPrefix()
						+ i));

				this.buildCollisionShape(atlas.findRegion("world4/"
						+ sprites.getWaterPrefix() + i));
			}
		} else {
			for (int i = 0; i < 4; i++) {
				routeRegions.add(atlas.findRegion("world3/" + sprites.getWaterPrefix()
						+ i));

				this.buildCollisionShape(atlas.findRegion("world3/"
						+ sprites.getWaterPrefix() + i));
			}
		}
		this.starAnim = new Animation(WaterSprite.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		// Jelly frames come from world3/ whatever the current world, seven normal and seven
		// flipped.
		for (int i = 0; i < 7; i++) {
			routeRegions.add(atlas.findRegion("world3/" + sprites.getJellyPrefix()
					+ i));

			this.buildCollisionShape(atlas.findRegion("world3/"
					+ sprites.getJellyPrefix() + i));
		}

		this.rocketAnimA = new Animation(Jelly.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		for (int i = 0; i < 7; i++) {
			routeRegions.add(atlas.findRegion("world3/" + sprites.getJellyFlippedPrefix()
					+ i));

			this.buildCollisionShape(atlas.findRegion("world3/"
					+ sprites.getJellyFlippedPrefix() + i));
		}

		this.rocketAnimB = new Animation(Jelly.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		for (int i = 0; i < 1; i++) {
			// Trap frames have no folder prefix.
			routeRegions.add(atlas.findRegion(sprites.getTrapPrefix() + i));

			this.buildCollisionShape(atlas
					.findRegion(sprites.getTrapPrefix() + i));
		}

		this.antennaAnim = new Animation(Trap.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		// Fence frames always come from world4/.
		for (int i = 0; i < 3; i++) {
			routeRegions.add(atlas.findRegion("world4/" + sprites.getFencePrefix() + i));

			this.buildCollisionShape(atlas.findRegion("world4/"
					+ sprites.getFencePrefix() + i));
		}

		this.beaconAnim = new Animation(Water.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		for (int i = 0; i < 1; i++) {
			// Decoration regions are single frames from the world's decorations folder, one for
			// each of six sprite names.
			routeRegions.add(atlas.findRegion(prefix + "decorations/"
					+ sprites.getDecorationPrefix1() + i));
		}

		this.decorAnimA = new Animation(Rock.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		for (int i = 0; i < 1; i++) {
			routeRegions.add(atlas.findRegion(prefix + "decorations/"
					+ sprites.getDecorationPrefix2() + i));
		}

		this.decorAnimB = new Animation(Rock.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		for (int i = 0; i < 1; i++) {
			routeRegions.add(atlas.findRegion(prefix + "decorations/"
					+ sprites.getDecorationPrefix3() + i));
		}

		this.decorAnimC = new Animation(Rock.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		for (int i = 0; i < 1; i++) {
			routeRegions.add(atlas.findRegion(prefix + "decorations/"
					+ sprites.getTerrainDecorPrefix1() + i));
		}

		this.decorAnimD = new Animation(Rock.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		for (int i = 0; i < 1; i++) {
			routeRegions.add(atlas.findRegion(prefix + "decorations/"
					+ sprites.getTerrainDecorPrefix2() + i));
		}

		this.decorAnimE = new Animation(Rock.getFrameDuration(),
				routeRegions);

		routeRegions = new Array<TextureRegion>();

		for (int i = 0; i < 1; i++) {
			routeRegions.add(atlas.findRegion(prefix + "decorations/"
					+ sprites.getTerrainDecorPrefix3() + i));
		}

		this.decorAnimF = new Animation(Rock.getFrameDuration(),
				routeRegions);

	}

	/**
	 * Moves the world camera with the lander and pins the lander inside the view. Example with a
	 * 16-unit view and cameraX at 40: a lander centre at 45 moves the camera to 45, while a centre
	 * at 31 is at or behind 40 - 8 = 32, so the lander's x is set to 32 and its x velocity to 0.
	 */
	public void updateCameras() {

		float playerX = session.getLander().getPosition().x;
		float playerY = session.getLander().getPosition().y;

		// The centre of the lander's bounds, not its corner position, drives every pan below.
		float xMid = playerX + session.getLander().getBounds().width / 2;
		float yMid = playerY + session.getLander().getBounds().height / 2;

		// world camera pan
		if (xMid > cameraX) {
			cameraX = xMid;
			followingLander = true;
		}

		if (xMid <= cameraX - (unitWidth / 2)) {
			session.getLander().getPosition().x = cameraX - (unitWidth / 2);
			session.getLander().getVelocity().x = 0;
			followingLander = false;
		}

		if (xMid > cameraX) {
			cameraX = xMid;
		}

		if (xMid <= cameraX - (unitWidth / 2)) {
			session.getLander().getPosition().x = cameraX - (unitWidth / 2);
			session.getLander().getVelocity().x = 0;
		}

		// world camera pan
		if (yMid < unitHeight / 2) {
			cameraY = unitHeight / 2;
		} else if (yMid > session.getLevelHeight() - (unitHeight / 2)) {
			cameraY = session.getLevelHeight() - (unitHeight / 2);
		} else {
			cameraY = yMid;
		}

		// The shake must act after the position is set and before update, so its offset reaches
		// this frame's matrices; reset clears it once the lander is no longer damaged.
		this.worldCamera.position.set(cameraX, cameraY, 0);

		// Update camera shaker
		if (session.getLander().isDamaged())
			cameraShaker.update(Gdx.graphics.getDeltaTime(), worldCamera,
					session.getLander());
		else
			cameraShaker.reset();

		// Update the world camera
		this.worldCamera.update();

		// hud camera pan
		if (xMid < viewWidth / 2) {
			hudCameraX = viewWidth / 2;
		} else if (xMid > session.getLevelEnd() - (viewWidth / 2)) {
			hudCameraX = session.getLevelEnd() - (viewWidth / 2);
		} else {
			hudCameraX = xMid;
		}

		// hud camera position
		this.hudCamera.position.set(hudCameraX, unitHeight / 2, 0);

		// Update the hud camera
		this.hudCamera.update();

		// Converts world units to pixels: cameraX 45 in a 16-unit view on a 1280 pixel window
		// gives x = 45 * 1280 / 16 = 3600.
		this.overlayCamera.position
				.set(cameraX * Gdx.graphics.getWidth() / unitWidth, cameraY
						* Gdx.graphics.getHeight() / unitHeight, 0);
		this.overlayCamera.update();

		// Update the HUD viewport
		this.hudViewport.update(tileCountX, tileCountY);
		this.hudViewport.setScreenPosition(screenOffsetX, screenOffsetY);

		// Update the screen viewport
		this.screenViewport.update(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		// Update the world viewport
		this.worldViewport.update(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

	}

	/**
	 * Runs once per frame. State checks come before any drawing, and later checks win: an open
	 * main menu turns any state, OVER included, into MENU for that frame.
	 */
	public void render(float delta) {
		// Clear to a light green
		Gdx.gl.glClearColor(0.8784314f, 0.972549f, 0.8156863f, 1);

		// Clear the frame buffer
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Restores the full-window viewport before the state checks and the background.
		this.screenViewport.apply();

		checkGameOver();
		checkPausedState();
		syncMenuState();

		// The world is advanced only while running or in the menu and not session-paused; in MENU,
		// updateWorld still moves entities but skips the lander.
		if ((state == GameState.RUNNING || state == GameState.MENU)
				&& !session.isPaused())
			updateWorld(delta);

		// The background draws before updateCameras, so it uses the camera position from the
		// previous frame.
		if (!session.isSimulator())
			renderBackground();

		updateCameras();

		// Apply the world viewport
		this.worldViewport.apply();

		// Simulator sessions use the lighter sprite pass; the other modes use renderWorld below.
		if (session.isSimulator())
			this.renderWorldSprites();

		// Past levelEnd - 50 the generator resets its passed sections, so with a level end of 500
		// this happens once the lander's x exceeds 450, and again each frame while it stays there.
		if (this.session.isNormal() || this.session.isSimulator()) {
			// Reset the level generator when the player nears the level end
			if (this.session.getLander().getPosition().x > (session
					.getLevelEnd() - 50))
				LevelGenerator.resetPassed(session);

			// Unlock distance trophies
			session.addMessages(TrophyManager
					.unlockDistanceTrophies(session));
		}

		// Normal, tutorial and test sessions get the full world pass with markers, towers, rocks
		// and entities.
		if (this.session.isNormal() || this.session.isTutorial()
				|| this.session.isTest())
			this.renderWorld();

		// Restores the full-window viewport after the world pass.
		this.screenViewport.apply();

		// Indicators are left untouched while the main menu is open.
		if (!(state == GameState.MENU))
			this.hudStage.updateIndicators();

		// Disable debug shapes for simulator
		if (!this.session.isSimulator() && !(state == GameState.MENU)) {

			// Check render states
			this.hudViewport.apply();

			// Render debug cursors
			this.renderDebugShapes();

		}

		// Called every frame while OVER; resultRecorded limits saving to the first call, while the
		// result stage is drawn each frame.
		if (state == GameState.OVER)
			onMissionEnd(false);

		// padMenuStage exists only outside the simulator, and the pause menu is shown only for
		// normal sessions.
		if (state == GameState.PAUSED && this.session.isNormal())
			renderPauseMenu();

		// Stages after this point draw against the full-window viewport.
		this.screenViewport.apply();

		// Render the tutorial
		if (this.session.isTutorial())
			this.renderTutorialOverlay();

		// The main menu stage is advanced and drawn over everything else drawn so far.
		if (state == GameState.MENU) {

			// Display the action stage
			screen.getMainMenu().act(Gdx.graphics.getDeltaTime());
			screen.getMainMenu().draw();

		}

		// Dims once more when the session itself is paused, covering even the menu.
		if (this.session.isPaused())
			dimOverlay();

	}

	/**
	 * An incomplete tutorial forces RUNNING each frame, which overrides the PAUSED state set in
	 * the constructor and by restart flags.
	 */
	private void renderTutorialOverlay() {

		if (!this.tutorialStage.getCompleted()) {
			state = GameState.RUNNING;
		}

		// Makes the tutorial stage interactive once, on the first running frame after it was not.
		if (state == GameState.RUNNING && !tutorialStage.getInteractive()) {
			this.screen.setHudEnabled(true);
			tutorialStage.setInteractive(true);
		}

		// In any other state the stage is made non-interactive, but the HUD is still switched on.
		if (state != GameState.RUNNING) {
			this.screen.setHudEnabled(true);
			tutorialStage.setInteractive(false);
		}

		// The tutorial stage is advanced and drawn on top of the world every tutorial frame.
		tutorialStage.act(Gdx.graphics.getDeltaTime());
		tutorialStage.draw();
	}

	private void renderPauseMenu() {

		// Engine sounds would otherwise keep playing behind the pause menu.
		this.session.getLander().stopSounds();

		// The menu refreshes its state before each frame it is drawn.
		padMenuStage.refreshState();

		// Dim the background
		dimOverlay();

		// Display the action stage
		padMenuStage.act(Gdx.graphics.getDeltaTime());
		padMenuStage.draw();
	}

	/** Display the game over menu **/
	public void onMissionEnd(boolean success) {

		// Stops the lander first, then saves and shows results once per session, branching on
		// normal, simulator or tutorial mode; later calls only redraw.
		this.session.getLander().stopMotion();

		// The lander's x position counts as the distance flown, and "%.0f" rounds it, so 1234.6
		// becomes 1235; Locale.US keeps the text independent of the device locale.
		float mileage = this.session.getLander().getPosition().x;

		String mileageText = String.format(Locale.US, "%.0f",
				mileage);

		// newRecord is computed on every call, but it only reaches the results screen on the first
		// call.
		if (this.session.isNormal()) {

			// Update the distance record
			boolean newRecord = Prefs.updateRecordFor(
					this.session.getWorldName(), mileage);

			// Everything up to resultRecorded = true runs once per session.
			if (!resultRecorded) {
				int packagesDelivered = this.session.getLander()
						.countFinishedContracts();

				int moneyWon = this.session.getLander()
						.getContractReward();
				int moneyLost = this.session.getLander()
						.getContractPenalty();

				int fuelWon = 0;
				int missionsLost = 0;
				boolean lifeSaved = false;

				// Check if the mission is successful or not
				if (this.session.getLander().isMissionComplete() || success) {
					fuelWon = this.session.getLander()
							.getScore();
					lifeSaved = true;
					Prefs.addInt("totalcompletion",
							1);

				} else {
					missionsLost = this.session.getLander()
							.getScore();
					Prefs.addInt("totaldeaths", 1);
					lifeSaved = false;
				}

				// The lifetime total adds only gains; contract penalties are not taken off it.
				Prefs.addInt("totalcredits", fuelWon
						+ moneyWon);

				// Credits can't go negative: 100 held + 20 fuel + 30 won - 200 lost = -50, which
				// is stored as 0.
				int resultCredits = Prefs.getCredits()
						+ fuelWon + moneyWon - moneyLost;

				if (resultCredits < 0)
					resultCredits = 0;

				Prefs.setCredits(resultCredits);

				// The result screen gets both the formatted distance and the world name.
				gameOverStage.showResults(fuelWon, missionsLost, packagesDelivered,
						moneyWon, moneyLost, mileageText, lifeSaved, newRecord,
						this.session.getWorldName());

				resultRecorded = true;

				// Global counters are raised here, and the per-world ones below are keyed by world
				// name.
				Prefs.addFloat("totaldistance", mileage);

				Prefs.addInt("missionruns", 1);

				// Store distance completed
				Prefs.addPrefixedFloat("totaldistance",
						this.session.getWorldName(), mileage); // world
				Prefs.addPrefixedFloat("totalcredits",
						this.session.getWorldName(), fuelWon + moneyWon);
				Prefs.addPrefixedFloat(
						"totalcontractmoneywon",
						this.session.getWorldName(), moneyWon);
			}

			// Dim the background
			dimOverlay();

			// Display the action stage
			gameOverStage.act(Gdx.graphics.getDeltaTime());
			gameOverStage.draw();
		} else if (this.session.isSimulator()) {

			// Simulator results are based only on distance, with no contracts or credits.
			float finalCurrentDistance = this.session.getLander()
					.getPosition().x;

			if (!resultRecorded) {
				resultRecorded = true;

				// Update the distance records
				boolean newRecord = Prefs
						.updateRecord(finalCurrentDistance);
				Prefs.updateDailyRecord(finalCurrentDistance);

				simulatorStage.showResult(finalCurrentDistance, newRecord);

				// The simulator run counter is raised once per session, inside the guard.
				Prefs.addInt("simulatorruns", 1);
			}

			// Dim the background
			dimOverlay();

			// Display the action stage
			simulatorStage.act(Gdx.graphics.getDeltaTime());
			simulatorStage.draw();

		} else if (this.session.isTutorial()) {

			// The tutorial sets the overlay flag on every call; the dialog appears only on the
			// first call.
			this.screen.setOverlay(true);

			if (!resultRecorded) {
				// A tutorial state other than SUCCESS or FAIL shows no dialog yet still marks the
				// result as recorded, so no dialog follows later.
				if (this.session.getTutorialStage().getState() == TutorialStage.State.SUCCESS)
					this.session.getTutorialStage().showDialog(true, this.screen);
				else if (this.session.getTutorialStage().getState() == TutorialStage.State.FAIL)
					this.session.getTutorialStage().showDialog(false, this.screen);

				resultRecorded = true;
			}

			// Dim the background
			dimOverlay();
		}

	}

	/**
	 * Simulator drawing path: effects, lander, tiles and docks in one world batch pass, with no
	 * rocks, towers or other entities.
	 */
	public void renderWorldSprites() {

		this.polygonBatch.setProjectionMatrix(this.worldCamera.combined);
		this.polygonBatch.begin();
		this.polygonBatch.end();

		// Set the world renderer's projection matrix
		this.worldBatch.setProjectionMatrix(this.worldCamera.combined);

		// Start drawing the world renderer
		this.worldBatch.begin();

		// Effects are drawn first, so the lander and tiles cover them.
		this.renderEffects();

		this.renderPlayer();
		this.renderTiles();

		// Docks draw themselves through getWorldBatch while the batch is open.
		for (Dock dock : session.getDocks())
			dock.render(this);

		// End drawing the world renderer
		this.worldBatch.end();
	}

	/**
	 * Fills the camera view with the background region, then scrolls the parallax layers by the
	 * lander's horizontal speed.
	 */
	public void renderBackground() {

		// Set the world renderer's projection matrix
		this.worldBatch.setProjectionMatrix(this.worldCamera.combined);

		// Start drawing the world renderer
		this.worldBatch.begin();

		// The fill is opaque and covers the whole view, so blending is turned off for it and
		// restored right after.
		this.worldBatch.disableBlending();
		this.worldBatch.draw(backgroundFill, worldCamera.position.x
				- worldCamera.viewportWidth / 2,
				worldCamera.position.y - worldCamera.viewportHeight / 2,
				worldCamera.viewportWidth, worldCamera.viewportHeight);

		this.worldBatch.enableBlending();

		this.worldBatch.end();

		// Null when the world has no parallax set or when in the simulator.
		if (this.parallaxLayers != null) {

			// Layers scroll with the lander's x velocity only while the camera follows it and no
			// result has been shown; otherwise they stand still.
			if (!resultRecorded && followingLander) {
				cameraOffset.set(session.getLander().getVelocity().x, 0);

				parallaxLayers.setSpeed(cameraOffset);
			} else {
				zeroOffset.set(0, 0);

				parallaxLayers.setSpeed(zeroOffset);
			}

			// Render the background objects
			parallaxLayers.render(Gdx.graphics.getDeltaTime());
		}

	}

	/** Dims the screen for session end or pause menu **/
	public void dimOverlay() {

		// Dim the background
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// Standard alpha blending, so the half-transparent black rectangle darkens everything
		// under it by half.
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// Pass a zero vector to the lander
		session.getLander().setVelocity(new Vector2(0, 0));

		// Apply the world viewport
		this.worldViewport.apply();

		// Set the projection matrix
		this.dimRenderer.setProjectionMatrix(this.worldCamera.combined);

		this.dimRenderer.begin(ShapeRenderer.ShapeType.Filled);

		// Set the shape's color
		this.dimRenderer.setColor(new Color(0, 0, 0, 0.5f));

		this.dimRenderer.rect(worldCamera.position.x - worldCamera.viewportWidth / 2,
				worldCamera.position.y - worldCamera.viewportHeight / 2,
				worldCamera.viewportWidth, worldCamera.viewportHeight);

		// End the shape renderer
		this.dimRenderer.end();

		// Blending is switched off again so later batches start from the default state.
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	/**
	 * Draws only when the lander has some radar, in HUD camera coordinates: platforms in green,
	 * the lander's polygon outline in white, docks in orange, water sprites in blue, and with long
	 * radar also unlanded towers and entities.
	 */
	private void renderDebugShapes() {

		if (session.getLander().hasAnyRadar()) {
			Array<Platform> platforms = session.getPlatforms();

			// Begin drawing the shape renderer
			this.shapeRendererB.setProjectionMatrix(this.hudCamera.combined);

			this.shapeRendererB.setColor(Color.GREEN);
			this.shapeRendererB.begin(ShapeRenderer.ShapeType.Filled);

			for (Platform platform : platforms) {
				// Platforms are drawn at their true world size; the HUD camera's wide view shrinks
				// them to fit.
				this.shapeRendererB.rect(platform.getX(), platform.getY(),
						platform.getWidth(), platform.getHeight());
			}

			// End drawing the shape renderer
			this.shapeRendererB.end();

			// Begin drawing the shape renderer
			this.shapeRendererB.setProjectionMatrix(this.hudCamera.combined);

			this.shapeRendererB.setColor(Color.WHITE);
			this.shapeRendererB.begin(ShapeRenderer.ShapeType.Line);

			// Transformed vertices include the lander's current position and rotation.
			float[] vertices = session.getLander().getPolygon().getTransformedVertices();

			this.shapeRendererB.polygon(vertices);

			// End drawing the shape renderer
			this.shapeRendererB.end();

			this.shapeRendererB.begin(ShapeRenderer.ShapeType.Filled);

			this.shapeRendererB.setColor(Color.ORANGE);

			// Render docks
			for (Dock dock : session.getDocks())
				this.shapeRendererB.rect(dock.getX(), dock.getY(),
						dock.getWidth() * 2, dock.getHeight() * 2);

			this.shapeRendererB.setColor(Color.BLUE);

			for (WaterSprite sprite : session.getWaterSprites())
				this.shapeRendererB.rect(sprite.getX(), sprite.getY(),
						sprite.getWidth(), sprite.getHeight());

			// Long radar also shows towers and hostile entities.
			if (session.getLander().hasLongRadarOwned()) {
				// Render towers
				this.shapeRendererB.setColor(Color.YELLOW);

				for (Tower tower : session.getTowers()) {
					// A tower's circle has radius half its scale and is centred on its square;
					// once landed, it drops off the radar.
					if (!tower.isLanded())
						this.shapeRendererB.circle(tower.getPosition().x
								+ (tower.getScale() / 2), tower.getPosition().y
								+ (tower.getScale() / 2), tower.getScale() / 2);
				}

				// Render entities
				this.shapeRendererB.setColor(Color.RED);

				for (Entity e : session.getEntities()) {
					// Entities without a kind and port entities are left out; the others get a
					// circle with radius equal to their whole scale.
					if (e.getKind() != null
							&& !e.getKind().equals(Entity.Kind.PORT))
						this.shapeRendererB.circle(e.getPosition().x
								+ (e.getScale() / 2),
								e.getPosition().y + (e.getScale() / 2),
								e.getScale());
				}

			}

			// End drawing the shape renderer
			this.shapeRendererB.end();
		}

		shapeRendererC.begin(ShapeRenderer.ShapeType.Line);

		shapeRendererC.setColor(Color.BLUE);

		shapeRendererC.end();
	}

	/**
	 * The full world pass: shield and hitbox markers go first outside the batch, then world batch
	 * layers in draw order, then overlay items in pixel coordinates.
	 */
	public void renderWorld() {

		// Render hitboxes and the decay radius
		this.renderMarkers();

		// Both projections are set before begin, so everything drawn in each pass uses this
		// frame's camera matrices.
		this.worldBatch.setProjectionMatrix(this.worldCamera.combined);
		this.overlayBatch.setProjectionMatrix(this.overlayCamera.combined);

		// Start drawing the world renderer
		this.worldBatch.begin();
		// Particles are drawn first, then towers, front rocks, lander, entities, tiles and back
		// rocks, each over the one before.
		this.renderEffects();

		this.renderPlatforms();

		// Rocks from getRocksFront are drawn before the lander, so it covers them; rocks from
		// getRocksBack are drawn after the tiles and cover everything.
		this.renderBlocksFront();

		this.renderPlayer();

		// Render entities
		this.renderEntities();

		this.renderTiles();

		this.renderBlocksBack();

		// End drawing the world renderer
		this.worldBatch.end();

		// Attachments and the PAUSED label go in a second batch with the pixel camera, so they
		// land over the world pass.
		this.overlayBatch.begin();
		// Render tower attachments
		this.renderAttachments();

		// Render paused state
		if (this.session.isPaused())
			Fonts.getFont20().draw(this.overlayBatch, "PAUSED",
					overlayCamera.position.x, overlayCamera.position.y);

		// End drawing the overlay batch
		this.overlayBatch.end();

	}

	/**
	 * Draws every effect at the position set last frame, then moves and starts or stops each
	 * effect for the next frame. Effect timing is advanced in updateWorld, not here.
	 */
	private void renderEffects() {

		// The lander's state, fuel, contacts and velocity drive every effect below.
		Lander player = session.getLander();

		// Render the fire effect
		this.fireEffectA.draw(this.getWorldBatch());
		this.fireEffectB.draw(this.getWorldBatch());
		this.dustEffect.draw(this.getWorldBatch());
		this.deliveryEffect.draw(this.getWorldBatch());

		this.trailEffectA.draw(this.getWorldBatch());
		this.trailEffectB.draw(this.getWorldBatch());

		// Add a right engine fire effect if right engine is on
		if ((player.isRightEngineOn()) && player.getFuel() > 0) {

			// Offsets 15% of the lander's width from its left edge and 0.15 units below its base:
			// a width of 1 puts it at x + 0.15.
			this.fireEffectA.setPosition(player.getPosition().x
					+ ((player.getBounds().width * 1.5f) / 10), player
					.getPosition().y - 0.15f);

			// start begins or restarts emission; allowCompletion in the else branch lets live
			// particles finish without spawning new ones.
			this.fireEffectA.start();
		} else
			this.fireEffectA.allowCompletion();

		// Add a left engine fire effect if left engine is on
		if (player.isLeftEngineOn() && player.getFuel() > 0) {

			// Mirror of the right engine: a width of 1 puts the flame at x + 0.85.
			this.fireEffectB.setPosition(player.getPosition().x
					+ player.getBounds().width
					- ((player.getBounds().width * 1.5f) / 10), player
					.getPosition().y - 0.15f);

			this.fireEffectB.start();
		} else
			this.fireEffectB.allowCompletion();

		// Render dust particle effects on the ship
		if (!this.session.isSimulator()) {

			// Render dust effect if player is touching ground
			if (player.isTouchingGround()) {

				player.getContactX();

				float scalar = player.getContactY();

				// Moving right, the dust goes half a width ahead of the contact point; otherwise
				// it goes at the rear contact, and when the lander is pushed down it uses the low
				// contact y.
				float xSpeedScalar = player.getAcceleration().x > 0 ? player
						.getContactX()
						+ player.getBounds().width / 2 : player.getRearContactX();

				float ySpeedScalar = player.getAcceleration().y < 0 ? player
						.getLowContactY() : scalar;

				dustEffect.setPosition(xSpeedScalar, ySpeedScalar);

				dustEffect.start();
			} else
				dustEffect.allowCompletion();

			// Play the delivery effect on towers while the lander has contacts
			if (player.getContactTypes().size() > 0) {
				for (Tower tower : session.getTowers()) {
					if (tower.isDelivering()) {
						deliveryEffect.setPosition(tower.getX()
								+ tower.getWidth() / 2, tower.getY());

						deliveryEffect.start();

						// Disable delivery particle effect
						tower.setDelivering(false);
					}
				}
			}

			// Render the trail particle effects if the lander has no contacts
			if (player.getContactTypes().size() == 0) {

				if (player.getVelocity().x == 0 && player.getVelocity().y == 0) {
					trailEffectA.allowCompletion();
					trailEffectB.allowCompletion();
				} else {
					// Right trail
					trailEffectA.setPosition(player.getPosition().x
							+ ((player.getBounds().width * 1.5f) / 10), player
							.getPosition().y - 0.15f);

					trailEffectA.start();

					// Left trail
					trailEffectB.setPosition(player.getPosition().x
							+ player.getBounds().width
							- ((player.getBounds().width * 1.5f) / 10), player
							.getPosition().y - 0.15f);

					trailEffectB.start();
				}

			}

		}

	}

	/**
	 * Draws platforms
	 */
	private void renderTiles() {

		for (Platform platform : session.getPlatforms()) {
			if (platform.getRight() > cameraX - unitWidth
					&& platform.getX() < cameraX + unitWidth) {
				for (Tile tile : platform.getTiles()) {

					// The tile index picks the region; an index matching no branch keeps the
					// region chosen for the previous tile, which is still null before any tile has
					// set it.
					if (tile.getIndex() == 8) {

						this.currentTile = tileDamaged; // damaged ground
					} else if (tile.getIndex() == 4) {

						this.currentTile = tileRoad; // road
					} else if (tile.getIndex() == 6) {

						this.currentTile = tileCorner; // corner mark
					} else if (tile.getIndex() == 10) {

						this.currentTile = tileBlock; // block
					} else if (tile.getIndex() == 2) {
						// Only base platforms choose the slot region by tile kind; other platforms
						// always use slot A.
						if (platform.isBase()) {
							if (tile.getKind().equals(Tile.TileKind.A)) {

								this.currentTile = tileSlotA; // slot
							} else if (tile.getKind().equals(Tile.TileKind.B)) {

								this.currentTile = tileSlotB; // slot
							} else if (tile.getKind().equals(Tile.TileKind.C)) {

								this.currentTile = tileSlotC; // slot
							}
						} else {
							this.currentTile = tileSlotA; // slot
						}
					} else if (tile.getIndex() == 0) {

						this.currentTile = tileGround; // ground
					} else if (tile.getIndex() == 9) {

						this.currentTile = tileSpike; // spike
					} else if (tile.getIndex() == 1) {

						this.currentTile = tileEdge; // edge mark
					} else if (tile.getIndex() == 5) {

						this.currentTile = tileStrip; // stripe mark
					} else if (tile.getIndex() == 14) {

						this.currentTile = tileNose; // nose
					} else if (tile.getIndex() == 12) {

						this.currentTile = tileCrate; // crate
					} else if (tile.getIndex() == 13) {

						this.currentTile = tileDome; // dome
					} else if (tile.getIndex() == 3) {

						this.currentTile = tileRamp; // ramp
					} else if (tile.getIndex() == 7) {

						this.currentTile = tileHatch; // hatch
					} else if (tile.getIndex() == 11) {

						this.currentTile = tileGirder; // girder
					} else if (tile.getIndex() == 15) {

						this.currentTile = tileVent; // vent
					}

					// Every tile is drawn as a 2 by 2 world-unit square at its position.
					this.worldBatch.draw(this.currentTile, tile.getX(),
							tile.getY(), 2.0f, 2.0f);
				}
			}
		}
	}

	/**
	 * Draws translucent markers with shape renderer A in world coordinates: tutorial hitboxes,
	 * then the lander's shield circle.
	 */
	private void renderMarkers() {

		// Blending has to be on, or the 0.5 and 0.2 alphas below would draw opaque.
		Gdx.gl.glEnable(GL20.GL_BLEND);

		this.shapeRendererA.setProjectionMatrix(this.worldCamera.combined);

		this.shapeRendererA.begin(ShapeRenderer.ShapeType.Filled);

		// Render tutorial hitboxes
		if (this.session.isTutorial()) {

			// Solid hitboxes show red and the others green, both at half alpha.
			for (Hitbox hitbox : session.getHitboxes()) {

				if (hitbox.isSolid()) {
					// Red
					this.shapeRendererA.setColor(1f, 0, 0,
							0.5f);
				} else {
					// Green
					this.shapeRendererA.setColor(0, 1f, 0,
							0.5f);
				}

				shapeRendererA.rect(hitbox.getRect().x, hitbox.getRect().y,
						hitbox.getRect().width, hitbox.getRect().height);
			}
		}

		// The shield may be null, in which case no circle is drawn.
		Decay _decay = session.getLander().getShield();

		if (_decay != null) {
			// The done flag is cleared right after, so the yellow flash lasts a single frame.
			if (_decay.isDone()) {
				// Yellow
				shapeRendererA.setColor(255, 255, 0, 0.8f);

				_decay.setDone(false);
			} else if (_decay.getRate() == 1) {
				// Blue
				shapeRendererA.setColor(0, 0, 255, 0.2f);
			} else if (_decay.getRate() == 2) {
				// Indigo
				shapeRendererA.setColor(75 / 255f, 0, 130 / 255f, 0.2f);
			}

			// A rate other than 1 or 2 keeps whatever colour the renderer held last, such as a
			// hitbox colour or the previous frame's shield colour.
			this.shapeRendererA.circle(_decay.getPosition().x,
					_decay.getPosition().y, _decay.getSize());
		}

		// End drawing the shape renderer
		this.shapeRendererA.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);

	}

	/**
	 * Update all world dynamics
	 * 
	 * @param deltaTime
	 *            The delay between world rendering
	 */
	private void updateWorld(float deltaTime) {

		// The session updates first, so entities and effects see this frame's world changes.
		session.update();

		// The lander stays frozen while the main menu is open, even though the rest of the world
		// still moves.
		if (!(state == GameState.MENU))
			session.getLander().update(deltaTime);

		// Particle effects
		fireEffectA.update(deltaTime);
		fireEffectB.update(deltaTime);
		dustEffect.update(deltaTime);
		deliveryEffect.update(deltaTime);
		trailEffectA.update(deltaTime);
		trailEffectB.update(deltaTime);

		// The loop rereads size on each pass, so entities added during an update are still updated
		// in the same frame.
		for (int k = 0; k < session.getEntities().size; k++) {
			session.getEntities().get(k).update(deltaTime);

		}

		for (Cannon cannon : session.getCannons())
			cannon.update(deltaTime);

		for (Orb orb : session.getOrbs())
			orb.update(deltaTime);

		for (Tower tower : session.getTowers())
			tower.update(deltaTime);

		for (Bullet bullet : session.getBullets())
			bullet.update(deltaTime);

		for (WaterSprite sprite : session.getWaterSprites())
			sprite.update(deltaTime);

		for (Squirt squirt : session.getSquirts())
			squirt.update(deltaTime);

		for (Jelly jelly : session.getJellies())
			jelly.update(deltaTime);

		for (Trap trap : session.getTraps())
			trap.update(deltaTime);

		for (Water water : session.getWaters())
			water.update(deltaTime);

		for (Dock dock : session.getDocks())
			dock.update(deltaTime);

		// Front and back rocks are updated alike; the lists matter only for draw order.
		for (Rock rock : session.getRocksFront())
			rock.update(deltaTime);

		for (Rock rock : session.getRocksBack())
			rock.update(deltaTime);

	}

	private void renderPlayer() {

		// The lander draws itself using this renderer's batch and the animation it was given.
		this.session.getLander().render(this);

	}

	/** Draws the front rock decorations **/
	public void renderBlocksFront() {

		// Called inside the open world batch; each rock draws itself through getWorldBatch.
		for (int k = 0; k < session.getRocksFront().size; k++) {
			session.getRocksFront().get(k).render(this);

		}
	}

	/** Draws the back rock decorations **/
	public void renderBlocksBack() {

		// Drawn last in renderWorld, so these rocks cover tiles, entities and the lander.
		for (int k = 0; k < session.getRocksBack().size; k++) {
			session.getRocksBack().get(k).render(this);

		}
	}

	/**
	 * Draws each hazard list inside the open world batch; docks are included here as well as in
	 * renderWorldSprites.
	 */
	public void renderEntities() {

		int k = 0;
		// Lists are walked by index with size reread each pass, matching updateWorld.
		for (k = 0; k < session.getEntities().size; k++) {
			session.getEntities().get(k).render(this);

		}

		// Render docks
		for (Dock dock : session.getDocks())
			dock.render(this);

		// Render cannons
		for (Cannon cannon : session.getCannons())
			cannon.render(this);

		// Render orbs
		for (Orb orb : session.getOrbs())
			orb.render(this);

		for (k = 0; k < session.getBullets().size; k++) {
			session.getBullets().get(k).render(this);
		}

		for (k = 0; k < session.getSquirts().size; k++) {
			session.getSquirts().get(k).render(this);
		}

		for (k = 0; k < session.getWaterSprites().size; k++) {
			session.getWaterSprites().get(k).render(this);
		}

		for (k = 0; k < session.getJellies().size; k++) {
			session.getJellies().get(k).render(this);
		}

		for (k = 0; k < session.getWaters().size; k++) {
			session.getWaters().get(k).render(this);
		}

		for (k = 0; k < session.getTraps().size; k++) {
			session.getTraps().get(k).render(this);
		}
	}

	/**
	 * Renders the towers' attachments
	 */
	private void renderAttachments() {

		// Runs inside overlayBatch, so attachments draw in pixel coordinates and on top of the
		// world pass.
		for (Tower tower : session.getTowers()) {
			if (tower.getAttachment() != null) {
				tower.getAttachment().render(this);

			}
		}
	}

	/**
	 * Draws the towers
	 */
	public void renderPlatforms() {

		// Draw the towers
		for (Tower tower : session.getTowers()) {
			// Towers draw before the lander and entities, which therefore cover them.
			tower.render(this);
		}
	}

	/**
	 * Check for session end
	 */
	private void checkGameOver() {

		// Once failed, the state stays OVER until the menu or tutorial logic overrides it.
		if (LanderRules.isFailed(this.session.getLander())) {
			this.state = GameState.OVER;
		}
	}

	private void checkPausedState() {

		// A restart flag reported by the rules moves the game to PAUSED, which shows the pause
		// menu in normal sessions.
		if (LanderRules.consumeRestartFlag(this.session.getLander())) {
			this.state = GameState.PAUSED;
		}
	}

	/**
	 * Keeps the state in step with the main menu: closing it returns to RUNNING and re-enables the
	 * HUD, while an open menu forces MENU.
	 */
	private void syncMenuState() {
		if (this.state == GameState.MENU && !this.screen.getMainMenu().isMenuOpen()) {
			this.state = GameState.RUNNING;
			this.screen.setHudEnabled(true);
		} else if (this.screen.getMainMenu().isMenuOpen()) {

			this.state = GameState.MENU;
		}
	}

	/**
	 * Builds a shape from the opaque pixels of the given texture region
	 * 
	 * @param texture
	 *            The texture to work on
	 * @return poly The resulting shape of the texture
	 */
	private Polygon buildCollisionShape(TextureRegion texture) {

		// Builds an outline from the first opaque pixel of sampled rows: left edges top to bottom,
		// then right edges bottom to top, so the points go round the sprite in one loop.
		int index = 0;

		// Set the number of collision sides limit
		int minLineCount = 30;

		int numPixels;

		// Number of rows to scan
		if (minLineCount > texture.getRegionHeight()) {
			numPixels = texture.getRegionHeight() / 2;
		} else {
			numPixels = minLineCount;
		}

		// Row step between scans
		int horizontalScans = texture.getRegionHeight() / numPixels;

		// Get the points in the texture
		List<Float> points = new ArrayList<Float>();

		// Prepare the texture to get pixels
		texture.getTexture().getTextureData().prepare();
		// The texture data is prepared and read into a pixmap on every call, so each shape rereads
		// the whole texture.
		Pixmap pixmap = texture.getTexture().getTextureData().consumePixmap();

		// Scan each row from the left
		for (int i = 0; i < texture.getRegionHeight(); i += horizontalScans) {
			int xOffset = texture.getRegionX();
			int yOffset = texture.getRegionY() + i;
			int step = 0;

			while (step < texture.getRegionWidth()) {
				xOffset = texture.getRegionX() + step;

				// getPixel returns RGBA8888, so the low byte is alpha; fully transparent pixels
				// are skipped.
				if ((pixmap.getPixel(xOffset, yOffset) & 0xff) == 0) {
					step++;
					continue;
				}

				int pointX = xOffset - texture.getRegionX();
				// The pixmap's y axis runs down while the polygon's runs up, so the row is
				// flipped: row 0 of a region 64 high becomes y = 64.
				int pointY = texture.getRegionHeight() - i;

				if (pointX <= texture.getRegionWidth()
						&& pointY <= texture.getRegionHeight() && pointX >= 0
						&& pointY > 0) {
					points.add(new Float(pointX));
					points.add(new Float(pointY));
				}

				// Only the first opaque pixel from the left counts, so inner holes are ignored.
				break;
			}
		}

		// Scan each row from the right
		for (int i = 0; i < texture.getRegionHeight(); i += horizontalScans) {
			int xOffset = texture.getRegionX() + texture.getRegionWidth();
			// Rows are read from the bottom here, so y = i needs no flip, and a row with i = 0
			// adds no point.
			int yOffset = texture.getRegionY() + texture.getRegionHeight() - i;
			int step = 0;

			while (step < texture.getRegionWidth()) {
				// Walks right to left starting from the last column of the region.
				xOffset = texture.getRegionX() + texture.getRegionWidth() - 1 - step;

				if ((pixmap.getPixel(xOffset, yOffset) & 0xff) == 0) {
					step++;
					continue;
				}

				int pointX = xOffset - texture.getRegionX();

				if (pointX <= texture.getRegionWidth()
						&& i <= texture.getRegionHeight() && pointX >= 0
						&& i > 0) {
					points.add(new Float(pointX));
					points.add(new Float(i));
				}

				break;
			}
		}

		// Flattens the alternating x and y values into the array Polygon expects.
		float[] vertices = new float[points.size()];

		for (; index < points.size(); index++) {
			vertices[index] = points.get(index);
		}

		Polygon poly = new Polygon(vertices);
		// Cached under the region instance, so entities can find the shape from the same region
		// they draw.
		shapeCache.put(texture, poly);

		// Dispose the pixmap
		pixmap.dispose();

		// Return the shape
		return poly;
	}

	/**
	 * Dispose of all currently used resources
	 */
	public void dispose() {

		// Dispose the debug shapes
		this.greenPixmap.dispose();
		// Pixmaps, batches, renderers, textures and effects are released one by one; stage
		// disposal follows the same mode split as construction.
		this.orangePixmap.dispose();
		this.bluePixmap.dispose();

		// Dispose the ship effect
		this.fireEffect.dispose();
		this.trailEffect.dispose();
		this.fireEffectPool.clear();
		this.trailEffectPool.clear();

		// Dispose the world batch
		this.worldBatch.dispose();

		// Dispose the overlay batch
		this.overlayBatch.dispose();

		// Dispose the shape renderers
		this.shapeRendererA.dispose();
		this.shapeRendererB.dispose();
		this.shapeRendererC.dispose();
		this.dimRenderer.dispose();

		// Dispose the polygon batch renderer
		this.polygonBatch.dispose();

		// Dispose the debug textures
		this.greenTexture.dispose();
		this.orangeTexture.dispose();
		this.blueTexture.dispose();

		// Dispose the ship effect
		this.fireEffectA.dispose();
		this.fireEffectB.dispose();
		this.dustEffect.dispose();
		this.deliveryEffect.dispose();
		this.trailEffectA.dispose();
		this.trailEffectB.dispose();

		// Dispose the HUD stages
		if (!this.session.isSimulator())
			this.hudStage.getContractActor().getEffect().dispose();

		this.hudStage.dispose();

		// Only the stages built for this mode are disposed; the others stay null.
		if (this.session.isSimulator())
			this.simulatorStage.dispose();
		else {
			this.gameOverStage.dispose();
			this.padMenuStage.dispose();
		}

		// Disposal for tutorial
		if (this.session.isTutorial()) {
			// Dispose the tutorial intro stage
			this.tutorialStage.dispose();
		}
	}

	/** Game related properties **/

	public void setState(GameState state) {
		// Lets stages switch the game state directly; the checks in render can overwrite it on the
		// next frame.
		this.state = state;
	}

	public GameOverStage getGameOverStage() {
		return gameOverStage;
	}

	/**
	 * Never filled by this class; buildCollisionShape fills only shapeCache.
	 */
	public HashMap<TextureRegion, Polygon> getShapeCacheB() {
		return shapeCacheB;
	}

	public HashMap<TextureRegion, Polygon> getShapeCache() {
		return shapeCache;
	}

	/**
	 * Valid for drawing only inside the render passes that have called begin on it.
	 */
	public SpriteBatch getWorldBatch() {
		return worldBatch;
	}

	public Animation getWallAnim() {
		return wallAnim;
	}

	public Animation getCannonAnimA() {
		return cannonAnimA;
	}

	public Animation getCannonAnimC() {
		return cannonAnimC;
	}

	public Animation getLandingAnim() {
		return landingAnim;
	}

	public Animation getShipRotateAnim() {
		return shipRotateAnim;
	}

	public Animation getLandingZoneAnimA() {
		return landingZoneAnimA;
	}

	public Animation getLandingZoneAnimB() {
		return landingZoneAnimB;
	}

	public TutorialStage getTutorialStage() {
		return tutorialStage;
	}

	public ResultStage getSimulatorStage() {
		return simulatorStage;
	}

	public Animation getCannonAnimB() {
		return cannonAnimB;
	}

	public Animation getCannonAnimD() {
		return cannonAnimD;
	}

	public Animation getExhaustAnim() {
		return exhaustAnim;
	}

	public Animation getStarAnim() {
		return starAnim;
	}

	public Animation getRocketAnimA() {
		return rocketAnimA;
	}

	public Animation getRocketAnimB() {
		return rocketAnimB;
	}

	public Animation getAntennaAnim() {
		return antennaAnim;
	}

	public Animation getBeaconAnim() {
		return beaconAnim;
	}

	/**
	 * The world camera's x, which only ever increases during a session.
	 */
	public float getCameraX() {
		return cameraX;
	}

	public float getCameraY() {
		return cameraY;
	}

	public SpriteBatch getOverlayBatch() {
		return this.overlayBatch;
	}

	public PadMenuStage getPadMenuStage() {
		return padMenuStage;
	}

	public World getSession() {
		return session;
	}

	public TextureRegion getShipRegion() {
		return shipRegion;
	}

	public Animation getDecorAnimA() {
		return decorAnimA;
	}

	public Animation getDecorAnimB() {
		return decorAnimB;
	}

	public Animation getDecorAnimC() {
		return decorAnimC;
	}

	public Animation getDecorAnimD() {
		return decorAnimD;
	}

	public Animation getDecorAnimE() {
		return decorAnimE;
	}

	public Animation getDecorAnimF() {
		return decorAnimF;
	}

	public TextureRegion getHudIconA() {
		return hudIconA;
	}

	public TextureRegion getHudIconB() {
		return hudIconB;
	}

	/**
	 * Rebuilds the HUD layout, such as after settings change its controls.
	 */
	public void refreshHud() {
		this.hudStage.rebuildLayout();
	}

	/**
	 * The state as settled by the last render call, or as last set through setState.
	 */
	public GameState getState() {
		return state;
	}

}
