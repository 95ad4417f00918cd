package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class KeyInputTest
{
    private final KeyInput keys = GameCore.keys;

    @Before
    public void empty()
    {
        keys.clear();
    }

    private void expect(int state, char key)
    {
        assertTrue("an event is pending", keys.pending);
        assertEquals(key, keys.nextChar());
        assertEquals(key, keys.key);
        assertEquals(state, keys.state);
    }

    @Test
    public void eventsComeOutInOrderAsPressThenRelease()
    {
        // 100 rounds of four events lap the 60-slot ring several times
        for (int round = 0; round < 100; round++)
        {
            keys.press('5');
            keys.press(Phone.DOWN);
            keys.release('5');
            keys.release(Phone.DOWN);
            expect(0, '5');
            expect(0, '\u0006');
            expect(1, '5');
            expect(1, '\u0006');
            assertFalse(keys.pending);
        }
        assertEquals('\b', keys.nextChar());
    }

    @Test
    public void digitsGiveTheirCharsAndOtherKeysTheMidletCodes()
    {
        for (char digit : "0123456789*#".toCharArray())
        {
            keys.press(digit);
            expect(0, digit);
        }
        int[] codes = { Phone.LSK, Phone.RSK, Phone.FIRE, Phone.LEFT, Phone.RIGHT, Phone.UP, Phone.DOWN, -8 };
        for (int i = 0; i < codes.length; i++)
        {
            keys.release(codes[i]);
            expect(1, "\u0000\u0001\u0002\u0003\u0004\u0005\u0006\t".charAt(i));
        }
    }

    @Test
    public void unmappedKeysAreDroppedAndClearEmptiesTheQueue()
    {
        keys.press(-20);
        keys.release('A');
        assertFalse(keys.pending);
        keys.press('1');
        keys.press(Phone.FIRE);
        keys.clear();
        assertFalse(keys.pending);
        keys.press('2');
        expect(0, '2');
    }

    @Test
    public void multiTapCyclesAPadIntoTheTextWithinMaxLength()
    {
        keys.text = new StringBuffer();
        keys.maxLength = 2;
        keys.multiTapMode = true;
        keys.press('2');
        keys.press('2'); // a quick second tap on "ABC2" turns A into B
        keys.press('3');
        keys.press('4'); // the full text gives up its last character
        keys.multiTapMode = false;
        assertEquals("BG", keys.text.toString());
        assertFalse("taps are not queued as keys", keys.pending);
    }
}
