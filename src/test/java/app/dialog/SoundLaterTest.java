/*
 * From the main menu, the fourth entry opens options and its first entry opens the sound list. The
 * test checks that FIRE there turns music on and returns to options.
 */
package app.dialog;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class SoundLaterTest
{
    @Test
    public void soundOnInOptionsTurnsTheMusicOnAndReturnsToOptions() throws Exception
    {
        Phone.toMainMenu();
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the options list", () -> GameCore.screenState == 3);
        Phone.key(Phone.FIRE);
        Phone.until("the sound list", () -> GameCore.screenState == 5);
        // the boot left the sound off
        Phone.key(Phone.FIRE);
        Phone.until("the options list again", () -> GameCore.screenState == 3);
        assertTrue(Mid.musicEnabled);
    }
}
