/*
 * Holds the runtime state of one level and recycles its objects through libGDX pools. The
 * constructor resets the shared static bounds, loads the terrain settings through Worlds.getWorld
 * and creates the Lander. It then lets LevelGenerator.buildLevel populate the level. Each add or
 * spawn method obtains an object from its pool, initialises it and appends it to a live Array.
 * update sweeps those Arrays and returns inactive objects to their pools, while clearWorld frees
 * and discards everything at once.
 */
package lu.solbetix.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import lu.solbetix.craft.Lander;
import lu.solbetix.entity.Entity;
import lu.solbetix.entity.hazard.Bullet;
import lu.solbetix.entity.hazard.Cannon;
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
import lu.solbetix.tutorial.TutorialStage;
import lu.solbetix.world.LevelData;
import lu.solbetix.world.Worlds;

/**
 * One level's state: pooled entity lists, gravity, bounds, mode and a message queue. random, size,
 * levelEnd, levelHeight and topMargin are static, so each new World overwrites them for all
 * instances.
 */
public class World {

    /**
     * Fixed in the constructor; it decides which world name is used and whether the level is
     * horizontally open.
     */
    public static enum GameMode {
        NORMAL, SIMULATOR, TUTORIAL, TEST
    }

    /**
     * Shared by all instances and replaced in each constructor; initTerrain draws the wind offset
     * from it.
     */
    private static Random random;
    private static float worldWidth;
    private static float worldHeight;
    private static float levelEnd;
    private static float levelHeight;
    private static float topMargin;
    private Vector2 randomOffset;
    /**
     * Fixed at 24 in initTerrain, whatever the terrain's gravity.
     */
    private float maxFallSpeed;
    private LevelData terrain;
    private TutorialStage tutorialStage;

    /**
     * Live lists, one per object kind, filled by the add methods from the matching pool below and
     * swept by update.
     */
    private final Array<Dock> particles = new Array<>();
    private final Array<Platform> enemies = new Array<>();
    private final Array<Tile> bullets = new Array<>();
    private final Array<Orb> beams = new Array<>();
    private final Array<Cannon> lasers = new Array<>();
    private final Array<Bullet> ashes = new Array<>();
    private final Array<Tower> towers = new Array<>();
    /**
     * tiles and groundTiles are both fed from terrainPool; addRock picks the list by rock type.
     */
    private final Array<Rock> tiles = new Array<>();
    private final Array<Rock> groundTiles = new Array<>();
    private final Array<WaterSprite> shockwaves = new Array<>();
    private final Array<Jelly> missiles = new Array<>();
    private final Array<Squirt> sparks = new Array<>();
    private final Array<Trap> smokes = new Array<>();
    private final Array<Water> explosions = new Array<>();
    /**
     * Raised only by incrementFrame; clearWorld leaves it untouched.
     */
    private int frameCount = 0;

    /**
     * Each pool must produce the same class as the Array it refills, since objects move between
     * the two in update and clearWorld.
     */
    private final Pool<Dock> particlePool = new ParticlePool(this);

    private Dock player;
    private Vector2 gravityVector;
    private Vector2 baseGravity;
    private Vector2 friction;

    private final Pool<Water> explosionPool = new ExplosionPool(this);
    private final Pool<Trap> smokePool = new BlockPool(this);
    private final Pool<Squirt> sparkPool = new GatePool(this);

    private final Pool<Jelly> missilePool = new RockPool(this);
    private final Pool<WaterSprite> shockwavePool = new CoinPool(this);

    private final Pool<Orb> beamPool = new SpringPool(this);

    private final Pool<Cannon> laserPool = new SawPool(this);

    private final Pool<Bullet> flashPool = new SpikePool(this);

    private final Pool<Platform> enemyPool = new EnemyPool(this);
    private final Pool<Tile> bulletPool = new BulletPool(this);
    private final Pool<Rock> terrainPool = new TerrainPool(this);
    private final Pool<Tower> pickupPool = new PickupPool(this);

    private GameMode mode;
    private boolean paused;
    private String worldName;
    private float elapsed;
    /**
     * shipRefs is returned by getEntities and events by getHitboxes; clearWorld empties both.
     */
    private Array<Entity> shipRefs;
    private LinkedList<Hitbox> events;
    /**
     * FIFO queue of text: addMessages appends at the end and pollMessage takes from the front.
     */
    private List<String> messages;
    private Lander lander;


