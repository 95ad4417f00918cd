/*
 * Checks that WordBank reads the word file of the language at Mid.countryIndex into rows of a
 * fixed column count. One test loads each of the five languages and checks row count, row width
 * and every word. The other uses a small test file to show comma splitting, the cycling of short
 * rows and a last line with no newline.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class WordBankTest
{
    /**
     * Captured per test instance so restore() can put back the list the second test replaces.
     */
    private final String[] codes = Mid.languageCodes;

    @After
    public void restore()
    {
        // Mid.languageCodes is static, so without this the replaced codes would carry over into
        // later tests.
        Mid.languageCodes = codes;
    }

    @Test
    public void eachLanguageFileGivesAtLeast1000RowsOfItsColumnCount()
    {
        // Expected column count for language indexes 0 to 4.
        int[] columns = { 4, 3, 4, 3, 3 };
        for (int language = 0; language < 5; language++)
        {
            Mid.countryIndex = language;
            WordBank bank = new WordBank();
            assertEquals(codes[language], columns[language], bank.count);
            assertTrue(codes[language] + " rows", bank.words.length >= 1000);
            for (String[] row : bank.words)
            {
                assertEquals(columns[language], row.length);
                for (String word : row)
                {
                    // Rejects empty words and any left-over '\r' from '\r\n' line endings.
                    assertFalse(codes[language] + " " + String.join(",", row), word.isEmpty() || word.indexOf('\r') >= 0);
                }
            }
        }
    }

    @Test
    public void rowsSplitOnCommasAndShortRowsCycleTheirFields()
    {
        // word file "x/wordrows.dat" (test resource): its last line has no '\n'
        Mid.languageCodes = new String[] { "rows", "rows", "rows", "rows", "rows" };
        Mid.countryIndex = 0;
        String[][] words = new WordBank().words;
        assertEquals(4, words.length);
        assertArrayEquals(new String[] { "a", "b", "c", "d" }, words[0]);
        // Short rows are filled by cycling their fields: two fields give e,f,e,f, and one field
        // gives solo four times.
        assertArrayEquals(new String[] { "e", "f", "e", "f" }, words[1]);
        assertArrayEquals(new String[] { "solo", "solo", "solo", "solo" }, words[2]);
        // The last row is read even though the file does not end in '\n'.
        assertArrayEquals(new String[] { "last", "x", "y", "z" }, words[3]);
        Mid.countryIndex = 1;
        words = new WordBank().words;
        assertArrayEquals(new String[] { "a", "b", "c" }, words[0]);
        assertArrayEquals(new String[] { "e", "f", "e" }, words[1]);
    }
}
