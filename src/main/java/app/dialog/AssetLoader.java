/*
 * Loads images and raw bytes from resources under "/x/" through one lazily created shared
 * instance; every failure is printed and turned into a null return, so callers must handle null.
 */
package app.dialog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class AssetLoader {

    private static AssetLoader instance;

    public static AssetLoader getInstance() {
        if (instance == null) {
            instance = new AssetLoader();
        }
        return instance;
    }

    public static Image loadImage(String filename) {

        try {
            return Image.createImage("/x/" + filename);
        } catch (IOException e) {

            e.printStackTrace();
            return null;
        }
    }

    /**
     * With useResourcePrefix false the filename is passed through unchanged and must already be a
     * full resource path.
     */
    public static Image loadImagePrefixed(String filename, boolean useResourcePrefix) {
        String prefix = "";
        if (useResourcePrefix) {
            prefix = "/x/";
        }

        try {
            return Image.createImage(prefix + filename);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final byte[] loadBytes(String path) {

        DataInputStream dis = null;
        try {
            dis = new DataInputStream(getClass().getResourceAsStream("/x/" + path));

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[100];
            int bytesRead = 0;
            // Copies in 100-byte chunks until read returns -1; a missing resource or read error is
            // caught, logged with the path, and yields null instead of partial data.
            while ((bytesRead = dis.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }

            return baos.toByteArray();
        } catch (Exception e) {

            System.out.println("Err loading " + path + ": " + e.getMessage());
            return null;
        } finally {
            try {
                if (dis != null)
                    dis.close();
            } catch (Exception e) {
            }
        }
    }
}
