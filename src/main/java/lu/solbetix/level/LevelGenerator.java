/*
 * Builds a level's contents by picking a path from the world's mode and name, then adding parts
 * until the world's elapsed value reaches a target. buildLevel starts the chain. Normal mode lays
 * a start area and fills to the world's level end. Simulator mode fills 100 units with the world1
 * part set. Tutorial mode hands off to TutorialLevels, chosen by a stored preference, and test
 * mode lays the start area plus five fixed segments. The fill loops draw indices from the world's
 * Random and call LevelSegments builders. addTerrainBlocks then adds rocks to new platforms, and
 * resetPassed extends the level and resets objects left behind the lander.
 */
package lu.solbetix.level;

import com.badlogic.gdx.math.Vector2;
import lu.solbetix.core.Prefs;
import lu.solbetix.core.Util;
import lu.solbetix.entity.hazard.Jelly;
import lu.solbetix.entity.hazard.Squirt;
import lu.solbetix.entity.hazard.Trap;
import lu.solbetix.entity.hazard.Water;
import lu.solbetix.entity.hazard.WaterSprite;
import lu.solbetix.structures.Dock;
import lu.solbetix.structures.Platform;
import lu.solbetix.structures.Rock;
import lu.solbetix.structures.Tower;

import java.util.Random;

