/*
 * Plays the sixteen-tile picture puzzle that follows a won fourth level to the end by key presses,
 * and checks that it returns to the main menu. The test copies the shuffled slot order and plans a
 * selection sort of swaps on that copy. It turns each swap into cursor moves plus two FIRE
 * presses, then types the whole sequence in one go.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class PictureMiniGameTest
{
    @Test
    public void orderingThePictureTilesAfterChapterFourReturnsToTheMainMenu() throws Exception
    {
        MemoryMiniGameTest.winLevelFour(3);
        assertEquals(12, GameCore.subState);
        // Cloned so the planning below can swap entries locally without writing to the game's own
        // array.
        int[] board = Mid.menuCanvas.memoryGame2.slotOrder.clone();
        List<Integer> keys = new ArrayList<>();
        int cursor = 0;
        // Slot s must end up holding tile s+1, and slots before s are already done, so the search
        // starts at s; e.g. board {2,1,...} finds tile 1 at index 1 and plans one swap.
        for (int slot = 0; slot < 16; slot++)
        {
            int from = slot;
            // Ends only if the board holds each tile 1..16 exactly once.
            while (board[from] != slot + 1)
            {
                from++;
            }
            if (from != slot)
            {
                // The two FIRE presses at the two slots stand for one swap, which the next two
                // lines mirror on the copy.
                moveCursor(keys, cursor, from);
                keys.add(Phone.FIRE);
                moveCursor(keys, from, slot);
                keys.add(Phone.FIRE);
                board[from] = board[slot];
                board[slot] = slot + 1;
                // The cursor is left on the target slot, so the next move is planned from there.
                cursor = slot;
            }
        }
        MemoryMiniGameTest.type(keys.stream().mapToInt(Integer::intValue).toArray());
        Phone.until("the ordered picture", () -> MemoryGame2.allMatched);
        assertFalse(MemoryGame2.timeUp);
        Phone.key(Phone.FIRE);
        Phone.until("the main menu", () -> GameCore.gameState == 1 && GameCore.screenState == 0);
    }

    /**
     * Appends arrow keys to move on a 4x4 grid where index = row*4 + col, rows first and then
     * columns; e.g. from 1 (row 0, col 1) to 14 (row 3, col 2) gives DOWN, DOWN, DOWN, RIGHT.
     */
    private static void moveCursor(List<Integer> keys, int from, int to)
    {
        for (int row = from / 4; row != to / 4; row += row < to / 4 ? 1 : -1)
        {
            keys.add(row < to / 4 ? Phone.DOWN : Phone.UP);
        }
        for (int col = from % 4; col != to % 4; col += col < to % 4 ? 1 : -1)
        {
            keys.add(col < to % 4 ? Phone.RIGHT : Phone.LEFT);
        }
    }
}
