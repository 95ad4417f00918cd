/*
 * Moves six rows down from the main menu and confirms that row, then checks the exit dialog: state
 * 1, title strings[21], message strings[41]. It accepts with the left soft key and waits until the
 * game loop, the canvas and the MIDlet instance are all gone, with gameState -1.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class ExitTest
{
    @Test
    public void exitAsksForConfirmationThenEndsTheMidlet() throws Exception
    {
        Phone.toMainMenu();
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the exit question", () -> GameCore.dialog != null);
        assertEquals(1, GameCore.dialog.state);
        assertEquals(GameCore.strings[21], new String(GameCore.dialog.title));
        assertEquals(GameCore.strings[41], new String(GameCore.dialog.message));
        // Phone.toMainMenu notes that a dialog empties the key queue when its loop starts, so the
        // pause keeps the LSK press from being cleared.
        Phone.pause(100);
        Phone.key(Phone.LSK);
        Phone.until("the MIDlet to end", () -> !GameCore.running && Mid.menuCanvas == null && Mid.instance == null);
        assertEquals(-1, GameCore.gameState);
        assertNull(GameCore.dialog);
    }
}
