/*
 * From quick mode's result at subState 5, the right soft key opens the pause list (subState 7,
 * screenState 11), and FIRE on it returns to 5. A system pauseApp call opens the same pause list.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class PauseTest
{
    @Test
    public void rightSoftKeyOrTheSystemPausesAndResumeReturns() throws Exception
    {
        Phone.toMainMenu();
        Phone.key(Phone.FIRE);
        Phone.until("the quick-mode result", () -> GameCore.gameState == 4 && GameCore.subState == 5 && !GameCore.loading);
        Phone.key(Phone.RSK);
        assertEquals(7, GameCore.subState);
        assertEquals(11, GameCore.screenState);
        Phone.key(Phone.FIRE);
        assertEquals(5, GameCore.subState);
        Mid.instance.pauseApp();
        assertEquals(7, GameCore.subState);
        assertEquals(11, GameCore.screenState);
    }
}