    public World(GameMode mode, String worldName, float width, float height) {
        this.mode = mode;
        paused = false;
        // random is created before initTerrain because a windy terrain draws its offset from it.
        random = new Random();
        // A null name, SIMULATOR or TUTORIAL all map to world1; NORMAL and TEST with a name keep
        // that name.
        if (worldName == null || mode == GameMode.SIMULATOR || mode == GameMode.TUTORIAL) {
            this.worldName = "world1";
        } else {
            this.worldName = worldName;
        }
        // Defaults are set before building, so LevelGenerator sees them and levelEnd can still be
        // replaced through setLevelEnd.
        levelEnd = 100f;
        levelHeight = 20f;
        initTerrain(this.worldName);

        elapsed = 0;
        shipRefs = new Array<>();
        events = new LinkedList<>();
        worldWidth = width;
        worldHeight = height;
        topMargin = 1.50f;
        messages = new ArrayList<>();
        // The lander starts at the origin and is reset, not recreated, by clearWorld.
        lander = new Lander(new Vector2(0, 0), this);
        // Runs after every field is set, since it receives this World while the constructor is
        // still running.
        LevelGenerator.buildLevel(this, this.worldName);
    }

    public Dock addDock(Vector2 position, World world, boolean isLandingZone) {
        // obtain returns a freed Dock or a new one from ParticlePool; init then sets it up with
        // the caller's world argument, which need not be this instance.
        Dock particle = particlePool.obtain();
        particle.init(position, world, isLandingZone);
        particles.add(particle);
        return particle;
    }

    public Water addWater(World world, Vector2 position) {
        Water explosion = explosionPool.obtain();
        explosion.launch(world, position);
        explosions.add(explosion);
        return explosion;
    }

    public Trap addTrap(World world, Vector2 position) {
        Trap smoke = smokePool.obtain();
        smoke.launch(world, position);
        smokes.add(smoke);
        return smoke;
    }

    public Squirt addSquirt(World world, Vector2 p, float startTime) {
        Squirt spark = sparkPool.obtain();
        spark.launch(world, p, startTime);
        sparks.add(spark);
        return spark;
    }

    public Jelly addJelly(World world, Vector2 p, Jelly.Side side) {
        Jelly missile = missilePool.obtain();
        missile.launch(world, p, side);
        missiles.add(missile);
        return missile;
    }

    public WaterSprite addWaterSprite(World world, Vector2 position) {
        WaterSprite shockwave = shockwavePool.obtain();
        shockwave.init(world, position);
        shockwaves.add(shockwave);
        return shockwave;
    }

    public Tower addTower(Vector2 position, World world) {
        Tower tile = pickupPool.obtain();
        tile.init(position, world);
        towers.add(tile);
        return tile;
    }

    public Bullet spawnBullet(World world, float x, float y, Cannon.ShotType type,
                           boolean aimed, Bullet.Direction direction) {
        // Spawned bullets go to ashes, which getBullets exposes and removeDeadAshes sweeps.
        Bullet flash = flashPool.obtain();
        flash.launch(world, x, y, type, aimed, direction);
        ashes.add(flash);
        return flash;
    }

    public Platform addBlock(float x, float y, float width, float height) {
        Platform body = enemyPool.obtain();
        // Blocks and segments both come from enemyPool and land in the list getPlatforms returns;
        // they are set up against this World, not a passed-in one.
        body.initRectangle(this, x, y, width, height, false);
        enemies.add(body);
        return body;
    }

    public Platform addSegment(float x, float y) {
        Platform body = enemyPool.obtain();
        body.init(this, x, y);
        enemies.add(body);
        return body;
    }

    public Cannon addTurret(World world, Vector2 p, Cannon.ShotType type) {
        Cannon laser = laserPool.obtain();
        laser.launch(world, p, type);
        lasers.add(laser);
        return laser;
    }

    public Orb addMover(World world, Vector2 position, Orb.Pattern pattern,
                       float range, boolean canShoot, boolean aimed) {
        Orb beam = beamPool.obtain();
        beam.launch(world, position, pattern, range, canShoot, aimed);
        beams.add(beam);
        return beam;
    }