/////////////////////////////////////////////////////////////////////////////////////////////////////////
// Class LevelGenerator
/////////////////////////////////////////////////////////////////////////////////////////////////////////
// Builds all different level types.
public final class LevelGenerator {
  /**
   * Log tag, the canonical class name, used by the fill loops when they log a repeated part index.
   */
  private static final String TAG = LevelGenerator.class.getCanonicalName();

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Builds the level according to the world's mode.
  public static World buildLevel(World world, String levelName) {
    // Only one branch runs, tested in this order; a world that matches none of the four modes gets
    // only the terrain pass below.
    if (world.isNormal()) {
      startWorld(world);
    } else if (world.isSimulator()) {
      // Fills 100 units past the current elapsed value; fillLevel lays the start area itself when
      // elapsed is 0 and sends simulator worlds to the world1 part set whatever their name.
      fillLevel(world, 100.0f);
    } else if (world.isTutorial()) {
      // Tutorial layouts come from TutorialLevels, chosen by the saved tutorial preference rather
      // than by the world's name.
      pickTutorial(world, 100.0f);
    } else if (world.isTest()) {
      // Test mode gets the start area followed by five fixed span-and-dock segments, with no
      // random parts.
      buildOpening(world, 100.0f);
    }

    // Runs after every branch so freshly added platforms get rocks; in the simulator path
    // fillLevel has already run this pass, and because that pass marks every platform built, this
    // second one adds nothing.
    addTerrainBlocks(world);
    return world;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  private static World buildOpening(World world, float limitS) {
    // Leaves elapsed at 3, which the first addSegment call reads as its starting point.
    buildStartArea(world);
    // Each call reads the current elapsed value and adds a 2-unit span with a dock at its left
    // end.
    addSegment(world, true);
    addSegment(world, true);
    addSegment(world, true);
    addSegment(world, true);
    addSegment(world, true);

    return world;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Level filler, adds random level parts up to the given distance.
  public static World fillLevel(World world, float limitTime) {
    // Filling resumes from the current elapsed value, so repeated calls extend the level rather
    // than rebuild it.
    float start = world.getElapsed();

    // An elapsed of exactly 0 marks an empty world, and only then is the start area laid; that
    // moves elapsed to 3 but leaves start at 0, so the target stays 0 plus limitTime.
    if (start == 0.0f) {
      buildStartArea(world);
    }

    // setLevelEnd is called on the class, not on this world; for example, start 40 with limit 100
    // sets the end to 140.
    World.setLevelEnd(start + limitTime);

    // Normal worlds get one dock segment before the random parts.
    if (world.isNormal()) {
      addSegment(world, true);
    }

    // Every fill target is start plus limitTime, 140 in the example above; a name that matches
    // none of the four worlds adds no random parts, only the flat stretch and rocks below.
    if (world.getWorldName().equals("world1") || world.isSimulator()) {
      fillWorld1(world, start + limitTime);
    } else if (world.getWorldName().equals("world2")) {
      fillWorld2(world, start + limitTime);
    } else if (world.getWorldName().equals("world3")) {
      fillWorld3(world, start + limitTime);
    } else if (world.getWorldName().equals("world4")) {
      fillWorld4(world, start + limitTime);
    }

    // A flat stretch closes the filled range, and rocks are added only after it, so it is
    // decorated in the same pass.
    LevelSegments.buildFlat(world);

    addTerrainBlocks(world);

    return world;
  }

  /**
   * Extends the level by another 100 units from the current elapsed value, then resets objects
   * behind the lander; platforms are checked in every mode, while every other object list is
   * checked only outside simulator mode.
   */
  public static World resetPassed(World world) {
    fillLevel(world, 100.0f);

    // reset objects lying more than 30 units behind the reference position

    for (Platform p : world.getPlatforms()) {
      // The threshold is the lander's x minus 30; an x of 130 resets what lies left
      // of 100. Platforms are tested by their right edge, so one resets only once it is wholly
      // past.
      if (p.getRight() < world.getLander().getX() - 30) {
        // The reset happens in place on objects the world still holds in its list.
        p.reset();
      }
    }

    // These objects are compared by their left x, unlike platforms, so one resets once its left
    // side passes the threshold even if part of it is still within 30 units of the lander.
    if (!world.isSimulator()) {
      for (Rock p : world.getRocksFront()) {
        if (p.getX() < world.getLander().getX() - 30) {
          p.reset();
        }
      }

      for (Rock p : world.getRocksBack()) {
        if (p.getX() < world.getLander().getX() - 30) {
          p.reset();
        }
      }

      for (Tower p : world.getTowers()) {
        if (p.getX() < world.getLander().getX() - 30) {
          p.reset();
        }
      }

      for (WaterSprite p : world.getWaterSprites()) {
        if (p.getX() < world.getLander().getX() - 30) {
          p.reset();
        }
      }

      for (Jelly p : world.getJellies()) {
        if (p.getX() < world.getLander().getX() - 30) {
          p.reset();
        }
      }

      for (Squirt p : world.getSquirts()) {
        if (p.getX() < world.getLander().getX() - 30) {
          p.reset();
        }
      }

      for (Trap p : world.getTraps()) {
        if (p.getX() < world.getLander().getX() - 30) {
          p.reset();
        }
      }

      for (Water p : world.getWaters()) {
        if (p.getX() < world.getLander().getX() - 30) {
          p.reset();
        }
      }

      for (Dock p : world.getDocks()) {
        if (p.getX() < world.getLander().getX() - 30) {
          p.reset();
        }
      }
    }

    return world;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  private static World pickTutorial(World world, float limitTime) {
    // A blank name, or any name other than the four listed, falls back to tutorial1.
    String name = Prefs.getString("tutorial");

    if ((name.equals("tutorial1")) || Util.isBlank(name)) {
      return TutorialLevels.buildTutorial1(world);
    } else if (name.equals("tutorial2")) {
      return TutorialLevels.buildTutorial2(world);
    } else if (name.equals("tutorial3")) {
      return TutorialLevels.buildTutorial3(world);
    } else if (name.equals("tutorial4")) {
      return TutorialLevels.buildTutorial4(world);
    } else {
      return TutorialLevels.buildTutorial1(world);
    }
  }

  /**
   * Lays a span from 0 to 3 with a dock at (0.5, 2) flagged true, the only dock this class places
   * with that flag.
   */
  private static World buildStartArea(World world) {
    // Start area.
    world.addSegment(0.0f, 3.0f);

    world.addDock(new Vector2(0.5f, 2), world, true);

    // Later parts begin at 3, and fillLevel treats any non-zero elapsed as meaning the start area
    // already exists.
    world.setElapsed(3.0f);
    return world;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  private static World addSegment(World world, boolean addDock) {
    // The span runs from the current elapsed value to 2 past it, and the dock sits at its left end
    // at height Platform.thickness.
    float opening = world.getElapsed();
    LevelSegments.addSpan(world, opening, opening + 2);

    world.addDock(new Vector2(opening, Platform.thickness), world, false);

    return world;
  }

  /**
   * Worlds 2 to 4 get a flat stretch between the start area and their random parts, while world1
   * starts its parts right after the start area; the names are distinct, so at most one of these
   * ifs matches.
   */
  private static World startWorld(World world) {
    // Normal mode fills up to the world's level end rather than a fixed distance.
    buildStartArea(world);

    if (world.getWorldName().equals("world1")) {
      fillWorld1(world, world.getLevelEnd());
    }

    if (world.getWorldName().equals("world2")) {
      LevelSegments.buildFlat(world);
      fillWorld2(world, world.getLevelEnd());
    }

    if (world.getWorldName().equals("world3")) {
      LevelSegments.buildFlat(world);
      fillWorld3(world, world.getLevelEnd());
    }

    if (world.getWorldName().equals("world4")) {
      LevelSegments.buildFlat(world);
      fillWorld4(world, world.getLevelEnd());
    }

    // Every name, including one that matches no world, ends with a flat stretch.
    LevelSegments.buildFlat(world);

    return world;
  }

  // Adds random parts until the given distance is reached, never the same part twice in a row.
  private static World fillWorld1(World world, float limitTime) {
    // Every draw comes from the world's own Random, so the order of parts depends on that
    // generator's state.
    Random r = world.getRandom();
    int limit = 9;

    // nextInt(1) returns only 0, so each call opens with a tower-top part before the loop.
    switch (r.nextInt(1)) {
      case 0:
        LevelSegments.buildTowerTop(world);
        break;

      default:
        break;
    }

    // -1 matches no index, so the first draw is never rejected as a repeat.
    int currentLevelIndex = -1;
    int partCount = 0;

    while (world.getElapsed() < limitTime) {
      // The index is from 0 to 8; cases 0 and 2 both build a ground pit, and cases 1 and 5 both
      // build a tower top. Because the repeat check compares indices, not parts, a draw of 0 then
      // 2 builds two ground pits in a row.
      int i = r.nextInt(limit);

      // A repeated index builds nothing and only logs, and the loop then draws again.
      if (i != currentLevelIndex) {
        switch (i) {
          case 0:
            LevelSegments.buildGroundPit(world);
            currentLevelIndex = 0;
            partCount++;
            break;
          case 1:
            LevelSegments.buildTowerTop(world);
            currentLevelIndex = 1;
            partCount++;
            break;
          case 2:
            LevelSegments.buildGroundPit(world);
            currentLevelIndex = 2;
            partCount++;
            break;
          case 3:
            LevelSegments.buildWallStep(world);
            currentLevelIndex = 3;
            partCount++;
            break;
          case 4:
            LevelSegments.buildHighStep(world);
            currentLevelIndex = 4;
            partCount++;
            break;
          case 5:
            LevelSegments.buildTowerTop(world);
            currentLevelIndex = 5;
            partCount++;
            break;
          case 6:
            LevelSegments.buildLeftBlocks(world);
            currentLevelIndex = 6;
            partCount++;
            break;
          case 7:
            LevelSegments.buildCheckerFlat(world);
            currentLevelIndex = 7;
            partCount++;
            break;
          case 8:
            LevelSegments.buildGridFlat(world);
            currentLevelIndex = 8;
            partCount++;
            break;
          default:
            continue;
        }
      } else {
        com.badlogic.gdx.Gdx.app.log(TAG, "Duplicate level part");
      }
    }

    return world;
  }

  private static World fillWorld2(World world, float limitTime) {
    Random r = world.getRandom();
    // The same loop shape as fillWorld1 over 15 indices, without the opening part.
    int limit = 15;

    int currentLevelIndex = -1;
    int partCount = 0;

    while (world.getElapsed() < limitTime) {
      int i = r.nextInt(limit);

      if (i != currentLevelIndex) {
        switch (i) {
          case 0:
            LevelSegments.buildGroundPit(world);
            currentLevelIndex = 0;
            partCount++;
            break;
          case 1:
            LevelSegments.buildTowerTop(world);
            currentLevelIndex = 1;
            partCount++;
            break;
          case 2:
            LevelSegments.buildRegularBridge(world);
            currentLevelIndex = 2;
            partCount++;
            break;
          case 3:
            LevelSegments.buildWallStep(world);
            currentLevelIndex = 3;
            partCount++;
            break;
          case 4:
            LevelSegments.buildHighStep(world);
            currentLevelIndex = 4;
            partCount++;
            break;
          case 5:
            LevelSegments.buildLazerTriple(world);
            currentLevelIndex = 5;
            partCount++;
            break;
          case 6:
            LevelSegments.buildLeftBlocks(world);
            currentLevelIndex = 6;
            partCount++;
            break;
          case 7:
            LevelSegments.buildLaserRunway(world);
            currentLevelIndex = 7;
            partCount++;
            break;
          case 8:
            LevelSegments.buildVerticalRunwayUp(world);
            currentLevelIndex = 8;
            partCount++;
            break;
          case 9:
            // Index 9 is refused until some part has been built, so a turret pair never opens the
            // fill; a refused draw leaves currentLevelIndex unchanged and the loop draws again.
            if (partCount > 0) {
              LevelSegments.buildTurretPair(world);
              currentLevelIndex = 9;
              partCount++;
            }
            break;
          case 10:
            LevelSegments.buildCrossDeck(world);
            currentLevelIndex = 10;
            partCount++;
            break;
          case 11:
            LevelSegments.buildCheckerFlat(world);
            currentLevelIndex = 11;
            partCount++;
            break;
          case 12:
            LevelSegments.buildGridFlat(world);
            currentLevelIndex = 12;
            partCount++;
            break;
          case 13:
            LevelSegments.buildRegularQuad(world);
            currentLevelIndex = 13;
            partCount++;
            break;
          case 14:
            LevelSegments.buildTallTower(world);
            currentLevelIndex = 14;
            partCount++;
            break;
          default:
            continue;
        }
      } else {
        com.badlogic.gdx.Gdx.app.log(TAG, "Duplicate level part");
      }
    }

    return world;
  }

  private static World fillWorld3(World world, float limitTime) {
    Random r = world.getRandom();
    // Uses 22 indices; both 12 and 14 build a turret guard, so a draw of 12 then 14 gives two
    // guards in a row.
    int limit = 22;

    int currentLevelIndex = -1;
    int partCount = 0;

    while (world.getElapsed() < limitTime) {
      int i = r.nextInt(limit);

      if (i != currentLevelIndex) {
        switch (i) {
          case 0:
            LevelSegments.buildGroundPit(world);
            currentLevelIndex = 0;
            partCount++;
            break;
          case 1:
            LevelSegments.buildTowerTop(world);
            currentLevelIndex = 1;
            partCount++;
            break;
          case 2:
            LevelSegments.buildRegularBridge(world);
            currentLevelIndex = 2;
            partCount++;
            break;
          case 3:
            LevelSegments.buildWallStep(world);
            currentLevelIndex = 3;
            partCount++;
            break;
          case 4:
            LevelSegments.buildHighStep(world);
            currentLevelIndex = 4;
            partCount++;
            break;
          case 5:
            LevelSegments.buildLazerTriple(world);
            currentLevelIndex = 5;
            partCount++;
            break;
          case 6:
            LevelSegments.buildLeftBlocks(world);
            currentLevelIndex = 6;
            partCount++;
            break;
          case 7:
            LevelSegments.buildLaserRunway(world);
            currentLevelIndex = 7;
            partCount++;
            break;
          case 8:
            LevelSegments.buildVerticalRunwayUp(world);
            currentLevelIndex = 8;
            partCount++;
            break;
          case 9:
            LevelSegments.buildDoubleDeckTrue(world);
            currentLevelIndex = 9;
            partCount++;
            break;
          case 10:
            LevelSegments.buildShaftSingle(world);
            currentLevelIndex = 10;
            partCount++;
            break;
          case 11:
            LevelSegments.buildSideRamps(world);
            currentLevelIndex = 11;
            partCount++;
            break;
          case 12:
            // Like index 21, this turret guard waits for a first part, but index 14 builds the
            // same part with no such wait.
            if (partCount > 0) {
              LevelSegments.buildTurretGuard(world);
              currentLevelIndex = 12;
              partCount++;
            }
            break;
          case 13:
            LevelSegments.buildRegularDeck(world);
            currentLevelIndex = 13;
            partCount++;
            break;
          case 14:
            LevelSegments.buildTurretGuard(world);
            currentLevelIndex = 14;
            partCount++;
            break;
          case 15:
            LevelSegments.buildCheckerFlat(world);
            currentLevelIndex = 15;
            partCount++;
            break;
          case 16:
            LevelSegments.buildGridFlat(world);
            currentLevelIndex = 16;
            partCount++;
            break;
          case 17:
            LevelSegments.buildSpikeRamp(world);
            currentLevelIndex = 17;
            partCount++;
            break;
          case 18:
            LevelSegments.buildRegularQuad(world);
            currentLevelIndex = 18;
            partCount++;
            break;
          case 19:
            LevelSegments.buildTallTower(world);
            currentLevelIndex = 19;
            partCount++;
            break;
          case 20:
            LevelSegments.buildTowerGap(world);
            currentLevelIndex = 20;
            partCount++;
            break;
          case 21:
            if (partCount > 0) {
              LevelSegments.buildTurretPair(world);
              currentLevelIndex = 21;
              partCount++;
            }
            break;
          default:
            continue;
        }
      } else {
        com.badlogic.gdx.Gdx.app.log(TAG, "Duplicate level part");
      }
    }

    return world;
  }

  private static World fillWorld4(World world, float limitTime) {
    Random r = world.getRandom();
    // Uses 21 indices; the corner at 2, the lazer deck at 11 and the turret guard at 20 each wait
    // until at least one part is built.
    int limit = 21;

    int currentLevelIndex = -1;
    int partCount = 0;

    while (world.getElapsed() < limitTime) {
      int i = r.nextInt(limit);

      if (i != currentLevelIndex) {
        switch (i) {
          case 0:
            LevelSegments.buildGroundPit(world);
            currentLevelIndex = 0;
            partCount++;
            break;
          case 1:
            LevelSegments.buildTowerTop(world);
            currentLevelIndex = 1;
            partCount++;
            break;
          case 2:
            if (partCount > 0) {
              LevelSegments.buildCorner(world);
              currentLevelIndex = 2;
              partCount++;
            }
            break;
          case 3:
            LevelSegments.buildWallStep(world);
            currentLevelIndex = 3;
            partCount++;
            break;
          case 4:
            LevelSegments.buildHighStep(world);
            currentLevelIndex = 4;
            partCount++;
            break;
          case 5:
            LevelSegments.buildLazerTriple(world);
            currentLevelIndex = 5;
            partCount++;
            break;
          case 6:
            LevelSegments.buildLeftBlocks(world);
            currentLevelIndex = 6;
            partCount++;
            break;
          case 7:
            LevelSegments.buildShaftWide(world);
            currentLevelIndex = 7;
            partCount++;
            break;
          case 8:
            LevelSegments.buildVerticalRunwayUp(world);
            currentLevelIndex = 8;
            partCount++;
            break;
          case 9:
            LevelSegments.buildDoubleDeckTrue(world);
            currentLevelIndex = 9;
            partCount++;
            break;
          case 10:
            LevelSegments.buildLazerBridge(world);
            currentLevelIndex = 10;
            partCount++;
            break;
          case 11:
            if (partCount > 0) {
              LevelSegments.buildLazerDeck(world);
              currentLevelIndex = 11;
              partCount++;
            }
            break;
          case 12:
            LevelSegments.buildSlopeDeck(world);
            currentLevelIndex = 12;
            partCount++;
            break;
          case 13:
            LevelSegments.buildRegularDeck(world);
            currentLevelIndex = 13;
            partCount++;
            break;
          case 14:
            LevelSegments.buildCheckerFlat(world);
            currentLevelIndex = 14;
            partCount++;
            break;
          case 15:
            LevelSegments.buildGridFlat(world);
            currentLevelIndex = 15;
            partCount++;
            break;
          case 16:
            LevelSegments.buildDoubleDeck(world);
            currentLevelIndex = 16;
            partCount++;
            break;
          case 17:
            LevelSegments.buildDoubleDeckTwo(world);
            currentLevelIndex = 17;
            partCount++;
            break;
          case 18:
            LevelSegments.buildNarrowPass(world);
            currentLevelIndex = 18;
            partCount++;
            break;
          case 19:
            LevelSegments.buildWideTower(world);
            currentLevelIndex = 19;
            partCount++;
            break;
          case 20:
            if (partCount > 0) {
              LevelSegments.buildTurretGuard(world);
              currentLevelIndex = 20;
              partCount++;
            }
            break;
          default:
            continue;
        }
      } else {
        com.badlogic.gdx.Gdx.app.log(TAG, "Duplicate level part");
      }
    }

    return world;
  }

  /**
   * A platform gets one rock only if it is not yet marked built, is wider than 3.5, is taller than
   * 4.5 and is not a base; every platform is then marked built, so each is considered only once
   * across calls.
   */
  private static void addTerrainBlocks(World world) {
    for (Platform p : world.getPlatforms()) {
      if ((!p.isBuilt()) && p.getWidth() > 3.5f && p.getHeight() > 4.5f && !p.isBase()) {
        Rock rock;

        // A width under 5 puts a terrain rock at the platform's midpoint minus 1, a quarter of the
        // way up; a platform at (10, 0) that is 4 wide and 8 tall gives (11, 2).
        if (p.getWidth() < 5.0f) {
          rock = world.addRock(world, new Vector2(p.getX() + p.getWidth() / 2.0f - 1.0f, p.getY() + p.getHeight() / 4.0f), Rock.RockType.TERRAIN);
        } else if (world.isWorld3()) {
          // In world3, a small rock goes 1 or 2 units in from the left edge and 3.5 below the top.
          rock = world.addRock(world, new Vector2(p.getX() + world.getRandom().nextInt(2) + 1.0f, p.getTop() - 3.5f), Rock.RockType.TERRAIN_SMALL);
        } else {
          // Otherwise x is the midpoint plus 0.2 or 1.2, and y is the bottom plus the height
          // divided by 2 to 5; x 10, width 6 and height 10 give x 13.2 or 14.2 and y between 2 and
          // 5.
          rock = world.addRock(world, new Vector2(p.getX() + p.getWidth() / 2.0f + world.getRandom().nextInt(2) + 0.2f, p.getY() + p.getHeight() / (world.getRandom().nextInt(4) + 2)), Rock.RockType.TERRAIN_SMALL);
        }

        // keep the rock inside the platform's right edge
        if (rock.getRight() > p.getRight()) {
          // Shifts the rock left so its right edge meets the platform's and keeps its y; a right
          // edge of 16 and a rock width of 3 put x at 13.
          rock.setPosition(new Vector2(p.getRight() - rock.getWidth(), rock.getY()));
        }
      }

      // Set outside the size test, so platforms too small for a rock are not checked again on
      // later passes.
      p.setBuilt(true);
    }
  }
}
