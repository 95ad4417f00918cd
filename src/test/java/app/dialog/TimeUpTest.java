/*
 * Starts the first story stage and cuts the clock short. The test checks that time-up shows the
 * result with timedOut and that FIRE opens the game-over list. Its first entry must restart stage
 * 0 with the clock reset to levelTimes[0].
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUpTest
{
    @Test
    public void timeUpLeadsToTheGameOverListWhoseRetryRestartsTheClock() throws Exception
    {
        GameCore game = Phone.toMainMenu();
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.until("the story notice", () -> GameCore.dialog != null && GameCore.dialog.state == 8);
        Phone.key(Phone.FIRE);
        Phone.until("the chapter list", () -> GameCore.dialog == null && GameCore.gameState == 2);
        // The first FIRE picks the first chapter, the second the first level.
        Phone.keys(Phone.FIRE, Phone.FIRE);
        Phone.until("the stage intro", () -> GameCore.gameState == 4 && GameCore.subState == 0 && !GameCore.loading);
        Phone.key(Phone.FIRE);
        Phone.until("the throwing phase", () -> GameCore.subState == 1 && !game.throwing);
        game.turnTimer = 20; // skip most of the 96 s clock
        Phone.until("the time-up result", () -> GameCore.subState == 5 && GameCore.timedOut);
        // The timer stops at exactly zero, not below.
        assertEquals(0, game.turnTimer);
        Phone.key(Phone.FIRE);
        assertEquals(6, GameCore.subState);
        assertEquals(12, GameCore.screenState);
        Phone.key(Phone.FIRE);
        Phone.until("the same stage again", () -> GameCore.subState == 0 && !GameCore.loading);
        // Retry sets turnTimer back to the stage's start value instead of keeping the zero from
        // time-up.
        assertEquals(game.levelTimes[0], game.turnTimer);
        assertEquals(0, GameCore.stageIndex);
    }
}
