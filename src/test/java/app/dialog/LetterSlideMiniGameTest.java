/*
 * Plays the second chapter's level-four letter puzzle twice: first its clock runs out, leading
 * through the game-over list to a retry, then the new board is solved. A breadth-first search over
 * the 3x3 grid finds the shortest series of blank moves. Those moves are mapped through MOVES to
 * key codes and typed in batches by MemoryMiniGameTest.type. The win must open chapter index 2's
 * start card and mark that chapter 2.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class LetterSlideMiniGameTest
{
    /** Keys that move the blank one cell right, left, down, up (the tile beside it slides in). */
    private static final int[] MOVES = { Phone.LEFT, Phone.RIGHT, Phone.UP, Phone.DOWN };

    @Test
    public void losingTheLetterPuzzleOffersARetryAndSolvingItUnlocksChapterThree() throws Exception
    {
        MemoryMiniGameTest.winLevelFour(1);
        assertEquals(10, GameCore.subState);
        LetterSlideGame puzzle = Mid.menuCanvas.letterGame;
        puzzle.introFrames = 80; // skips the word page and the 180 s clock
        // With 179 of the 180 seconds gone, time-up follows about a second later.
        puzzle.secondsElapsed = 179;
        Phone.until("the time-up", () -> LetterSlideGame.timeUp);
        Phone.key(Phone.FIRE);
        Phone.until("the game-over list", () -> GameCore.subState == 6 && GameCore.screenState == 12);
        Phone.key(Phone.FIRE);
        Phone.until("a new board", () -> GameCore.subState == 10 && !LetterSlideGame.timeUp);
        String moves = solve(puzzle);
        // Up to 21 shuffles are solved in turn. The loop stops at the first unsolvable board,
        // which assertNotNull then reports; otherwise moves holds the path for the last board, the
        // one on screen.
        for (int board = 0; moves != null && board < 20; board++) // as each lost round does
        {
            puzzle.resetGame();
            moves = solve(puzzle);
        }
        assertNotNull("every shuffled board can be solved", moves);
        puzzle.introFrames = 80; // skips the word page
        // Each digit of moves is a MOVES index, so '0' becomes LEFT and '3' becomes DOWN.
        MemoryMiniGameTest.type(moves.chars().map(m -> MOVES[m - '0']).toArray());
        Phone.until("the solved board", () -> LetterSlideGame.won);
        Phone.key(Phone.FIRE);
        Phone.until("the chapter-start card", () -> GameCore.gameState == 6);
        assertEquals(2, GameCore.chapterIndex);
        assertEquals(2, GameCore.chapterUnlocked[2]);
    }

    /** Shortest key sequence (as MOVES indexes) that puts every tile home, or null when none does. */
    private static String solve(LetterSlideGame puzzle)
    {
        // grid is indexed [column][row], so cell = row * 3 + column. Each cell holds its tile's
        // home index as a digit; for example, a tile whose home is row 1, column 2 writes '5'. The
        // solved board therefore reads "012345678", and the tile whose home is 8 plays the blank.
        char[] cells = new char[9];
        for (int cell = 0; cell < 9; cell++)
        {
            LetterTile tile = puzzle.grid[cell % 3][cell / 3];
            cells[cell] = (char) ('0' + tile.homeRow * 3 + tile.homeCol);
        }
        Map<String, String> paths = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        paths.put(new String(cells), "");
        queue.add(new String(cells));
        while (!queue.isEmpty())
        {
            String board = queue.poll();
            if (board.equals("012345678"))
            {
                return paths.get(board);
            }
            int blank = board.indexOf('8');
            // Each pair is a column and row offset in MOVES order. With the blank at centre cell
            // 4, m = 0 reaches column 2, row 1, so cell 5 swaps with the blank.
            int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
            for (int m = 0; m < 4; m++)
            {
                int col = blank % 3 + steps[m][0], row = blank / 3 + steps[m][1];
                if (col >= 0 && col < 3 && row >= 0 && row < 3)
                {
                    char[] next = board.toCharArray();
                    next[blank] = next[row * 3 + col];
                    next[row * 3 + col] = '8';
                    // putIfAbsent returns null only for a board not seen before. Each board is
                    // therefore queued once and keeps its first, shortest path, with the move
                    // digit m appended.
                    if (paths.putIfAbsent(new String(next), paths.get(board) + m) == null)
                    {
                        queue.add(new String(next));
                    }
                }
            }
        }
        // Reached when the queue empties without the goal, as happens for any arrangement of the
        // wrong permutation parity.
        return null;
    }
}