    public Rock addRock(World world, Vector2 position, Rock.RockType type) {
        Rock tile = terrainPool.obtain();
        tile.init(world, position, type);
        // TERRAIN and TERRAIN_SMALL rocks go to groundTiles (getRocksBack); every other type goes
        // to tiles (getRocksFront).
        if (type.equals(Rock.RockType.TERRAIN) || type.equals(Rock.RockType.TERRAIN_SMALL)) {
            groundTiles.add(tile);
        } else {
            tiles.add(tile);
        }
        return tile;
    }

    public Tile obtainTile(int index, float x, float y, boolean flagged) {
        // Tiles come from bulletPool and are kept in the bullets list.
        Tile tile = bulletPool.obtain();
        tile.init(index, x, y, flagged);
        bullets.add(tile);
        return tile;
    }

    public void update() {
        // Only recycles objects whose active flag is false and moves nothing. An object freed here
        // goes back into its pool and may be handed out again by the next add call, so no other
        // reference to it should be used afterwards.
        removeDeadAshes();
        removeDeadEnemies();
        removeDeadBullets();
        removeDeadTerrain();
        removeDeadGroundTiles();
        removeDeadPickups();
        removeDeadLasers();
        removeDeadBeams();
        removeDeadShockwaves();
        removeDeadMissiles();
        removeDeadSparks();
        removeDeadSmokes();
        removeDeadExplosions();
        removeDeadParticles();
    }

    private void removeDeadExplosions() {
        // Walks from the end so removeIndex skips nothing. With inactive entries at 0 and 1, a
        // forward loop would remove index 0, shift the second entry into 0 and then step past it.
        for (int i = explosions.size - 1; i >= 0; i--) {
            Water removed = explosions.get(i);
            if (!removed.active) {
                explosions.removeIndex(i);
                explosionPool.free(removed);
            }
        }
    }

    private void removeDeadSmokes() {
        for (int i = smokes.size - 1; i >= 0; i--) {
            Trap removed = smokes.get(i);
            if (!removed.active) {
                smokes.removeIndex(i);
                smokePool.free(removed);
            }
        }
    }

    private void removeDeadSparks() {
        for (int i = sparks.size - 1; i >= 0; i--) {
            Squirt removed = sparks.get(i);
            if (!removed.active) {
                sparks.removeIndex(i);
                sparkPool.free(removed);
            }
        }
    }

    private void removeDeadMissiles() {
        for (int i = missiles.size - 1; i >= 0; i--) {
            Jelly removed = missiles.get(i);
            if (!removed.active) {
                missiles.removeIndex(i);
                missilePool.free(removed);
            }
        }
    }

    private void removeDeadShockwaves() {
        for (int i = shockwaves.size - 1; i >= 0; i--) {
            WaterSprite removed = shockwaves.get(i);
            if (!removed.active) {
                shockwaves.removeIndex(i);
                shockwavePool.free(removed);
            }
        }
    }

    private void removeDeadBeams() {
        for (int i = beams.size - 1; i >= 0; i--) {
            Orb removed = beams.get(i);
            if (!removed.active) {
                beams.removeIndex(i);
                beamPool.free(removed);
            }
        }
    }

    private void removeDeadLasers() {
        for (int i = lasers.size - 1; i >= 0; i--) {
            Cannon removed = lasers.get(i);
            if (!removed.active) {
                lasers.removeIndex(i);
                laserPool.free(removed);
            }
        }
    }

    private void removeDeadPickups() {
        for (int i = towers.size - 1; i >= 0; i--) {
            Tower removed = towers.get(i);
            if (!removed.active) {
                towers.removeIndex(i);
                pickupPool.free(removed);
            }
        }
    }

    private void removeDeadAshes() {
        for (int i = ashes.size - 1; i >= 0; i--) {
            Bullet removed = ashes.get(i);
            if (!removed.active) {
                ashes.removeIndex(i);
                flashPool.free(removed);
            }
        }
    }

    private void removeDeadEnemies() {
        for (int i = enemies.size - 1; i >= 0; i--) {
            Platform removed = enemies.get(i);
            if (!removed.active) {
                enemies.removeIndex(i);
                enemyPool.free(removed);
            }
        }
    }

    private void removeDeadBullets() {
        for (int i = bullets.size - 1; i >= 0; i--) {
            Tile removed = bullets.get(i);
            if (!removed.active) {
                bullets.removeIndex(i);
                bulletPool.free(removed);
            }
        }
    }

