package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class MemoryMiniGameTest
{
    @Test
    public void winningTheGridGameAfterChapterOneUnlocksChapterTwo() throws Exception
    {
        winLevelFour(0);
        assertEquals(9, GameCore.subState);
        MemoryGame.matchesFound = 14; // fourteen of the fifteen hits already made
        Phone.until("a highlighted cell", () -> MemoryGame.state == 1);
        Phone.key('1' + MemoryGame.answerIndex);
        Phone.until("the win", () -> MemoryGame.gameWon);
        assertFalse(MemoryGame.outOfTime);
        Phone.key(Phone.FIRE);
        Phone.until("the chapter-start card", () -> GameCore.gameState == 6);
        assertEquals(1, GameCore.chapterIndex);
        assertEquals(2, GameCore.chapterUnlocked[1]);
    }

    /** Boots, opens story mode, wins level 4 of the chapter and dismisses the mini-game's intro page. */
    static void winLevelFour(int chapter) throws Exception
    {
        GameCore game = Phone.boot();
        Phone.until("the language list", () -> GameCore.gameState == 1 && GameCore.screenState == 4);
        Phone.keys(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.FIRE);
        Phone.until("the chapter list", () -> GameCore.gameState == 2);
        // progress as if every chapter up to this one and its four levels had been reached
        Arrays.fill(GameCore.chapterUnlocked, 0, chapter + 1, (byte) 2);
        Arrays.fill(GameCore.stageProgress[chapter], (byte) 2);
        for (int c = 0; c < chapter; c++)
        {
            Phone.key(Phone.DOWN);
        }
        Phone.keys(Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.until("the stage intro", () -> GameCore.gameState == 4 && GameCore.subState == 0);
        assertEquals(3, GameCore.stageIndex);
        Phone.key(Phone.FIRE);
        game.angerLevel = game.angerMax / 10; // nine of the ten hits already landed
        while (GameCore.subState != 5)
        {
            Phone.until("the crosshair on the head", () -> GameCore.centerY > 72 && GameCore.centerY < 188
                    && GameCore.centerX < 115 && !game.throwing);
            Phone.key(Phone.FIRE);
            Phone.until("the egg to land", () -> !game.throwing);
        }
        assertTrue(GameCore.startRequested);
        Phone.until("the insult words", () -> GameCore.timedOut);
        Phone.key(Phone.FIRE);
        assertTrue(GameCore.miniGameTransition);
        Phone.key(Phone.FIRE);
        assertFalse(GameCore.miniGameTransition);
    }

    /** Types the keys quickly, a few at a time, each batch taken by the game loop in one step. */
    static void type(int... codes)
    {
        for (int i = 0; i < codes.length; i++)
        {
            Mid.menuCanvas.keyPressed(codes[i]);
            Mid.menuCanvas.keyReleased(codes[i]);
            if (i % 20 == 19 || i == codes.length - 1)
            {
                Phone.until("the key queue to drain", () -> !GameCore.keys.pending);
            }
        }
    }
}
