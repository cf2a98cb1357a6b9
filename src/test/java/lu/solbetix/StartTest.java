package lu.solbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import lu.solbetix.level.World;

public class StartTest {
    private final GameHarness harness = new GameHarness();

    @After
    public void exit() {
        harness.exit();
    }

    @Test
    public void startReachesTheMenuOverARunningNormalWorld() {
        harness.atMenu();
        assertTrue(harness.call(() -> harness.game.getHud().isMenuOpen()));
        assertEquals(World.GameMode.NORMAL, harness.call(() -> harness.game.getListener().getWorld().getMode()));
    }
}
