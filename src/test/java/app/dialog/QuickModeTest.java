/*
 * Boots the game, goes through the language and sound lists, the welcome card and the first-run
 * help to the main menu, and starts quick mode with FIRE. At the result screen it reads the word
 * file from the test classpath. It then checks three insults in a row: each must be a line of that
 * file, the layout must go 1, 3, 1, and FIRE must bring at least one different insult.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class QuickModeTest
{
    @Test
    public void quickModeShowsAnInsultFromTheWordFileAndFireGivesTheNextOne() throws Exception
    {
        GameCore game = Phone.boot();
        Phone.until("the language list", () -> GameCore.gameState == 1 && GameCore.screenState == 4);
        // DOWN then FIRE picks the second entry; the language picked here is the one whose words
        // are read from wordfr.dat below.
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.until("the sound list", () -> GameCore.screenState == 5);
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.until("the welcome card", () -> GameCore.dialog != null && GameCore.dialog.state == 6);
        Phone.key(Phone.FIRE);
        Phone.until("the first-run help", () -> GameCore.dialog != null && GameCore.dialog.state == 8);
        Phone.key(Phone.FIRE);
        Phone.until("the main menu", () -> GameCore.dialog == null && GameCore.screenState == 0);
        Phone.key(Phone.FIRE);
        Phone.until("the result screen", () -> GameCore.gameState == 4 && GameCore.subState == 5 && !GameCore.loading);
        List<String> rows;
        try (InputStream in = QuickModeTest.class.getResourceAsStream("/x/wordfr.dat"))
        {
            // Split on '\n' only, so rows are compared exactly; a '\r' left at a line end would
            // make contains fail.
            rows = Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"));
        }
        Set<String> insults = new HashSet<>();
        for (int layout : new int[] { 1, 3, 1 })
        {
            // Each round waits for timedOut, the flag that marks every word of the current insult
            // as shown.
            Phone.until("the words", () -> GameCore.timedOut);
            // Only the first three word choices form a row of this file, joined with commas as the
            // file stores them.
            String insult = String.join(",", Arrays.copyOf(game.wordChoices, 3));
            assertEquals(layout, game.layoutKind);
            assertTrue(insult + " is a row of wordfr.dat", rows.contains(insult));
            insults.add(insult);
            Phone.key(Phone.FIRE);
        }
        // With three rounds, a set larger than one shows FIRE changed the insult at least once.
        assertTrue("FIRE picks a new insult", insults.size() > 1);
    }
}
