/*
 * Stores a sg_box record with one filled slot right after boot, then goes through the first-run
 * screens to the saved-insults list. It checks that the list has twenty rows, that slot 2 holds
 * the stored text and that an empty slot holds the empty string.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class SavedInsultsTest
{
    @Test
    public void savedInsultsListShowsTwentySlotsWithTheStoredInsult() throws Exception
    {
        GameCore canvas = Phone.boot();
        // sg_box as an earlier session leaves it (20 x length byte + text), stored before the splash loads it
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        for (int slot = 0; slot < 20; slot++)
        {
            // Only slot 2 has text; the other 19 slots are just a zero length byte.
            String text = slot == 2 ? "YOU OLD SOCK " : "";
            // write(int) keeps the low 8 bits, so this layout limits a slot to 255 bytes.
            record.write(text.length());
            record.write(text.getBytes());
        }
        Mid.storeRecord("sg_box", record.toByteArray());
        Phone.until("the language list", () -> GameCore.gameState == 1 && GameCore.screenState == 4);
        // FIRE with no DOWN keeps the first entry in both the language and the sound list.
        Phone.keys(Phone.FIRE);
        Phone.until("the sound list", () -> GameCore.screenState == 5);
        Phone.key(Phone.FIRE);
        Phone.until("the welcome card", () -> GameCore.dialog != null && GameCore.dialog.state == 6);
        Phone.pause(100);
        Phone.key(Phone.FIRE);
        Phone.until("the first-run help", () -> GameCore.dialog != null && GameCore.dialog.state == 8);
        Phone.pause(100);
        Phone.key(Phone.FIRE);
        Phone.until("the main menu", () -> GameCore.dialog == null && GameCore.screenState == 0);
        // The third main-menu entry opens the saved-insults list.
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the saved-insults list", () -> GameCore.screenState == 14);
        assertEquals(4, canvas.menu.mode);
        assertEquals(20, ListMenu.rowHeights.length);
        assertEquals("YOU OLD SOCK ", canvas.textBox[2]);
        // paintFlatItem draws strings[101] for a slot holding the literal ""
        assertSame("", canvas.textBox[0]);
        // The right soft key leaves the list for the main menu.
        Phone.key(Phone.RSK);
        Phone.until("the main menu again", () -> GameCore.screenState == 0);
    }
}