    private void removeDeadTerrain() {
        for (int i = tiles.size - 1; i >= 0; i--) {
            Rock removed = tiles.get(i);
            if (!removed.active) {
                tiles.removeIndex(i);
                // terrainPool also takes back rocks from groundTiles below; both lists hold Rock.
                terrainPool.free(removed);
            }
        }
    }

    private void removeDeadGroundTiles() {
        for (int i = groundTiles.size - 1; i >= 0; i--) {
            Rock removed = groundTiles.get(i);
            if (!removed.active) {
                groundTiles.removeIndex(i);
                terrainPool.free(removed);
            }
        }
    }

    private void removeDeadParticles() {
        for (int i = particles.size - 1; i >= 0; i--) {
            Dock removed = particles.get(i);
            if (!removed.active) {
                particles.removeIndex(i);
                // Dock objects return to particlePool, which addDock draws from.
                particlePool.free(removed);
            }
        }
    }

    /**
     * Gravity points straight down with the terrain's magnitude. friction uses one value for
     * both axes.
     */
    private void initTerrain(String worldName) {
        // Loads the named world's settings; gravity, friction and the wind offset below all come
        // from it.
        terrain = Worlds.getWorld(worldName);
        baseGravity = new Vector2(0f, -terrain.getGravity());
        // A separate copy, so changes made through getGravity leave baseGravity as loaded.
        gravityVector = new Vector2(baseGravity);
        friction = new Vector2(terrain.getFriction(), terrain.getFriction());
        maxFallSpeed = 24f;
        float xOffset;
        float yOffset;
        // With wind w, each axis gets w plus up to 0.02 and an independent random sign. For
        // example, w 0.1 and nextFloat 0.5 give 0.01 + 0.1 = 0.11, possibly -0.11. Zero wind gives
        // no offset and draws no random numbers.
        if (terrain.getWind() != 0) {
            xOffset = (random.nextFloat() / 50f) + terrain.getWind();
            yOffset = (random.nextFloat() / 50f) + terrain.getWind();
            if (random.nextBoolean()) {
                xOffset = 0f - xOffset;
            }
            if (random.nextBoolean()) {
                yOffset = 0f - yOffset;
            }
        } else {
            xOffset = 0f;
            yOffset = 0f;
        }
        randomOffset = new Vector2(xOffset, yOffset);
    }

    public boolean isTutorial() {
        // mode must not be null, because these checks call equals on it.
        return this.getMode().equals(GameMode.TUTORIAL);
    }

    public boolean isSimulator() {
        return this.getMode().equals(GameMode.SIMULATOR);
    }

    public boolean isNormal() {
        return this.getMode().equals(GameMode.NORMAL);
    }


    public boolean isTest() {
        return this.getMode().equals(GameMode.TEST);
    }


    public boolean isWorld3() {
        // Exact, case-sensitive comparison with world3.
        return worldName.equals("world3");
    }

    public Lander getLander() {
        return lander;
    }

    public Vector2 getGravity() {
        // Returns the live vector, so a caller that changes it changes this World's gravity.
        return gravityVector;
    }

    public Vector2 getFriction() {
        // The same live-vector rule as getGravity applies.
        return friction;
    }

    public float getMaxFallSpeed() {
        return maxFallSpeed;
    }

    public float getWorldWidth() {
        // Static value: the last World constructed sets it for every instance.
        return worldWidth;
    }


    public float getWorldHeight() {
        return worldHeight;
    }

    public Array<Platform> getPlatforms() {
        return enemies;
    }

    /**
     * True where the level grows to the right as the lander flies, so no right edge holds it.
     */
    public boolean isHorizontallyOpen() {
        return isNormal() || isSimulator();
    }

    public Random getRandom() {
        // The shared static generator, replaced whenever a new World is built.
        return random;
    }


    public float getLevelEnd() {
        // Static, so setLevelEnd or a newer World changes it for every instance.
        return levelEnd;
    }

    public float getLevelHeight() {
        return levelHeight;
    }

    public static float getTopMargin() {
        // 1.5 once any World has been constructed; 0 before the first one exists.
        return topMargin;
    }

    public float getElapsed() {
        return elapsed;
    }

    public String getWorldName() {
        return worldName;
    }

