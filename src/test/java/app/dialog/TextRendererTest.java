/*
 * Tests the text renderer built from the DDerby_big.ajo font asset. One test covers how wrapLines
 * splits text into lines that fit a width, the other how drawString passes anchors to the platform
 * Graphics. A headless emulator device is started once for the class so fonts and images can be
 * created. The wrap helper checks each line's offsets and width before the tests compare text.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

public class TextRendererTest
{
    /**
     * Built once in device() and shared by both tests.
     */
    private static TextRenderer font;

    /**
     * Set by the Graphics subclass to record the last drawString call; top is that call's y turned
     * into the top of the text.
     */
    private int x, y, anchor, top;

    @BeforeClass
    public static void device()
    {
        // the emulator's device without a MIDlet: enough for fonts and images
        org.microemu.app.Headless.main(new String[] { "--resizableDevice", "240", "320" });
        font = new TextRenderer(AssetLoader.getInstance().loadBytes("DDerby_big.ajo"), 0, "DDerby_big");
    }

    /**
     * Each row from wrapLines is {start, end, width}; the helper checks that width equals width()
     * of that slice and does not exceed the limit, then returns the slices as strings.
     */
    private String[] wrap(String s, int width)
    {
        char[] chars = s.toCharArray();
        short[][] rows = font.wrapLines(chars, width);
        String[] lines = new String[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            lines[i] = s.substring(rows[i][0], rows[i][1]);
            assertEquals(font.width(lines[i].toCharArray()), rows[i][2]);
            assertTrue(lines[i] + " fits", rows[i][2] <= width);
        }
        return lines;
    }

    @Test
    public void wrapLinesBreaksAtSpacesAndNewlines()
    {
        // At the width of "one two" the first line is exactly those words, and joining with single
        // spaces restores the text, so each break consumes one space.
        String[] lines = wrap("one two three four five", font.width("one two".toCharArray()));
        assertEquals("one two", lines[0]);
        assertEquals("one two three four five", String.join(" ", lines));
        // Newlines force breaks: "ab\n\ncd\n" gives ab, an empty line and cd, and the final
        // newline adds no empty row.
        assertEquals(String.join("|", "ab", "", "cd"), String.join("|", wrap("ab\n\ncd\n", 200)));
        // A word wider than the limit is split inside the word, with no characters lost or added.
        assertEquals("abcdefghij", String.join("", wrap("abcdefghij", font.width("abcd".toCharArray()))));
    }

    @Test
    public void drawStringConvertsAnchorsGraphicsTakes()
    {
        J2SEMutableImage image = new J2SEMutableImage(240, 320);
        Graphics g = new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(), image)
        {
            public void drawString(String s, int sx, int sy, int a)
            {
                x = sx;
                y = sy;
                anchor = a;
                // For a TOP anchor y is already the top; for any other anchor the code treats y as
                // the baseline and subtracts the baseline offset.
                top = (a & TOP) != 0 ? sy : sy - getFont().getBaselinePosition();
                super.drawString(s, sx, sy, a);
            }
        };
        font.drawString(g, "OK", 10, 50, 0);
        // Anchor 0 reaches Graphics as BASELINE|LEFT with the point unchanged.
        assertEquals(10 + "," + 50 + "," + (Graphics.BASELINE | Graphics.LEFT), x + "," + y + "," + anchor);
        font.drawString(g, "Title", 120, 0, 17);
        // 17 is TOP|HCENTER (16 + 1) and passes through as it is.
        assertEquals(120 + "," + 0 + "," + 17, x + "," + y + "," + anchor);
        font.drawString(g, "Mid", 120, 100, Graphics.HCENTER | Graphics.VCENTER);
        // MIDP drawString does not accept VCENTER, so it must be gone, with HCENTER kept.
        assertEquals(0, anchor & Graphics.VCENTER);
        assertEquals(Graphics.HCENTER, anchor & Graphics.HCENTER);
        // The middle of the drawn line must be at y 100 within one pixel; e.g. a lineHeight of 20
        // needs a top of 90 ± 1.
        assertEquals("middle of the line", 100, top + font.lineHeight / 2, 1);
    }
}
