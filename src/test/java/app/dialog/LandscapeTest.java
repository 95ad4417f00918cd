/*
 * Turns the emulated 240x320 screen to 320x240 on the main menu. While turned, key events stay
 * queued without moving the selection, and the canvas paints only strings[43] wrapped on black,
 * matched pixel for pixel. Turning back lets the held keys drain and quick mode start. Turning
 * again during the result sub-state opens the pause list and saves the sub-state it left.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

public class LandscapeTest
{
    @Test
    public void landscapeShowsTheWarningHoldsTheKeysAndPausesTheStage() throws Exception
    {
        GameCore canvas = Phone.toMainMenu();
        turn(320, 240);
        Phone.until("the menu music to stop", () -> GameCore.resumeMusic);
        canvas.keyPressed(Phone.DOWN);
        canvas.keyReleased(Phone.DOWN);
        Phone.pause(300);
        // The DOWN is still pending, not consumed, so the next line finds the selection on row 0.
        assertTrue(GameCore.keys.pending);
        assertEquals(0, canvas.menu.selected);
        Image shown = Image.createImage(320, 240);
        canvas.paint(shown.getGraphics());
        Image warning = Image.createImage(320, 240);
        Graphics g = warning.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 320, 240);
        // The expected frame is drawn with the same calls as the warning: a black fill, then
        // drawWrapped into the box from 10,10 to 310,230.
        GameCore.font.drawWrapped(g, GameCore.strings[43], 10, 10, 310, 230, 0);
        assertArrayEquals(pixels(warning), pixels(shown));
        turn(240, 320);
        Phone.until("the held keys to be taken", () -> !GameCore.keys.pending);
        // The held DOWN is taken first on turning back, so UP brings the selection to row 0 again
        // before FIRE.
        Phone.keys(Phone.UP, Phone.FIRE);
        Phone.until("the quick-mode result", () -> GameCore.gameState == 4 && GameCore.subState == 5);
        turn(320, 240);
        Phone.until("the pause list", () -> GameCore.subState == 7 && GameCore.screenState == 11);
        // savedSubState keeps 5, the result sub-state that was showing when the screen turned.
        assertEquals(5, GameCore.savedSubState);
    }

    /** The emulated screen takes the new size and the canvas is told, as when the phone is turned. */
    private static void turn(int width, int height)
    {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        // Resizing the rectangle alone changes nothing the canvas sees; sizeChanged passes the new
        // size on to it.
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
    }

    private static int[] pixels(Image image)
    {
        int[] rgb = new int[320 * 240];
        image.getRGB(rgb, 0, 320, 0, 0, 320, 240);
        return rgb;
    }
}
