/*
 * Static builders that each append one stretch of level to a World. Each reads the world's elapsed
 * position and, except buildFlat, leaves a lead of 4 units before segmentStart. It then places
 * blocks, exactly one platform through addTower, and any hazards at offsets from that start.
 * Finally it registers the covered range and moves elapsed to its end. Elapsed is the only cursor
 * the builders share, so they must run one after another, each starting where the last one
 * stopped. Several builders also call nextBoolean on the world's generator to decide on a ground
 * rock, so the order of builders affects which draws each one gets.
 */
package lu.solbetix.level;

import com.badlogic.gdx.math.Vector2;
import lu.solbetix.entity.hazard.Jelly.Side;
import lu.solbetix.entity.hazard.Orb.Pattern;
import lu.solbetix.entity.hazard.Cannon.ShotType;
import lu.solbetix.structures.Platform;
import lu.solbetix.structures.Rock.RockType;

/**
 * Holds no fields; every value a builder reads or changes lives in the World it is given, and each
 * builder returns that same World.
 */
public class LevelSegments {
	
	/**
	 * Adds no lead and places nothing. With elapsed e, it registers e to e+10 straight through
	 * addSegment and leaves elapsed at e+10.
	 */
	public static World buildFlat(World world) {
		// Captured before setElapsed below, because after that call getElapsed returns the end,
		// not the start.
		float localStart = world.getElapsed();
		// --- Segment 1: Flat walkable ground ---
		float segmentStart = 0;
		float segmentLength = 10;
		world.addSegment(segmentStart + localStart, segmentStart + segmentLength + localStart);
		world.setElapsed(segmentStart + segmentLength + localStart);
		return world;
	}
	
	/*
	 * Registers the span from start to stop and moves the elapsed position to stop
	 */
	public static World addSpan(World world, float start, float stop)
	{
		// Nothing checks start against stop or against the current elapsed. buildLazerDeck passes
		// a start beyond the current elapsed to leave an unregistered gap between two spans.
		world.addSegment(start, stop);
		world.setElapsed(stop);
		
		return world;
	}
	
	
	/**
	 * With elapsed e, segmentStart s = e+4 and pitWidth 2. This gives blocks at s, s+2, s+8 and
	 * s+6, a platform on top, an optional rock, and a registered range e..s+10.
	 */
	public static World buildGroundPit(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		
		float pitWidth = 2;
		// At 1, each a + a*proportionality term doubles a. For example, pitDepth = 1+1 = 2, and
		// the second arguments below come out as 4, 4, 2 and 8.
		float proportionality = 1f;
		
		float pitDepth = 1 + 1 * proportionality;
		// The fourth argument follows the level height (getLevelHeight() - 2), so this block
		// changes with the world rather than with pitWidth.
		world.addBlock(segmentStart, 2 + 2 * proportionality, pitWidth, world.getLevelHeight() - pitDepth);
		world.addBlock(segmentStart + pitWidth, 2 + 2 * proportionality, pitWidth, pitWidth);
		// Right-hand wall
		world.addBlock(segmentStart + 4 * pitWidth, 1 + 1 * proportionality, pitWidth, 3 + 3 * proportionality);
		world.addBlock(segmentStart + 3 * pitWidth, 4 + 4 * proportionality, 2 * pitWidth, 1 + 1 * proportionality);
		// Platform at x = s + 6 + 2/4 = s+6.5 and y = 10. That y is the beam's second argument 8
		// plus its fourth argument 2.
		world.addTower(new Vector2(segmentStart + 3 * pitWidth + pitWidth/4f, 5 + 5 * proportionality), world);
		// s + 5*2 = s+10, the right wall's start s+8 plus its third argument 2. That is
		// localStart+14 once the lead is counted.
		world.setElapsed(segmentStart + 5 * pitWidth);
		// The rock at (s+5, 2) is added only when nextBoolean returns true. Either way, one draw
		// is taken from the world's generator.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + 2.5f * pitWidth, 1 + proportionality), RockType.GROUND);
		// addSpan reads the end from getElapsed, so the setElapsed call above must come first.
		// Without it the span would run from localStart to localStart and cover nothing.
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}


