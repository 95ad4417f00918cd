/*
 * Boots with GMG properties so the main menu gains item 19 at row 4, opens it, and checks the page
 * title and text built from strings 19, 39, 90 and 91. FIRE then makes a platform request for the
 * GMG-URL, seen through the emulator's message listener, after which the MIDlet ends.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class MoreGamesTest
{
    @Test
    public void gmgPropertiesAddAMoreGamesPageThatOpensTheGmgUrl() throws Exception
    {
        // MicroEmulator headless only reports a platformRequest as a message; no browser is opened
        List<String> messages = Collections.synchronizedList(new ArrayList<>());
        // The listener is added before boot so no message is missed, and the list is synchronized
        // because the emulator, not the test thread, may call it.
        org.microemu.app.ui.Message.addListener((level, title, text, error) -> messages.add(text));
        Phone.toMainMenu("GMG-Mode: on", "GMG-URL: http://localhost/", "GMG-Location: menu");
        assertEquals(19, GameCore.currentItems[4]);
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the more-games page", () -> GameCore.gameState == 5 && !GameCore.loading);
        String[] s = GameCore.strings;
        assertEquals(s[19], GameCore.gameInfos[GameCore.infoIndex].title);
        assertEquals(s[39] + s[90] + s[91], GameCore.gameInfos[GameCore.infoIndex].text);
        Phone.key(Phone.FIRE);
        Phone.until("the GMG-URL request", () -> messages.stream().anyMatch(m -> m.endsWith("http://localhost/")));
        Phone.until("the MIDlet to end", () -> !GameCore.running && Mid.menuCanvas == null);
    }
}
