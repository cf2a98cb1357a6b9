/*
 * Lays out four fixed tutorial levels, each on a span from 0 to 100 with elapsed set directly to
 * 12, then adds hitboxes, blocks and a tutorial stage named after the level. Tutorials 1 to 3
 * place a start dock at (12.5, 2). Tutorial 4 moves the lander to that point instead, and adds a
 * tower and a second dock further along. LevelGenerator.pickTutorial chooses which builder runs.
 */
package lu.solbetix.level;

import com.badlogic.gdx.math.Vector2;
import lu.solbetix.structures.Hitbox;
import lu.solbetix.structures.Platform;
import lu.solbetix.tutorial.TutorialStage;

public class TutorialLevels {
  public static World buildTutorial1(World world) {
    ////////////////////////////////////////////////////////////////
    // Starting area

    LevelSegments.addSpan(world, 0.0f, 100);

    world.addDock(new Vector2(12.5f, 2), world, true);

    // Elapsed is set straight to 12 rather than to the 3 that the generator's start area leaves.
    world.setElapsed(12.0f);

    // The column is 4 wide and 16 tall from (11.5, 1) and is capped by a 2-tall box at y 17, the
    // only one here whose last argument is true.
    world.addHitbox(new Hitbox(new Vector2(11.5f, 1), 4, 16, false));
    world.addHitbox(new Hitbox(new Vector2(11.5f, 17), 4, 2, true));

    world.addBlock(20.0f, 2, 6, 6);
    world.addBlock(6.5f, 7, 4, 6);

    ////////////////////////////////////////////////////////////////
    // events
    world.addTutorialStage(new TutorialStage("tutorial1"));

    return world;
  }

  public static World buildTutorial2(World world) {
    ////////////////////////////////////////////////////////////////
    // Starting area

    LevelSegments.addSpan(world, 0.0f, 100);

    world.addDock(new Vector2(12.5f, 2), world, true);

    world.setElapsed(12.0f);

    // The path rises 11, runs 16 to the right along y 8, and ends at x 31.5 with the true-flagged
    // box.
    world.addHitbox(new Hitbox(new Vector2(11.5f, 1), 4, 11, false));
    world.addHitbox(new Hitbox(new Vector2(15.5f, 8), 16, 4, false));
    world.addHitbox(new Hitbox(new Vector2(31.5f, 8), 2, 4, true));

    world.addBlock(20.0f, 2, 6, 6);
    world.addBlock(6.5f, 7, 4, 6);

    ////////////////////////////////////////////////////////////////
    // events
    world.addTutorialStage(new TutorialStage("tutorial2"));

    return world;
  }

  public static World buildTutorial3(World world) {
    ////////////////////////////////////////////////////////////////
    // Starting area

    LevelSegments.addSpan(world, 0.0f, 100);

    world.addDock(new Vector2(12.5f, 2), world, true);

    world.setElapsed(12.0f);

    world.addHitbox(new Hitbox(new Vector2(11.5f, 1), 4, 14, false));
    world.addHitbox(new Hitbox(new Vector2(15.5f, 11), 16, 4, false));
    // Hitbox receives negative heights such as -15 from y 15 unchanged; after it the path
    // continues along y 1 from x 35.5.
    world.addHitbox(new Hitbox(new Vector2(31.5f, 15), 4, -15, false));
    world.addHitbox(new Hitbox(new Vector2(35.5f, 1), 14, 4, false));
    world.addHitbox(new Hitbox(new Vector2(45.5f, 5), 4, 4, false));
    world.addHitbox(new Hitbox(new Vector2(45.5f, 9), 4, 2, true));

    world.addBlock(20.0f, 2, 6, 6);
    world.addBlock(6.5f, 7, 4, 6);

    ////////////////////////////////////////////////////////////////
    // events
    world.addTutorialStage(new TutorialStage("tutorial3"));

    return world;
  }

  public static World buildTutorial4(World world) {
    ////////////////////////////////////////////////////////////////
    // Starting area

    LevelSegments.addSpan(world, 0.0f, 100);

    // There is no start dock here; the lander is placed at the point where the other tutorials
    // put their dock.
    world.getLander().setPosition(new Vector2(12.5f, 2));

    world.setElapsed(12.0f);

    world.addHitbox(new Hitbox(new Vector2(11.5f, 1), 4, 10, false));
    world.addHitbox(new Hitbox(new Vector2(15.5f, 7), 16, 4, false));
    world.addHitbox(new Hitbox(new Vector2(31.5f, 11), 4, -11, false));
    // The tower stands at x 40 at platform-thickness height, between the drop at 31.5 and the
    // climb at 45.5.
    world.addTower(new Vector2(40.0f, Platform.thickness), world);

    world.addHitbox(new Hitbox(new Vector2(35.5f, 1), 14, 4, false));
    world.addHitbox(new Hitbox(new Vector2(45.5f, 5), 4, 12, false));
    world.addHitbox(new Hitbox(new Vector2(49.5f, 13), 20, 4, false));
    world.addHitbox(new Hitbox(new Vector2(65.5f, 13), 4, -9, false));
    // The last box is true-flagged, and a second dock at 66.5 sits beside this final drop.
    world.addHitbox(new Hitbox(new Vector2(65.5f, 4), 4, -5, true));
    world.addDock(new Vector2(66.5f, Platform.thickness), world, false);

    // The first block's last argument is 4 here against 6 in the other tutorials, and a third
    // block is added at 58.5.
    world.addBlock(20.0f, 2, 6, 4);
    world.addBlock(6.5f, 7, 4, 6);
    world.addBlock(58.5f, 2, 6, 6);

    ////////////////////////////////////////////////////////////////
    // events
    world.addTutorialStage(new TutorialStage("tutorial4"));

    return world;
  }
}