	/**
	 * With s = elapsed+4 and both sizes 2, blocks start at s, s+2, s+10 and s+4, with the platform
	 * at (s+8, 10). No random draw is taken, so the layout is the same on every call.
	 */
	public static World buildSpikeRamp(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		float rampDepth = 2;
		float rampWidth = 1 + 1;
		// Block to be navigated
		world.addBlock(segmentStart, rampWidth * 2, rampDepth, world.getLevelHeight() - rampWidth);
		// Ramp down
		world.addBlock(segmentStart + rampDepth, rampWidth * 2, rampDepth * 2, rampWidth);
		// Right-hand wall
		world.addBlock(segmentStart + 5 * rampDepth, rampWidth, rampDepth, 3 * rampWidth);
		// Ceiling (over-hang)
		world.addBlock(segmentStart + 2 * rampDepth, 4 * rampWidth, rampDepth * 4, rampDepth);
		// Add platform to stand on
		world.addTower(new Vector2(segmentStart + 4 * rampDepth, 5 * rampWidth), world);

		// s + 9*2 = s+18, which runs 6 past the right wall's end at s+12. Counting the lead, the
		// range is localStart+22.
		world.setElapsed(segmentStart + 9 * rampDepth);
			
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}
	
	
	/**
	 * Blocks go at s, s+4 and twice at s+10, with second arguments 2, 10, 2 and 12. The platform
	 * stands at (s+6, Platform.thickness), and elapsed ends at s+16.
	 */
	public static World buildTowerTop(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// First tower
		world.addBlock(segmentStart, blockWidth * 1, blockDepth, blockWidth * 3);
		// Second tower
		world.addBlock(segmentStart + 2 * blockDepth, blockWidth * 5, blockDepth, blockWidth * 3);
		// Third tower
		world.addBlock(segmentStart + 5 * blockDepth, blockWidth * 1, blockDepth * 3, blockWidth * 3);
		world.addBlock(segmentStart + 5 * blockDepth, blockWidth * 6, blockDepth * 3, blockWidth * 5);

		// Add platform on the ground
		world.addTower(new Vector2(segmentStart + 3 * blockDepth, Platform.thickness), world);

		// Start new segment
		world.setElapsed(segmentStart + 8 * blockDepth);
		
		// Added on every call with no nextBoolean gate. It is placed after setElapsed, but its x
		// of s+2 still lies inside the range registered next.
		world.addRock(world, new Vector2(segmentStart + 1 * blockDepth, blockWidth), RockType.GROUND);
		
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}
	
	
	/**
	 * Uses the same four blocks as buildTowerTop. The platform is lifted to (s+10, 8) and the rock
	 * becomes optional, so this builder takes one random draw where buildTowerTop takes none.
	 */
	public static World buildTowerGap(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// First tower
		world.addBlock(segmentStart, blockWidth * 1, blockDepth, blockWidth * 3);
		// Second tower
		world.addBlock(segmentStart + 2 * blockDepth, blockWidth * 5, blockDepth, blockWidth * 3);
		// Third tower
		world.addBlock(segmentStart + 5 * blockDepth, blockWidth * 1, blockDepth * 3, blockWidth * 3);
		world.addBlock(segmentStart + 5 * blockDepth, blockWidth * 6, blockDepth * 3, blockWidth * 5);

		// Add platform on top of third tower
		world.addTower(new Vector2(segmentStart + 5 * blockDepth, blockWidth * 4), world);

		// Start new segment
		world.setElapsed(segmentStart + 8 * blockDepth);

		// When true, the rock lands at (s+6, Platform.thickness), the same point where
		// buildTowerTop puts its platform.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + 3 * blockDepth, Platform.thickness), RockType.GROUND);
		
		LevelSegments.addSpan(world, localStart, world.getElapsed());

		return world;
	}


	/**
	 * Both outer walls take their fourth argument from world.getLevelHeight(), so they change with
	 * that value rather than with wallWidth. Elapsed ends at segmentStart + 18, the right wall's x
	 * plus its third argument.
	 */
	public static World buildWallStep(World world) {
		float localStart = world.getElapsed();
		// Leaves the same 4-unit lead as the other builders. localStart keeps the old elapsed, so
		// the lead falls inside the span registered at the end.
		float segmentStart = world.getElapsed() + 4;
		float wallDepth = 2;
		// wallWidth and wallDepth are both 2. The middle wall works out to (s+8, 2, 2, 8), the
		// beam to (s+6, 10, 6, 2), and the platform to (s+8, 12), on top of the beam's 10+2.
		float wallWidth = 1 + 1;

		// Left wall
		world.addBlock(segmentStart, 3 * wallWidth, wallDepth, world.getLevelHeight() - 1 * wallWidth);
		// Middle wall
		world.addBlock(segmentStart + 4 * wallDepth, 1 * wallWidth, wallDepth, 4 * wallWidth);
		// Beam over wall
		world.addBlock(segmentStart + 3 * wallDepth, 5 * wallWidth, wallWidth * 3, wallWidth * 1);
		// Right-side wall
		world.addBlock(segmentStart + 8 * wallDepth, 3 * wallWidth, wallDepth, world.getLevelHeight() - 1 * wallWidth);
		// Add platform on the beam
		world.addTower(new Vector2(segmentStart + 4 * wallDepth, 6 * wallWidth), world);
	
		// Start new segment
		world.setElapsed(segmentStart + 9 * wallDepth);
		
		// The rock x is s + 10 + 1.5 = s+11.5, between the middle wall and the right wall at s+16.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + 5 * wallDepth + 1.5f, wallWidth), RockType.GROUND);
		
		// Registers localStart..s+18, so the rock is added before the span but still falls inside
		// it.
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		
		return world;
	}
	
	
	/**
	 * Blocks go at s+2 (twice), s+12 and s+8. Only the right wall uses getLevelHeight(), with
	 * fourth argument H-4. The platform stands on the ground at s+10, and elapsed ends at s+14.
	 */
	public static World buildHighStep(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// Left wall
		world.addBlock(segmentStart + blockDepth, blockWidth, blockDepth, 5 * blockWidth);
		// Top of wall
		world.addBlock(segmentStart + blockDepth, 6 * blockWidth, blockWidth * 3, blockWidth);
		// Right wall
		world.addBlock(segmentStart + 6 * blockDepth, 3 * blockWidth, blockDepth, world.getLevelHeight() - 2 * blockWidth);
		// Right step
		world.addBlock(segmentStart + 4 * blockDepth, 3 * blockWidth, blockWidth * 2, blockWidth);
		// Platform on the ground
		world.addTower(new Vector2(segmentStart + 5 * blockDepth, Platform.thickness), world);
	
		// Start new segment
		world.setElapsed(segmentStart + 7 * blockDepth);
		
		// blockDepth - 3 puts the rock at s-1, inside the 4-unit lead and before the first block.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + blockDepth - 3, blockWidth), RockType.GROUND);
		
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		
		return world;
	}


