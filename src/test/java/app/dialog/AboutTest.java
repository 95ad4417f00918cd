/*
 * Drives the app from the main menu five rows down to the about item, then checks the dialog's
 * title and message against entries of GameCore.strings. The right soft key must close it and
 * return to screen state 0.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AboutTest
{
    @Test
    public void aboutItemShowsTitleSubtitleAndTheJadVersion() throws Exception
    {
        Phone.toMainMenu();
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the about text", () -> GameCore.dialog != null);
        String[] s = GameCore.strings;
        assertEquals(s[20], new String(GameCore.dialog.title));
        assertEquals(s[0] + " " + s[155] + " V.1.0.0" + s[31], new String(GameCore.dialog.message));
        Phone.pause(100);
        Phone.key(Phone.RSK);
        Phone.until("the main menu again", () -> GameCore.dialog == null && GameCore.screenState == 0);
    }
}
