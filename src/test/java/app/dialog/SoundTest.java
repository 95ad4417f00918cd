/*
 * Boots and picks the first language and the first sound entry. By the time the welcome card is
 * shown, music must be enabled and its player started. It then steps through the first-run help,
 * which must show string 29, to the main menu.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

import app.dialog.playw.InsultBox.Mid;

public class SoundTest
{
    @Test
    public void soundOnAtBootTurnsMusicOnThenShowsTheWelcomeCardHelpAndMainMenu() throws Exception
    {
        Phone.boot();
        Phone.until("the language list", () -> GameCore.gameState == 1 && GameCore.screenState == 4);
        Phone.key(Phone.FIRE);
        Phone.until("the sound list", () -> GameCore.screenState == 5);
        Phone.key(Phone.FIRE);
        Phone.until("the welcome card", () -> GameCore.dialog != null && GameCore.dialog.state == 6);
        assertTrue(Mid.musicEnabled);
        // the music player is private to MusicPlayer; its state is what the speaker plays
        java.lang.reflect.Field player = MusicPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        Player music = (Player) player.get(null);
        assertNotNull("no music player", music);
        // STARTED, not merely non-null: a realized or prefetched player would fail here.
        assertEquals(Player.STARTED, music.getState());
        Phone.pause(100);
        Phone.key(Phone.FIRE);
        Phone.until("the first-run help", () -> GameCore.dialog != null && GameCore.dialog.state == 8);
        assertEquals(GameCore.strings[29], new String(GameCore.dialog.message));
        Phone.pause(100);
        Phone.key(Phone.FIRE);
        Phone.until("the main menu", () -> GameCore.dialog == null && GameCore.screenState == 0);
    }
}