	/**
	 * The left wall and top use blockWidth multiples, but the right wall (5, 17) and the right
	 * step (second argument 5) use fixed numbers. Those two do not scale if blockWidth changes.
	 */
	public static World buildTallTower(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// Left wall
		world.addBlock(segmentStart + blockDepth, blockWidth, blockDepth, 4 * blockWidth);
		// Top of wall
		world.addBlock(segmentStart + blockDepth, 5 * blockWidth, blockWidth * 4, blockWidth);
		// Right wall
		world.addBlock(segmentStart + 6 * blockDepth, 5, blockDepth, 17);
		// Right step
		world.addBlock(segmentStart + 3 * blockDepth, 5, blockWidth * 3, blockWidth);
		// Platform on the ground
		world.addTower(new Vector2(segmentStart + 4 * blockDepth, Platform.thickness), world);
	
		// Start new segment
		world.setElapsed(segmentStart + 7 * blockDepth);

		// Same rock rule as buildHighStep: x = s + 2 - 3 = s-1, in the lead, and added only on a
		// true draw.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + blockDepth - 3, blockWidth), RockType.GROUND);

		LevelSegments.addSpan(world, localStart, world.getElapsed());

		return world;
	}


	/**
	 * Same blocks as buildWideTower. The platform sits at 11 instead of on the ground, and the
	 * rock goes in the lead instead of past segmentStart.
	 */
	public static World buildLeftBlocks(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// Both 2, so the stacked blocks at s+12 get third argument 4 and fourth argument 6, with
		// second arguments 16 and 5.
		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// Ground block to jump from
		world.addBlock(segmentStart, blockWidth, blockDepth, 2 * blockWidth);
		// Ascending small tower
		world.addBlock(segmentStart + blockDepth * 3, 3 * blockWidth,
				blockDepth, 4 * blockWidth);
		// Stacked blocks on the right
		world.addBlock(segmentStart + 6 * blockDepth,
				8 * blockWidth, blockDepth * 2, blockWidth * 3);
		// The second argument is a fixed 5, not a blockWidth multiple, while its twin above uses
		// 8*blockWidth = 16.
		world.addBlock(segmentStart + 6 * blockDepth,
				5, blockDepth * 2, blockWidth * 3);
		// Left wall
		world.addBlock(segmentStart, 11, blockDepth, 9);
		// Add platform
		world.addTower(new Vector2(segmentStart + 6 * blockDepth + blockDepth / 4f, 11), world);

		// Start next segment
		world.setElapsed(segmentStart + 8 * blockDepth);

		// segmentStart - 3 is one unit after localStart, the furthest left of any rock in this
		// class.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart - 3, blockWidth), RockType.GROUND);

		// Registers localStart..s+16, so the rock at s-3 is covered.
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		
		return world;
	}
	
