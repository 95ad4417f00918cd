/*
 * Reaches the help list with digit keys only: five 8s and one 2 leave the selection four rows
 * down, and 5 confirms it. It opens the first entry, checks title strings[27] and message
 * strings[29], then closes it with the right soft key and returns to screenState 6.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest
{
    @Test
    public void helpItemShowsTheHelpTextAndRightSoftKeyClosesIt() throws Exception
    {
        Phone.toMainMenu();
        // the digit keys: 8 down, 2 up, 5 selects
        Phone.keys('8', '8', '8', '8', '8', '2', '5');
        Phone.until("the help list", () -> GameCore.screenState == 6);
        Phone.key(Phone.FIRE);
        Phone.until("the help text", () -> GameCore.dialog != null);
        assertEquals(0, GameCore.dialog.state);
        assertEquals(GameCore.strings[27], new String(GameCore.dialog.title));
        assertEquals(GameCore.strings[29], new String(GameCore.dialog.message));
        Phone.pause(100);
        Phone.key(Phone.RSK);
        Phone.until("the help list again", () -> GameCore.dialog == null && GameCore.screenState == 6);
    }
}
