package app.dialog;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text for one font description read from an {@code .ajo} file. The glyph art is missing,
 * so the text is drawn with the device font the description names.
 *
 * <p>Font {@code .ajo} layout: u8 size ({@code Font.SIZE_*}), u8 style ({@code Font.STYLE_*}),
 * u8 line gap, u8 colour count n, then n times u8 r, g, b; {@link #setStyle(int)} picks a colour.
 */
public final class TextRenderer {

    /** Height of one row in pixels. */
    public int lineHeight;

    /** Extra pixels between two rows. */
    public int lineGap;

    /** Width of a space in pixels. */
    public int spaceWidth;

    private final Font font;

    private final int[] colors;

    private int color;

    public TextRenderer(byte[] data, int offset, String name) {
        int size = data[offset] & 0xFF;
        int style = data[offset + 1] & 0xFF;
        lineGap = data[offset + 2] & 0xFF;
        int n = data[offset + 3] & 0xFF;
        colors = new int[n];
        for (int i = 0; i < n; i++) {
            int p = offset + 4 + i * 3;
            colors[i] = (data[p] & 0xFF) << 16 | (data[p + 1] & 0xFF) << 8 | data[p + 2] & 0xFF;
        }
        font = Font.getFont(Font.FACE_SYSTEM, style, size);
        lineHeight = font.getHeight();
        spaceWidth = font.charWidth(' ');
        color = colors[0];
    }

    public void setStyle(int style) {
        color = colors[style];
    }

    public int width(char[] text) {
        return font.charsWidth(text, 0, text.length);
    }

    /** Draws one line; without a vertical anchor bit the baseline sits at y. */
    public void drawString(Graphics g, String text, int x, int y, int anchor) {
        int vertical;
        if ((anchor & Graphics.TOP) != 0) {
            vertical = Graphics.TOP;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            // MIDP does not take VCENTER for text.
            vertical = Graphics.TOP;
            y -= lineHeight / 2;
        } else {
            vertical = Graphics.BASELINE;
        }
        int previousColor = g.getColor();
        Font previousFont = g.getFont();
        g.setColor(color);
        g.setFont(font);
        g.drawString(text, x, y, vertical | horizontal(anchor));
        g.setColor(previousColor);
        g.setFont(previousFont);
    }

    public void drawWrapped(Graphics g, String text, int x, int y, int w, int h, int anchor) {
        drawTextBox(g, text.toCharArray(), x, y, w, h, anchor);
    }

    /**
     * Wraps text to width w and aligns its rows inside [x, x+w]. VCENTER centres the block in
     * [y, y+h], otherwise it starts at y. Nothing is clipped to h.
     */
    public void drawTextBox(Graphics g, char[] text, int x, int y, int w, int h, int anchor) {
        short[][] rows = wrapLines(text, w);
        int blockHeight = rows.length * (lineHeight + lineGap) - lineGap;
        if ((anchor & Graphics.VCENTER) != 0) {
            y += (h - blockHeight) / 2;
        }
        drawLines(g, text, rows, x, y, w, anchor, 0, rows.length);
    }

    /**
     * Breaks text into rows no wider than width, at '\n' and at spaces (a word wider than a row
     * is cut where it fills the row). Each row is {start, end, pixel width}. A final '\n' gives no
     * extra row.
     */
    public short[][] wrapLines(char[] text, int width) {
        short[][] rows = new short[text.length + 1][];
        int count = 0;
        int start = 0;
        while (start < text.length) {
            int lineEnd = start;
            while (lineEnd < text.length && text[lineEnd] != '\n') {
                lineEnd++;
            }
            int end = lineEnd;
            if (font.charsWidth(text, start, end - start) > width) {
                int fit = start + 1;
                while (fit < lineEnd && font.charsWidth(text, start, fit + 1 - start) <= width) {
                    fit++;
                }
                end = fit;
                if (fit < lineEnd && text[fit] != ' ') {
                    int space = fit;
                    while (space > start && text[space - 1] != ' ') {
                        space--;
                    }
                    if (space > start) {
                        end = space;
                    }
                }
            }
            int next = end;
            while (end > start && text[end - 1] == ' ') {
                end--;
            }
            if (next == lineEnd) {
                next++;
            } else {
                while (next < lineEnd && text[next] == ' ') {
                    next++;
                }
            }
            rows[count++] = new short[] { (short) start, (short) end, (short) font.charsWidth(text, start, end - start) };
            start = next;
        }
        short[][] result = new short[count][];
        System.arraycopy(rows, 0, result, 0, count);
        return result;
    }

    /**
     * Draws count rows from row first on, row first with its top at y, one row every
     * lineHeight + lineGap pixels, each aligned inside [x, x+width].
     */
    public void drawLines(Graphics g, char[] text, short[][] rows, int x, int y, int width, int anchor, int first, int count) {
        int previousColor = g.getColor();
        Font previousFont = g.getFont();
        g.setColor(color);
        g.setFont(font);
        for (int i = first; i < first + count && i < rows.length; i++) {
            short[] row = rows[i];
            int rowX = x;
            if ((anchor & Graphics.HCENTER) != 0) {
                rowX = x + (width - row[2]) / 2;
            }
            g.drawChars(text, row[0], row[1] - row[0], rowX, y + (i - first) * (lineHeight + lineGap), Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(previousColor);
        g.setFont(previousFont);
    }

    private static int horizontal(int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            return Graphics.HCENTER;
        }
        if ((anchor & Graphics.RIGHT) != 0) {
            return Graphics.RIGHT;
        }
        return Graphics.LEFT;
    }
}
