/*
 * Writes an animation file in memory, loads it from an offset, and checks the frame sizes read
 * back. It then draws through a Graphics that records each drawRegion call, to check which frame
 * the time selects, with and without animating.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

public class AnimationTest
{
    private String drawn;

    @Test
    public void framesAndSequencesAreReadAndDrawPicksTheFrameByTime() throws Exception
    {
        // the emulator's device without a MIDlet: enough for images
        org.microemu.app.Headless.main(new String[] { "--resizableDevice", "240", "320" });
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Three filler bytes, so the constructor's offset of 3 must skip them for the name to be
        // read correctly.
        out.write(new byte[] { 9, 9, 9 });
        out.writeUTF("fire_sheet.png");
        // three frames: x, y, width, height, dx, dy
        out.writeByte(3);
        for (int[] frame : new int[][] { { 0, 0, 4, 5, 0, 0 }, { 4, 0, 6, 7, -3, 1 }, { 10, 2, 6, 8, 2, -4 } })
        {
            for (int value : frame)
            {
                out.writeShort(value);
            }
        }
        // sequence 0: 100 ms per frame, frames 2, 0, 1; sequence 1: 50 ms, frames 1, 0
        out.writeByte(2);
        out.writeShort(100);
        // Length byte 3 followed by the frame indices 2, 0, 1, matching the u8 n and n frame
        // indices of the layout.
        out.write(new byte[] { 3, 2, 0, 1 });
        out.writeShort(50);
        out.write(new byte[] { 2, 1, 0 });
        Animation animation = new Animation(bytes.toByteArray(), 3, true);
        assertEquals("4x5 6x7 6x8", animation.frameWidth(0) + "x" + animation.frameHeight(0) + " " + animation.frameWidth(1) + "x"
                + animation.frameHeight(1) + " " + animation.frameWidth(2) + "x" + animation.frameHeight(2));

        J2SEMutableImage image = new J2SEMutableImage(240, 320);
        Graphics g = new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(), image)
        {
            public void drawRegion(Image src, int sx, int sy, int w, int h, int transform, int x, int y, int anchor)
            {
                // Keeps the last call's sheet area and final position, so each draw can be
                // compared as one string.
                drawn = sx + "," + sy + " " + w + "x" + h + " at " + x + "," + y;
                super.drawRegion(src, sx, sy, w, h, transform, x, y, anchor);
            }
        };
        // Each position is 50,60 plus the frame's dx, dy; frame 1 with -3, 1 lands at 47,61.
        String[] frames = { "0,0 4x5 at 50,60", "4,0 6x7 at 47,61", "10,2 6x8 at 52,56" };
        long[] times = { 0, 99, 100, 250, 300, 1234 };
        // Slot is time / 100 % 3 in the list 2, 0, 1: 250 gives slot 2, frame 1; 1234 gives 12 % 3
        // = 0, frame 2.
        int[] expected = { 2, 2, 0, 1, 2, 2 };
        for (int i = 0; i < times.length; i++)
        {
            animation.draw(g, 0, times[i], 50, 60, 0, true);
            assertEquals("at " + times[i] + " ms", frames[expected[i]], drawn);
            animation.draw(g, 0, times[i], 50, 60, 0, false);
            // Without animating, slot 0 is held, which is frame 2 whatever the time.
            assertEquals("held at " + times[i] + " ms", frames[2], drawn);
        }
        // 120 / 50 = 2 and 2 % 2 = 0, so slot 0 of sequence 1 gives frame 1.
        animation.draw(g, 1, 120, 50, 60, 0, true);
        assertEquals(frames[1], drawn);
    }
}
