/*
 * Boots once with GMG properties, then calls Mid's static helpers directly. It covers the string
 * encoding and the 8-byte-block cipher round trip, saveState keeping one record that loadState
 * reads back, and loadGameInfo picking per-country fields from semicolon-separated properties. It
 * also covers detectCountry reading the number's prefix and filterMenuItems dropping item 19. The
 * tests share Mid's static fields, such as countryIndex.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class MidRecordTest
{
    @BeforeClass
    public static void boot() throws Exception
    {
        // Game1's name has three fields and its description two, so some country indexes run past
        // the end of a list; Game2 has only a URL.
        Phone.boot("GMG-Mode: on", "GMG-URL: http://games", "GMG-Location: menu", "GMG-Game1-Name: Alpha;Beta_Two;Gamma",
                "GMG-Game1-URL: http://one", "GMG-Game1-Desc: first;second_text", "GMG-Game2-URL: http://two");
        Phone.until("the language list", () -> GameCore.gameState == 1 && GameCore.screenState == 4);
    }

    @Test
    public void stringsAndTheCipherRoundTrip() throws Exception
    {
        String longest = new String(new char[127]).replace('\0', 'x');
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // null is encoded as well and reads back as "" below.
        for (String s : new String[] { "044123", null, longest, "e" })
        {
            bytes.write(Mid.encodeString(s));
        }
        // 138 bytes: zero-padded to whole 8-byte blocks
        byte[] plain = bytes.toByteArray();
        byte[] sealed = Mid.encrypt(plain);
        // 138 bytes round up to 18 blocks of 8, which is 144.
        assertEquals(144, sealed.length);
        assertFalse(Arrays.equals(Arrays.copyOf(plain, 144), sealed));
        byte[] opened = Mid.decrypt(sealed);
        // decrypt returns the zero padding too, so the comparison is with the padded copy;
        // readString then stops before the zero tail.
        assertArrayEquals(Arrays.copyOf(plain, 144), opened);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(opened));
        for (String s : new String[] { "044123", "", longest, "e" })
        {
            assertEquals(s, Mid.readString(in));
        }
    }

    @Test
    public void loadStateReadsTheLastSavedState() throws Exception
    {
        Mid.msisdn = "044111";
        Mid.countryIndex = 3;
        Mid.saveState();
        Mid.msisdn = "049222";
        Mid.boxStringTwo = "two";
        Mid.boxStringThree = "three";
        Mid.timestamp = 123456789012L;
        Mid.countryIndex = 4;
        Mid.saveState();
        RecordStore store = RecordStore.openRecordStore("ud_box", false);
        // The second save replaces the first, leaving one record.
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
        // Every field is set to a value neither save wrote, so loadState must overwrite all five.
        Mid.msisdn = Mid.boxStringTwo = Mid.boxStringThree = "?";
        Mid.timestamp = 0;
        Mid.countryIndex = 0;
        Mid.loadState();
        assertEquals("049222 two three 123456789012 4",
                Mid.msisdn + " " + Mid.boxStringTwo + " " + Mid.boxStringThree + " " + Mid.timestamp + " " + Mid.countryIndex);
    }

    private static String game(int country, int index)
    {
        Mid.countryIndex = country;
        GameCore.GameInfo info = Mid.loadGameInfo(index);
        return info.title + "|" + info.text + "|" + info.url;
    }

    @Test
    public void gameInfoTakesTheCountrysFieldOfEachProperty()
    {
        // Country -1 and country 0 both take the first field.
        assertEquals("Alpha|first|http://one", game(-1, 0));
        assertEquals("Alpha|first|http://one", game(0, 0));
        // An underscore inside a field comes back as a space.
        assertEquals("Beta Two|second text|http://one", game(1, 0));
        // fewer fields than the country index: the last one
        assertEquals("Gamma|second text|http://one", game(4, 0));
        // no description: the URL, taken whole
        assertEquals("|http://two|http://two", game(1, 1));
    }

    @Test
    public void detectCountryReadsTheFirstThreeDigitsOfTheZedid()
    {
        String[] zedids = { "0331234", "0441234", "0491234", "0391234", "0341234", "3531234", "0991234", "04", "abc" };
        // The prefixes 033, 044, 049, 039 and 034 give 1, 0, 2, 3 and 4, and 353 also gives 0. An
        // unknown prefix, fewer than three digits or non-digits give -1.
        int[] countries = { 1, 0, 2, 3, 4, 0, -1, -1, -1 };
        for (int i = 0; i < zedids.length; i++)
        {
            Mid.msisdn = zedids[i];
            assertEquals(zedids[i], countries[i], Mid.detectCountry());
        }
        // Resets the shared countryIndex that other tests here read and set.
        Mid.countryIndex = 0;
    }

    @Test
    public void moreGamesStaysInTheMainMenuOnlyWhenShownThere()
    {
        // initSettings has filtered the menu with GMG-Location "menu"
        assertArrayEquals(new short[] { 1, 2, 14, 3, 19, 6, 20, 21 }, GameCore.screenItems[0]);
        Mid.showInMenu = false;
        Mid.filterMenuItems();
        assertArrayEquals(new short[] { 1, 2, 14, 3, 6, 20, 21 }, GameCore.screenItems[0]);
    }
}
