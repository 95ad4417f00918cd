/*
 * Stores a progress record, rebuilds a GameCore so the record is read, and checks that locked
 * entries cannot be selected. Extra DOWNs stop the chapter list at index 1 and the level list at
 * index 1. The right soft key steps back through gameState 3, 2 and 1. The second level of chapter
 * two then loads with layoutKind 3.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class LevelSelectTest
{
    @Test
    public void lockedChaptersAndLevelsStayClosedUntilTheSavedProgressOpensThem() throws Exception
    {
        GameCore game = Phone.toMainMenu();
        // progress as saveRecords writes it: stageProgress[4][4] (0 locked, 1 open, 2 reached), chapterUnlocked[4]
        Mid.storeRecord("SAVERECORDS11", new byte[] { 1, 0, 0, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 0, 0 });
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.until("the story notice", () -> GameCore.dialog != null && GameCore.dialog.state == 8);
        // the record is read only when the canvas is made (Mid.run); RMS is not there before boot
        new GameCore();
        Phone.key(Phone.FIRE);
        Phone.until("the chapter list", () -> GameCore.dialog == null && GameCore.gameState == 2);
        Phone.keys(Phone.DOWN, Phone.DOWN);
        assertEquals("chapter 2 open, chapter 3 locked", 1, GameCore.chapterIndex);
        Phone.keys(Phone.FIRE, Phone.DOWN, Phone.DOWN);
        assertEquals(3, GameCore.gameState);
        // Two DOWNs from the first level stop on stage index 1, so the lock stops the selection at
        // the last reachable row.
        assertEquals("level 2 reached, level 3 locked", 1, GameCore.stageIndex);
        Phone.key(Phone.RSK);
        assertEquals(2, GameCore.gameState);
        Phone.key(Phone.RSK);
        assertEquals(1, GameCore.gameState);
        assertEquals(0, GameCore.screenState);
        Phone.keys(Phone.DOWN, Phone.FIRE);
        Phone.until("the chapter list", () -> GameCore.gameState == 2);
        Phone.keys(Phone.FIRE, Phone.DOWN, Phone.FIRE);
        // Waiting for !loading as well makes the chapterIndex and layoutKind read next those of
        // the level actually loaded.
        Phone.until("level 2 of chapter 2", () -> GameCore.gameState == 4 && GameCore.subState == 0 && !GameCore.loading);
        assertEquals(1, GameCore.chapterIndex);
        assertEquals(3, game.layoutKind);
    }
}
