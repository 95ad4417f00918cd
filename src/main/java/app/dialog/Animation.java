package app.dialog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one sprite sheet and the sequences that play them, read from an {@code .ajo}
 * file.
 *
 * <p>Animation {@code .ajo} layout (DataInput): UTF sheet name (loaded with
 * {@link AssetLoader#loadImagePrefixed(String, boolean)}), u8 frame count F, F times s16 x, y,
 * width, height (the frame's area in the sheet) and s16 dx, dy (where the frame's top-left corner
 * goes relative to the point it is drawn at), u8 sequence count S, S times u16 milliseconds per
 * frame, u8 n, n times u8 frame index.
 */
public final class Animation {

    private Image sheet;

    private short[][] frames;

    private int[] frameMillis;

    private byte[][] sequences;

    public Animation(byte[] data, int offset, boolean useResourcePrefix) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, offset, data.length - offset));
            sheet = AssetLoader.loadImagePrefixed(in.readUTF(), useResourcePrefix);
            frames = new short[in.readUnsignedByte()][6];
            for (int i = 0; i < frames.length; i++) {
                for (int j = 0; j < 6; j++) {
                    frames[i][j] = in.readShort();
                }
            }
            int count = in.readUnsignedByte();
            frameMillis = new int[count];
            sequences = new byte[count][];
            for (int i = 0; i < count; i++) {
                frameMillis[i] = in.readUnsignedShort();
                sequences[i] = new byte[in.readUnsignedByte()];
                in.readFully(sequences[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the frame of the sequence that timeMillis selects; with animate false the sequence's
     * first frame is held.
     */
    public void draw(Graphics g, int sequence, long timeMillis, int x, int y, int transform, boolean animate) {
        byte[] frameList = sequences[sequence];
        int index = 0;
        if (animate) {
            index = (int) (timeMillis / frameMillis[sequence] % frameList.length);
        }
        short[] frame = frames[frameList[index] & 0xFF];
        g.drawRegion(sheet, frame[0], frame[1], frame[2], frame[3], transform, x + frame[4], y + frame[5], Graphics.TOP | Graphics.LEFT);
    }

    public int frameWidth(int frame) {
        return frames[frame][2];
    }

    public int frameHeight(int frame) {
        return frames[frame][3];
    }
}