	/**
	 * Places the same blocks as buildLeftBlocks. The platform at (s+12.5, Platform.thickness) sits
	 * at ground level under the stacked blocks rather than at 11.
	 */
	public static World buildWideTower(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// Ground block to jump from
		world.addBlock(segmentStart, blockWidth, blockDepth, 2 * blockWidth);
		// Ascending small tower
		world.addBlock(segmentStart + blockDepth * 3, 3 * blockWidth,
				blockDepth, 4 * blockWidth);
		// Stacked blocks on the right
		world.addBlock(segmentStart + 6 * blockDepth,
				8 * blockWidth, blockDepth * 2, blockWidth * 3);
		// Second argument 5 against 16 for the block above. Both share x s+12 and third argument
		// 4.
		world.addBlock(segmentStart + 6 * blockDepth,
				5, blockDepth * 2, blockWidth * 3);
		// Left wall
		world.addBlock(segmentStart, 11, blockDepth, 9);
		// Add platform
		world.addTower(new Vector2(segmentStart + 6 * blockDepth + blockDepth / 4f, Platform.thickness), world);

		// Start next segment
		world.setElapsed(segmentStart + 8 * blockDepth);

		// When true, the rock lands at s+3, past segmentStart and beside the ground block that
		// starts at s.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + 3, blockWidth), RockType.GROUND);

		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}
	
	
	/**
	 * Both outer walls use getLevelHeight() - 2. Between them sit a block at s+6 and a middle
	 * block at (s+4, 12), with the platform above it at (s+6, 14). No random draw is taken, and
	 * elapsed ends at s+14.
	 */
	public static World buildSideRamps(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// Left wall
		world.addBlock(segmentStart, 2 * blockWidth, blockDepth, world.getLevelHeight() - 1 * blockWidth);
		world.addBlock(segmentStart + 3 * blockDepth, blockWidth, blockDepth, 6*blockWidth);
		// Middle block
		world.addBlock(segmentStart + 2 * blockDepth, 6 * blockWidth, blockWidth * 3, blockWidth);
		// Right wall
		world.addBlock(segmentStart + 6 * blockDepth, 2 * blockWidth, blockDepth, world.getLevelHeight() - 1 * blockWidth);
		// Platform on top of the middle block
		world.addTower(new Vector2(segmentStart + 3 * blockDepth, 7 * blockWidth), world);
	
		// Three LEFT jellies at x = s+2 with y 4, 6 and 8, each y a blockWidth multiple.
		world.addJelly(world, new Vector2(segmentStart + blockDepth, 2 * blockWidth), Side.LEFT);
		world.addJelly(world, new Vector2(segmentStart + blockDepth, 3 * blockWidth), Side.LEFT);
		world.addJelly(world, new Vector2(segmentStart + blockDepth, 4 * blockWidth), Side.LEFT);
		
		// Four RIGHT jellies at x = s + 2.5*2 = s+5 with y 4, 6, 8 and 10, one more than on the
		// left.
		world.addJelly(world, new Vector2(segmentStart + 2.5f * blockDepth, 2 * blockWidth), Side.RIGHT);
		world.addJelly(world, new Vector2(segmentStart + 2.5f * blockDepth, 3 * blockWidth), Side.RIGHT);
		world.addJelly(world, new Vector2(segmentStart + 2.5f * blockDepth, 4 * blockWidth), Side.RIGHT);
		world.addJelly(world, new Vector2(segmentStart + 2.5f * blockDepth, 5 * blockWidth), Side.RIGHT);
		
		// Start new segment
		world.setElapsed(segmentStart + 7 * blockDepth);
		
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}
	
	/**
	 * The lower block is (s, 2, 8, 6) and the upper block is (s, 13, 8, H-10). The platform stands
	 * at (s+8, 2), at the lower block's far end.
	 */
	public static World buildTurretPair(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// Lower block
		world.addBlock(segmentStart, blockWidth, blockDepth * 4, blockWidth * 3);
		// Upper block
		world.addBlock(segmentStart, 13, blockDepth * 4, world.getLevelHeight() - blockWidth * 5);
		world.addTower(new Vector2(segmentStart + blockDepth * 4, blockWidth), world);
		
		world.addTrap(world, new Vector2(segmentStart + 0.1f, blockWidth));
		// The first trap is 0.1 in from s. This one is at s + 8 - 1 - 0.1 = s+6.9, where 8 is the
		// block's third argument, so the pair sits inside both ends.
		world.addTrap(world, new Vector2(segmentStart + blockDepth * 4 - 1 - 0.1f, blockWidth));
		
		// Start new segment
		world.setElapsed(segmentStart + 11);
		
		// Elapsed ends at s+11, a fixed offset that is not derived from blockDepth.
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}

	/**
	 * Same blocks and traps as buildTurretPair. It adds water at (s+0.5, 8) and drops the platform
	 * from y 2 to Platform.thickness.
	 */
	public static World buildTurretGuard(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// Lower block
		world.addBlock(segmentStart, blockWidth, blockDepth * 4, blockWidth * 3);
		// Upper block
		world.addBlock(segmentStart, 13, blockDepth * 4, world.getLevelHeight() - blockWidth * 5);
		world.addWater(world, new Vector2(segmentStart + 0.5f, blockWidth * 4));
		world.addTower(new Vector2(segmentStart + blockDepth * 4, Platform.thickness), world);
				
		world.addTrap(world, new Vector2(segmentStart + 0.1f, blockWidth));
		world.addTrap(world, new Vector2(segmentStart + blockDepth * 4 - 1 - 0.1f, blockWidth));
		
		// Start new segment
		world.setElapsed(segmentStart + 11);
		
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}
	
