package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class StartTest
{
    @Test
    public void pickingALanguageLoadsItsStringsAndShowsTheSoundList() throws Exception
    {
        Phone.boot();
        Phone.until("the language list", () -> GameCore.gameState == 1 && GameCore.screenState == 4);
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the sound list", () -> GameCore.screenState == 5);
        // DOWN twice from English is German: its lang file gives the Sound list its title
        assertEquals(2, Mid.countryIndex);
        assertEquals("TON", GameCore.strings[5]);
    }
}
