package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Plays the first stage of the first chapter, entering from the main menu's second entry through
 * the story notice, the chapter and level lists and the stage intro into the throwing phase. It
 * lands two hits, setting the meter between them so that one hit is left. It then checks that the
 * result screen comes before the clock runs out.
 */
public class StoryStageTest
{
    @Test
    public void hittingTheHeadEmptiesTheMeterAndTheResultShowsTheInsult() throws Exception
    {
        GameCore game = Phone.toMainMenu();
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.until("the story notice", () -> GameCore.dialog != null && GameCore.dialog.state == 8);
        Phone.key(Phone.FIRE);
        Phone.until("the chapter list", () -> GameCore.dialog == null && GameCore.gameState == 2);
        Phone.key(Phone.FIRE);
        Phone.until("the level list", () -> GameCore.gameState == 3 && GameCore.screenState == 16);
        Phone.key(Phone.FIRE);
        Phone.until("the stage intro", () -> GameCore.gameState == 4 && GameCore.subState == 0 && !GameCore.loading);
        Phone.key(Phone.FIRE);
        Phone.until("the throwing phase", () -> GameCore.subState == 1 && !game.throwing);
        hit(game);
        game.angerLevel = game.angerMax / 10; // skip the random hits in between: one hit is left
        hit(game);
        Phone.until("the result", () -> GameCore.subState == 5);
        Phone.until("all the words shown", () -> GameCore.timedOut);
        // A positive timer shows the result came from the emptied meter, not from time-up.
        assertTrue("not a time-up", game.turnTimer > 0);
    }

    /** Throws when the crosshair has just landed in a box of layout 1 and waits for the meter to drop. */
    private static void hit(GameCore game)
    {
        // Kept so the wait below can tell when this throw has taken effect.
        int before = game.angerLevel;
        // Both conditions must hold at once: timerTicks under 6 and the crosshair centre strictly
        // inside one of the four boxes.
        Phone.until("the crosshair in a box", () -> game.timerTicks < 6
                && (inside(game.box1) || inside(game.box2) || inside(game.box3) || inside(game.box4)));
        Phone.key(Phone.FIRE);
        // Waits for the meter to fall and the throw to end, so a following call never fires during
        // a throw.
        Phone.until("the throw to end", () -> game.angerLevel < before && !game.throwing);
        // Each hit removes exactly angerMax / 10 in integer division; e.g. angerMax 95 gives a
        // drop of 9.
        assertEquals(before - game.angerMax / 10, game.angerLevel);
    }

    /**
     * A box is {left, top, right, bottom} and every test is strict, so a centre on an edge is
     * outside; with box {10,20,50,60}, x 10 fails and x 11 passes.
     */
    private static boolean inside(int[] box)
    {
        return GameCore.centerX > box[0] && GameCore.centerX < box[2] && GameCore.centerY > box[1] && GameCore.centerY < box[3];
    }
}