	public static World buildLazerDeck(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;
		float blockDepth = 2;
		float blockWidth = 1 + 1;

		// One block (s, 6, 10, 16). Its third argument 10 matches the gap left unregistered by the
		// two addSpan calls below.
		world.addBlock(segmentStart, blockWidth * 3, blockDepth * 5, blockWidth * 8);
		world.addWaterSprite(world, new Vector2(segmentStart, 0));
		world.addSquirt(world, new Vector2(segmentStart + blockDepth * 3, 0), 0);
		world.addSquirt(world, new Vector2(segmentStart + 0.8333333f, 0), 2);
		// The platform at s+12 falls inside the second span, s+10..s+16.
		world.addTower(new Vector2(segmentStart + blockDepth * 6, Platform.thickness), world);
		
		// Spans before and after the block
		LevelSegments.addSpan(world, localStart, segmentStart);
		// The first call covers localStart..s and the second s+10..s+16, so s..s+10 is never
		// passed to addSegment. Each call also moves elapsed, which ends at s+16.
		LevelSegments.addSpan(world, 10 + segmentStart, segmentStart + 16);
		
		// Start new segment
		world.setElapsed(segmentStart + 16);
		return world;
	}

	/**
	 * Three stacked blocks at s with third argument 8, plus a column (s+12, 4, 4, 10). The
	 * platform y of 14 equals that column's 4+10.
	 */
	public static World buildRegularQuad(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		world.addBlock(segmentStart, 2, 8, 4);
		world.addBlock(segmentStart, 10, 8, 2);
		world.addBlock(segmentStart, 15, 8, 8);
		world.addBlock(segmentStart + 12, 4, 4, 10);
		world.addTower(new Vector2(segmentStart + 12 + 0.5f, 14), world);

		// Each turret y equals a block's second plus fourth argument: 2+4 = 6 and 10+2 = 12.
		// Turrets are set at x s+1 and s+6 for each height.
		world.addTurret(world, new Vector2(segmentStart + 1, 6), ShotType.REGULAR);
		world.addTurret(world, new Vector2(segmentStart + 6, 6), ShotType.REGULAR);
		world.addTurret(world, new Vector2(segmentStart + 1, 12), ShotType.REGULAR);
		world.addTurret(world, new Vector2(segmentStart + 6, 12), ShotType.REGULAR);

		// Here the end is passed directly, so the call does not rely on setElapsed. addSpan
		// already leaves elapsed at s+16, the value the next line sets.
		LevelSegments.addSpan(world, localStart, segmentStart + 16);
		world.setElapsed(segmentStart + 16);
		return world;
	}

	public static World buildRegularDeck(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// Two blocks of third argument 12. The platform at (s+5, 8) and both turrets sit at y 8,
		// the lower block's 2+6.
		world.addBlock(segmentStart, 2, 12, 6);
		world.addBlock(segmentStart, 12, 12, 10);
		world.addTower(new Vector2(segmentStart + 6 - 1, 8), world);

		world.addTurret(world, new Vector2(segmentStart + 1, 8), ShotType.REGULAR);
		world.addTurret(world, new Vector2(segmentStart + 10, 8), ShotType.REGULAR);

		// Elapsed ends at s+14, two past the blocks' s+12 end.
		LevelSegments.addSpan(world, localStart, segmentStart + 14);
		world.setElapsed(segmentStart + 14);
		return world;
	}

