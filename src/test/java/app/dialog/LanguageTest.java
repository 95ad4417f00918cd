package app.dialog;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class LanguageTest
{
    @Test
    public void languageChosenInOptionsReloadsTheStringsAndIsStored() throws Exception
    {
        Phone.toMainMenu();
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the options list", () -> GameCore.screenState == 3);
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.until("the language list", () -> GameCore.screenState == 4);
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the options list again", () -> GameCore.screenState == 3);
        assertEquals(3, Mid.countryIndex);
        String italian = new String(GameCore.class.getResourceAsStream("/x/langit.dat").readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(italian.split("\r\n")[3], GameCore.strings[3]);
        // The layout matches what MidRecordTest shows saveState writing: three strings, a long
        // timestamp, then the country index as an int.
        DataInputStream stored = Mid.openRecordStream("ud_box");
        Mid.readString(stored);
        Mid.readString(stored);
        Mid.readString(stored);
        stored.readLong();
        assertEquals(3, stored.readInt());
    }
}