    /**
     * Returns the list filled by addTower, not the terrain tiles.
     */
    public Array<Tower> getTowers() {
        return towers;
    }

    public Vector2 getRandomOffset() {
        return randomOffset;
    }


    public Array<Entity> getEntities() {
        return shipRefs;
    }


    public GameMode getMode() {
        return mode;
    }

    public LinkedList<Hitbox> getHitboxes() {
        return events;
    }

    public void addHitbox(Hitbox e) {
        // Appends at the tail of the list getHitboxes returns.
        events.add(e);
    }

    public TutorialStage getTutorialStage() {
        return tutorialStage;
    }

    public void addTutorialStage(TutorialStage tutorialStage) {
        // Replaces any stage set before; the constructor leaves it null.
        this.tutorialStage = tutorialStage;
    }

    public Dock getPlayer() {
        // Null until dockShip is called; clearWorld does not reset it.
        return player;
    }

    public void dockShip(Dock player) {
        this.player = player;
    }

    public static void setLevelEnd(float levelEnd) {
        // Static, so it sets the end for every World, not just one instance.
        World.levelEnd = levelEnd;
    }

    public void setElapsed(float elapsed) {
        // Set from outside; the constructor starts it at 0 and clearWorld leaves it alone.
        this.elapsed = elapsed;
    }

    public String pollMessage() {
        // Returns null when empty; otherwise returns the oldest message and removes it, so each
        // message is returned once.
        String result = null;
        if (messages.size() > 0) {
            result = messages.get(0);
            messages.remove(0);

        }
        return result;
    }

    public void addMessages(List<String> messages) {
        // Appends in the given order after any unread messages; a null list throws.
        this.messages.addAll(messages);
    }


    public Array<WaterSprite> getWaterSprites() {
        return shockwaves;
    }

    public Array<Squirt> getSquirts() {
        return sparks;
    }

    public Array<Jelly> getJellies() {
        return missiles;
    }

    public Array<Trap> getTraps() {
        return smokes;
    }

    public Array<Water> getWaters() {
        return explosions;
    }

    public Array<Dock> getDocks() {
        return particles;
    }

    public Array<Rock> getRocksFront() {
        // Rocks of every type except TERRAIN and TERRAIN_SMALL.
        return tiles;
    }

    public Array<Rock> getRocksBack() {
        // Only TERRAIN and TERRAIN_SMALL rocks.
        return groundTiles;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void incrementFrame() {
        // Plain increment that wraps to a negative value after Integer.MAX_VALUE calls.
        this.frameCount += 1;
    }

    public Array<Cannon> getCannons() {
        return lasers;
    }

    public Array<Orb> getOrbs() {
        return beams;
    }

    public Array<Bullet> getBullets() {
        return ashes;
    }

    public void clearWorld() {
        // freeAll first returns every live object to its pool. clear then discards the pools' free
        // objects, so later add calls build new ones through newObject. Finally the live lists are
        // emptied.
        lander.reset();
        enemyPool.freeAll(enemies);
        bulletPool.freeAll(bullets);
        beamPool.freeAll(beams);
        laserPool.freeAll(lasers);
        flashPool.freeAll(ashes);
        pickupPool.freeAll(towers);
        terrainPool.freeAll(tiles);
        terrainPool.freeAll(groundTiles);
        smokePool.freeAll(smokes);
        explosionPool.freeAll(explosions);
        shockwavePool.freeAll(shockwaves);
        sparkPool.freeAll(sparks);
        missilePool.freeAll(missiles);
        enemyPool.clear();
        bulletPool.clear();
        beamPool.clear();
        laserPool.clear();
        flashPool.clear();
        pickupPool.clear();
        terrainPool.clear();
        terrainPool.clear();
        smokePool.clear();
        explosionPool.clear();
        shockwavePool.clear();
        sparkPool.clear();
        missilePool.clear();
        enemies.clear();
        bullets.clear();
        beams.clear();
        lasers.clear();
        ashes.clear();
        towers.clear();
        tiles.clear();
        groundTiles.clear();
        particles.clear();
        // shipRefs and events are emptied too, but player, tutorialStage, messages, elapsed,
        // frameCount, mode and the terrain settings stay as they were.
        shipRefs.clear();
        events.clear();
        shockwaves.clear();
        sparks.clear();
        missiles.clear();
        smokes.clear();
        explosions.clear();
    }
}