	public static World buildCrossDeck(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// The blocks sit at s and s+10 with third argument 4 each. The two movers at s+6 fill the
		// space between them, one heading right at y 7 and one left at y 11.
		world.addBlock(segmentStart, 2, 4, 12);
		world.addBlock(segmentStart + 10, 6, 4, 16);

		world.addMover(world, new Vector2(segmentStart + 6, 7), Pattern.HORIZONTAL_RIGHT, 2, false, false);
		world.addMover(world, new Vector2(segmentStart + 6, 11), Pattern.HORIZONTAL_LEFT, 2, false, false);
		world.addTower(new Vector2(segmentStart + 12, Platform.thickness), world);

		// The span is registered before the random draw. The optional rock at (s+4, 2) is added
		// afterwards but still lies inside localStart..s+15.
		LevelSegments.addSpan(world, localStart, segmentStart + 15);

		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + 4, 2), RockType.GROUND);

		world.setElapsed(segmentStart + 15);
		return world;
	}

	/**
	 * The movers at s+3 (UP) and s+9 (DOWN) sit at y 8, which is 2 above the lower block's 2+4 =
	 * 6. No random draw is taken.
	 */
	public static World buildVerticalRunwayUp(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		world.addBlock(segmentStart, 2, 12, 4);
		world.addBlock(segmentStart, 12, 12, 10);

		world.addMover(world, new Vector2(segmentStart + 3, 8), Pattern.VERTICAL_UP, 2, false, false);
		world.addMover(world, new Vector2(segmentStart + 9, 8), Pattern.VERTICAL_DOWN, 2, false, false);
		world.addTower(new Vector2(segmentStart + 13, Platform.thickness), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 15);
		world.setElapsed(segmentStart + 15);
		return world;
	}

	/**
	 * Layout of buildVerticalRunwayUp raised by 4. The movers and the upper block move up 4, the
	 * lower block's fourth argument grows by 4 and the upper block's shrinks by 4.
	 */
	public static World buildDoubleDeckTwo(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		world.addBlock(segmentStart, 2, 12, 8);
		world.addBlock(segmentStart, 16, 12, 6);

		// The same 2-unit offset as buildVerticalRunwayUp applies here: the lower block's 2+8 = 10
		// gives mover y 12.
		world.addMover(world, new Vector2(segmentStart + 3, 12), Pattern.VERTICAL_UP, 2, false, false);
		world.addMover(world, new Vector2(segmentStart + 9, 12), Pattern.VERTICAL_DOWN, 2, false, false);
		world.addTower(new Vector2(segmentStart + 13, Platform.thickness), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 15);
		world.setElapsed(segmentStart + 15);
		return world;
	}

	public static World buildDoubleDeck(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// The lower block (8, 4) reaches 12 and the upper block starts at 18. The small block
		// (s+12, 8, 4, 2) carries the platform at y 8+2 = 10.
		world.addBlock(segmentStart, 8, 12, 4);
		world.addBlock(segmentStart, 18, 12, 6);
		world.addBlock(segmentStart + 12, 8, 4, 2);

		// Upper pair
		world.addMover(world, new Vector2(segmentStart + 3, 14), Pattern.VERTICAL_UP, 2, false, false);
		world.addMover(world, new Vector2(segmentStart + 9, 14), Pattern.VERTICAL_DOWN, 2, false, false);
		// Lower pair
		world.addMover(world, new Vector2(segmentStart + 3, 4), Pattern.VERTICAL_UP, 2, false, false);
		// The lower pair at y 4 sits below the lower block's second argument 8, while the upper
		// pair at 14 sits 2 above its 8+4. This gives one pair on each side of that block.
		world.addMover(world, new Vector2(segmentStart + 9, 4), Pattern.VERTICAL_DOWN, 2, false, false);
		world.addTower(new Vector2(segmentStart + 12 + 0.5f, 10), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 16);

		// When true, the rock goes at (s+14, 2). It is added after the span is registered but
		// within localStart..s+16.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + 14, 2), RockType.GROUND);

		world.setElapsed(segmentStart + 16);
		return world;
	}

	/**
	 * Same layout as buildVerticalRunwayUp, differing only in the fifth addMover argument being
	 * true.
	 */
	public static World buildLaserRunway(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		world.addBlock(segmentStart, 2, 12, 4);
		world.addBlock(segmentStart, 12, 12, 10);

		world.addMover(world, new Vector2(segmentStart + 3, 8), Pattern.VERTICAL_UP, 2, true, false);
		world.addMover(world, new Vector2(segmentStart + 9, 8), Pattern.VERTICAL_DOWN, 2, true, false);
		world.addTower(new Vector2(segmentStart + 13, Platform.thickness), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 15);
		world.setElapsed(segmentStart + 15);
		return world;
	}

	/**
	 * Same layout as buildDoubleDeck, differing only in the fifth addMover argument
	 * being true.
	 */
	public static World buildDoubleDeckTrue(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		world.addBlock(segmentStart, 8, 12, 4);
		world.addBlock(segmentStart, 18, 12, 6);
		world.addBlock(segmentStart + 12, 8, 4, 2);

		// Upper pair
		world.addMover(world, new Vector2(segmentStart + 3, 14), Pattern.VERTICAL_UP, 2, true, false);
		world.addMover(world, new Vector2(segmentStart + 9, 14), Pattern.VERTICAL_DOWN, 2, true, false);
		// Lower pair
		world.addMover(world, new Vector2(segmentStart + 3, 4), Pattern.VERTICAL_UP, 2, true, false);
		world.addMover(world, new Vector2(segmentStart + 9, 4), Pattern.VERTICAL_DOWN, 2, true, false);
		world.addTower(new Vector2(segmentStart + 12 + 0.5f, 10), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 16);

		// Same optional rock as buildDoubleDeck. This keeps the number of random draws equal
		// between the two variants.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + 14, 2), RockType.GROUND);

		world.setElapsed(segmentStart + 16);
		return world;
	}

	public static World buildNarrowPass(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// Two narrow blocks at s with third argument 2. The lower one spans second arguments 2..10
		// and the upper one starts at 14.
		world.addBlock(segmentStart, 2, 2, 8);
		world.addBlock(segmentStart, 14, 2, 8);

		// Both movers share x s+5 and pass true for the last two arguments, unlike the runway
		// builders, which pass false for the last one.
		world.addMover(world, new Vector2(segmentStart + 5, 7), Pattern.VERTICAL_UP, 2, true, true);
		world.addMover(world, new Vector2(segmentStart + 5, 12), Pattern.VERTICAL_DOWN, 2, true, true);
		world.addTower(new Vector2(segmentStart + 7, Platform.thickness), world);

		// The range localStart..s+9 makes this one of the shortest builders after the lead.
		LevelSegments.addSpan(world, localStart, segmentStart + 9);
		world.setElapsed(segmentStart + 9);
		return world;
	}

	/**
	 * The buildNarrowPass layout with the platform one unit further right, plus a second pair of
	 * blocks at segmentStart + 12. This makes the segment 15 long instead of 9.
	 */
	public static World buildShaftWide(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		world.addBlock(segmentStart, 2, 2, 8);
		world.addBlock(segmentStart, 14, 2, 8);

		world.addMover(world, new Vector2(segmentStart + 5, 7), Pattern.VERTICAL_UP, 2, true, true);
		world.addMover(world, new Vector2(segmentStart + 5, 12), Pattern.VERTICAL_DOWN, 2, true, true);
		world.addTower(new Vector2(segmentStart + 8, Platform.thickness), world);

		// The second pair repeats the first pair's second, third and fourth arguments, shifted 12
		// to the right.
		world.addBlock(segmentStart + 12, 2, 2, 8);
		world.addBlock(segmentStart + 12, 14, 2, 8);

		LevelSegments.addSpan(world, localStart, segmentStart + 15);
		world.setElapsed(segmentStart + 15);
		return world;
	}

	/**
	 * Places no blocks at all, only three movers and a ground platform at s+8. Apart from
	 * buildFlat, it is the only builder without addBlock.
	 */
	public static World buildSlopeDeck(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// The movers step from (s+5, 5) to (s+3, 10) to (s+7, 14). The middle one uses
		// HORIZONTAL_LEFT and the outer two VERTICAL_UP.
		world.addMover(world, new Vector2(segmentStart + 5, 5), Pattern.VERTICAL_UP, 2, true, true);
		world.addMover(world, new Vector2(segmentStart + 3, 10), Pattern.HORIZONTAL_LEFT, 2, true, true);
		world.addMover(world, new Vector2(segmentStart + 7, 14), Pattern.VERTICAL_UP, 2, true, true);
		world.addTower(new Vector2(segmentStart + 8, Platform.thickness), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 12);
		world.setElapsed(segmentStart + 12);
		return world;
	}

	public static World buildLazerBridge(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// The ground block (s, 2, 12, 6) is 12 long, matching the registered end s+12. The small
		// block at (s+8, 8, 4, 2) sits on it.
		world.addBlock(segmentStart, 2, 12, 6);
		world.addBlock(segmentStart, 14, 2, 8);
		world.addBlock(segmentStart + 8, 8, 4, 2);

		// Turret y values follow the blocks beneath: 2+6 = 8 for the first and 8+2 = 10 for the
		// second, which sits at x s+10.
		world.addTurret(world, new Vector2(segmentStart, 8), ShotType.LAZER);
		world.addTurret(world, new Vector2(segmentStart + 10, 10), ShotType.LAZER);
		world.addTower(new Vector2(segmentStart + 4, 8), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 12);
		world.setElapsed(segmentStart + 12);
		return world;
	}

	/**
	 * The buildLazerBridge layout plus one more block at 13.5 and a third LAZER turret above it at
	 * 15.5.
	 */
	public static World buildLazerTriple(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		world.addBlock(segmentStart, 2, 12, 6);
		world.addBlock(segmentStart, 14, 2, 8);
		world.addBlock(segmentStart + 8, 8, 4, 2);
		// A second small block above the first. Its 13.5 plus 2 gives 15.5, the y of the extra
		// turret below.
		world.addBlock(segmentStart + 8, 13.5f, 4, 2);

		world.addTurret(world, new Vector2(segmentStart, 8), ShotType.LAZER);
		world.addTurret(world, new Vector2(segmentStart + 10, 10), ShotType.LAZER);
		world.addTurret(world, new Vector2(segmentStart + 10, 15.5f), ShotType.LAZER);
		world.addTower(new Vector2(segmentStart + 4, 8), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 12);
		world.setElapsed(segmentStart + 12);
		return world;
	}

	/**
	 * The buildLazerBridge layout with REGULAR turrets in place of LAZER ones.
	 */
	public static World buildRegularBridge(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		world.addBlock(segmentStart, 2, 12, 6);
		world.addBlock(segmentStart, 14, 2, 8);
		world.addBlock(segmentStart + 8, 8, 4, 2);

		// Same positions as buildLazerBridge; only the ShotType argument differs.
		world.addTurret(world, new Vector2(segmentStart, 8), ShotType.REGULAR);
		world.addTurret(world, new Vector2(segmentStart + 10, 10), ShotType.REGULAR);
		world.addTower(new Vector2(segmentStart + 4, 8), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 12);
		world.setElapsed(segmentStart + 12);
		return world;
	}

	public static World buildCorner(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// The ground block's third argument 16 matches the registered end s+16. The blocks at s+8
		// and s+12 climb in steps of 2 from y 8.
		world.addBlock(segmentStart, 2, 16, 6);
		world.addBlock(segmentStart, 14, 2, 8);
		world.addBlock(segmentStart + 8, 8, 8, 2);
		world.addBlock(segmentStart + 12, 10, 4, 2);

		// Each turret y is the second plus fourth argument of the block below it: 2+6 = 8, 8+2 =
		// 10 and 10+2 = 12, at x s, s+10 and s+14.
		world.addTurret(world, new Vector2(segmentStart, 8), ShotType.REGULAR);
		world.addTurret(world, new Vector2(segmentStart + 10, 10), ShotType.REGULAR);
		world.addTurret(world, new Vector2(segmentStart + 14, 12), ShotType.REGULAR);
		world.addTower(new Vector2(segmentStart + 4, 8), world);

		LevelSegments.addSpan(world, localStart, segmentStart + 16);
		world.setElapsed(segmentStart + 16);
		return world;
	}

	public static World buildShaftSingle(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// Left wall
		world.addBlock(segmentStart, 4, 2, world.getLevelHeight() - 4);
		// A pillar at s+6 topped by (s+6, 10, 4, 2). The platform at (s+6.5, 12) stands on that
		// top, 10+2.
		world.addBlock(segmentStart + 6, 2, 2, 10);
		world.addBlock(segmentStart + 6, 10, 4, 2);
		// Right wall
		world.addBlock(segmentStart + 10 + 1.5f * 2, 4, 2, world.getLevelHeight() - 4);
		world.addTower(new Vector2(segmentStart + 6 + 0.5f, 12), world);

		// Five LEFT jellies at x s+2, with y rising from 4 to 12 in steps of 2.
		world.addJelly(world, new Vector2(segmentStart + 2, 4), Side.LEFT);
		world.addJelly(world, new Vector2(segmentStart + 2, 6), Side.LEFT);
		world.addJelly(world, new Vector2(segmentStart + 2, 8), Side.LEFT);
		world.addJelly(world, new Vector2(segmentStart + 2, 10), Side.LEFT);
		world.addJelly(world, new Vector2(segmentStart + 2, 12), Side.LEFT);

		// Three RIGHT jellies at x s+12, listed from y 8 down to 4, facing the left column across
		// the shaft.
		world.addJelly(world, new Vector2(segmentStart + 12, 8), Side.RIGHT);
		world.addJelly(world, new Vector2(segmentStart + 12, 6), Side.RIGHT);
		world.addJelly(world, new Vector2(segmentStart + 12, 4), Side.RIGHT);

		// Start new segment
		world.setElapsed(segmentStart + 15);

		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}

	public static World buildCheckerFlat(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		// Eight 2-wide blocks in three columns at s, s+6 and s+13. The s+12 block is 4 wide so it
		// can carry the platform at (s+12.5, 12).
		world.addBlock(segmentStart, 4, 2, 2);
		world.addBlock(segmentStart, 10, 2, 2);
		world.addBlock(segmentStart, 16, 2, 2);
		world.addBlock(segmentStart + 6, 7, 2, 2);
		world.addBlock(segmentStart + 6, 13, 2, 2);
		world.addBlock(segmentStart + 13, 4, 2, 2);
		world.addBlock(segmentStart + 12, 10, 4, 2);
		world.addBlock(segmentStart + 13, 16, 2, 2);
		world.addTower(new Vector2(segmentStart + 12 + 0.5f, 12), world);

		// Start new segment
		world.setElapsed(segmentStart + 15);

		// When true, the rock lands at (s+7, 2), under the middle column.
		if (world.getRandom().nextBoolean())
			world.addRock(world, new Vector2(segmentStart + 7, 2), RockType.GROUND);

		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}

	/**
	 * The buildCheckerFlat layout with its two middle blocks replaced by one pillar, and no
	 * rock.
	 */
	public static World buildGridFlat(World world) {
		float localStart = world.getElapsed();
		float segmentStart = world.getElapsed() + 4;

		world.addBlock(segmentStart, 4, 2, 2);
		world.addBlock(segmentStart, 10, 2, 2);
		world.addBlock(segmentStart, 16, 2, 2);
		// Middle pillar
		world.addBlock(segmentStart + 6, 4, 2, 12);
		// The right column matches buildCheckerFlat, so the platform stays at (s+12.5, 12).
		world.addBlock(segmentStart + 13, 4, 2, 2);
		world.addBlock(segmentStart + 12, 10, 4, 2);
		world.addBlock(segmentStart + 13, 16, 2, 2);
		world.addTower(new Vector2(segmentStart + 12 + 0.5f, 12), world);

		// Start new segment
		world.setElapsed(segmentStart + 15);

		// No getRandom call is made, so unlike buildCheckerFlat this builder takes no draw from
		// the world's generator.
		LevelSegments.addSpan(world, localStart, world.getElapsed());
		return world;
	}
}
