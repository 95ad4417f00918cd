/*
 * Plays the third chapter's level-four mini-game through MemoryMiniGameTest.winLevelFour and the
 * Phone helper. It waits until the indicator lies inside the green marker band and then presses
 * FIRE, reading the private armState field by reflection each round. When the arm sits at position
 * 4, the loop refills playerPower instead of pressing. It ends by checking that the win opens the
 * chapter-start card for chapter index 3 and marks that chapter 2.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class ArmWrestleMiniGameTest
{
    @Test
    public void pinningTheArmAfterChapterThreeUnlocksChapterFour() throws Exception
    {
        MemoryMiniGameTest.winLevelFour(2);
        assertEquals(11, GameCore.subState);
        // armState is private, so reflection with setAccessible lets the loop read the static
        // value through getInt(null).
        Field arm = ArmWrestleScreen.class.getDeclaredField("armState"); // the arm position drawn
        arm.setAccessible(true);
        ArmWrestleScreen.playerPower = 3; // three of the four hits of the first push already made
        long end = System.currentTimeMillis() + 20000;
        while (!ArmWrestleScreen.playerWon)
        {
            assertTrue("timed out waiting for the pin", System.currentTimeMillis() < end);
            // The band top is markerBaseY plus powerSegmentWidth times markerRow, and the
            // indicator counts as inside only when it lies strictly between top and top + 10.
            int top = ArmWrestleScreen.markerBaseY + ArmWrestleScreen.powerSegmentWidth * ArmWrestleScreen.markerRow;
            Phone.until("the pin, or the indicator in the green marker", () -> ArmWrestleScreen.playerWon
                    || ArmWrestleScreen.indicatorY > top && ArmWrestleScreen.indicatorY < top + 10);
            if (arm.getInt(null) == 4) // the gauge fills once more against the pinned arm
            {
                ArmWrestleScreen.playerPower = 4;
                Phone.pause(250);
            }
            else
            {
                Phone.key(Phone.FIRE);
            }
            // Checked after every step, whether FIRE or a refill, so an arm pushed past 4 fails at
            // once instead of at the deadline.
            assertTrue("the pinned arm goes no further", arm.getInt(null) <= 4);
        }
        assertFalse(ArmWrestleScreen.opponentWon);
        Phone.key(Phone.LSK);
        Phone.until("the chapter-start card", () -> GameCore.gameState == 6);
        assertEquals(3, GameCore.chapterIndex);
        assertEquals(2, GameCore.chapterUnlocked[3]);
    }
}
