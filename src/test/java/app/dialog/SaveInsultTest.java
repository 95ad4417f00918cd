/*
 * Starts quick mode, waits until the whole insult is shown, then saves it from the left-soft-key
 * list into the second slot. It checks both the slot text in memory and the sg_box record.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class SaveInsultTest
{
    @Test
    public void theShownInsultIsSavedIntoTheChosenSlotAndItsRecord() throws Exception
    {
        GameCore game = Phone.toMainMenu();
        Phone.key(Phone.FIRE);
        Phone.until("the quick-mode result", () -> GameCore.gameState == 4 && GameCore.subState == 5 && !GameCore.loading);
        Phone.until("all the words shown", () -> GameCore.timedOut);
        // Expected text: every word followed by one space, so it ends with a trailing space.
        String words = String.join(" ", game.wordChoices) + " ";
        Phone.key(Phone.LSK);
        assertEquals(8, GameCore.subState);
        assertEquals(14, GameCore.screenState);
        // DOWN moves to the second slot, index 1 in textBox and in the record.
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.until("the save dialog", () -> GameCore.dialog != null);
        assertEquals(GameCore.strings[100], new String(GameCore.dialog.message));
        Phone.key(Phone.LSK);
        Phone.until("the dialog to close", () -> GameCore.dialog == null);
        assertEquals(words, game.textBox[1]);
        DataInputStream record = Mid.openRecordStream("sg_box");
        // The record starts with slot 0's string; reading past it makes the next read slot 1.
        Mid.readString(record);
        assertEquals(words, Mid.readString(record));
    }
}
