/*
 * Loads bundled resources from the application's JAR: images through Image.createImage and raw
 * bytes through a resource stream, all under /x/ unless loadImageWithPrefix is told otherwise.
 * Failures are swallowed: the image loaders print the stack trace and return null, and readBytes
 * logs a message and returns null, so callers must check for null.
 */
package game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    /**
     * Created lazily by getInstance; readBytes needs an instance because it resolves the resource
     * through this object's class.
     */
    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static Image loadImage(String path) {
        try {
            return Image.createImage("/x/" + path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With usePrefix false the path is used as given, so it must carry its own leading slash to
     * resolve from the JAR root.
     */
    public static Image loadImageWithPrefix(String path, boolean usePrefix) {
        String prefix = usePrefix ? "/x/" : "";
        try {
            return Image.createImage(prefix + path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final byte[] readBytes(String path) {
        byte[] data = null;
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(this.getClass().getResourceAsStream("/x/" + path));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies in 100-byte chunks until read returns -1; a missing resource gives a null
            // stream, which ends in the catch with data still null.
            byte[] buffer = new byte[100];
            int read = 0;
            while ((read = dis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
            data = bos.toByteArray();
        } catch (Exception e) {
            System.out.println("Err loading " + path + ": " + e.getMessage());
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (Exception e) {
            }
        }
        return data;
    }
}
