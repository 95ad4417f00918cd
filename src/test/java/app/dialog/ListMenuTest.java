/*
 * Drives ListMenu directly, without booting, using rows 16 px high and 8 px apart. press() sends
 * one key and checks the selection. It also checks that the selected row is among
 * firstVisible..lastVisible and lies wholly inside the view, found by summing rowHeight from
 * firstVisible. The cases are a 20-row list scrolling both ways, a 3-row list that clamps without
 * wrapping, and the nine-argument setup restoring the same window from a saved selection and
 * scrollOffset.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class ListMenuTest
{
    /**
     * The arrow keys reach handleKey as the chars Mid.mapKeyCode gives them, and the tests mix
     * these with the digit keys '8' and '2'.
     */
    private static final char DOWN = Mid.mapKeyCode(Phone.DOWN), UP = Mid.mapKeyCode(Phone.UP);

    private final ListMenu menu = new ListMenu();

    /** A list of count rows, 16 px each, 8 px apart, in the bounds GameCore gives lists below the title. */
    private void setup(int count)
    {
        int[] heights = new int[count];
        java.util.Arrays.fill(heights, 16);
        menu.setup(0, new int[] { 0, 40, 240, 251 }, heights, 8, true, 0);
    }

    private void press(char key, int selected)
    {
        menu.handleKey(key, 0);
        assertEquals(selected, menu.selected);
        int top = menu.firstVisibleY();
        for (int i = menu.firstVisible; i < selected; i++)
        {
            top += ListMenu.rowHeight(i);
        }
        assertTrue("row " + selected + " drawn", menu.firstVisible <= selected && selected <= menu.lastVisible);
        assertTrue("row " + selected + " at " + top + " inside the view",
                top >= ListMenu.viewY && top + 16 <= ListMenu.viewY + ListMenu.viewHeight);
    }

    @Test
    public void aLongListScrollsWithTheSelectionAndStopsAtBothEnds()
    {
        setup(20);
        assertTrue("the list is longer than its view", menu.lastVisible < 19);
        for (int i = 1; i <= 19; i++)
        {
            // Odd steps use '8' and even steps the mapped DOWN, so both key paths must move the
            // selection and scroll the same way.
            press(i % 2 == 0 ? DOWN : '8', i);
        }
        // Further presses at row 19 leave it at 19, just as UP and '2' leave row 0, so the list
        // clamps instead of wrapping.
        press(DOWN, 19);
        press('8', 19);
        for (int i = 18; i >= 0; i--)
        {
            press(i % 2 == 0 ? UP : '2', i);
        }
        press(UP, 0);
        press('2', 0);
    }

    @Test
    public void aShortListMovesTheSelectionWithoutWrapping()
    {
        setup(3);
        press(UP, 0);
        press(DOWN, 1);
        press('8', 2);
        press(DOWN, 2);
        press('2', 1);
    }

    @Test
    public void setupWithASavedRowAndOffsetShowsTheSameWindow()
    {
        setup(20);
        for (int i = 1; i <= 15; i++)
        {
            press(DOWN, i);
        }
        int first = menu.firstVisible, last = menu.lastVisible;
        // the 9-argument setup is how GameCore restores a list it returns to
        menu.setup(0, new int[] { 0, 40, 240, 251 }, 20, 16, 8, true, 0, menu.selected, menu.scrollOffset);
        assertEquals(15, menu.selected);
        assertEquals(first, menu.firstVisible);
        assertEquals(last, menu.lastVisible);
        // After the restore, the window must still follow the selection, so UP moves to 14 and
        // keeps the row in view.
        press(UP, 14);
    }
}
