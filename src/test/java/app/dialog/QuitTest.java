/*
 * Starts quick mode from the main menu, opens the list on the right soft key and picks its third
 * entry. It checks that the dialog shows string 44 and that the left soft key leads back to the
 * main menu.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuitTest
{
    @Test
    public void quitFromThePauseListAsksAndGoesToTheMainMenu() throws Exception
    {
        Phone.toMainMenu();
        Phone.key(Phone.FIRE);
        Phone.until("the quick-mode result", () -> GameCore.gameState == 4 && GameCore.subState == 5 && !GameCore.loading);
        Phone.keys(Phone.RSK, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the quit dialog", () -> GameCore.dialog != null);
        assertEquals(GameCore.strings[44], new String(GameCore.dialog.message));
        Phone.key(Phone.LSK);
        Phone.until("the main menu", () -> GameCore.dialog == null && GameCore.gameState == 1);
        assertEquals(0, GameCore.screenState);
    }
}
