package app.dialog;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import app.dialog.playw.InsultBox.Mid;

/** Test helper: hosts the MIDlet in MicroEmulator's headless mode (RMS in memory) and types on its canvas. */
final class Phone
{
    static final int LSK = -6, RSK = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    private Phone()
    {
    }

    /** Starts the MIDlet with the JAD's lines plus the given "Name: value" lines; returns the game canvas. */
    static GameCore boot(String... properties) throws Exception
    {
        File jad = File.createTempFile("phone", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad))
        {
            out.write("MIDlet-Name: Insult Box\nMIDlet-Vendor: app.dialog\nMIDlet-Version: 1.0.0\n"
                    + "MIDlet-1: Insult Box,,app.dialog.playw.InsultBox.Mid\n"
                    + "MicroEdition-Profile: MIDP-2.0\nMicroEdition-Configuration: CLDC-1.1\n");
            for (String property : properties)
            {
                out.write(property + "\n");
            }
        }
        org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320",
                "--propertiesjad", jad.getPath(), "app.dialog.playw.InsultBox.Mid" });
        until("the game canvas", () -> Mid.menuCanvas != null && GameCore.running);
        return Mid.menuCanvas;
    }

    /** First boot as a player makes it: English, sound off, welcome card, first-run help; ends on the main menu. */
    static GameCore toMainMenu(String... properties) throws Exception
    {
        GameCore canvas = boot(properties);
        until("the language list", () -> GameCore.gameState == 1 && GameCore.screenState == 4);
        key(FIRE);
        until("the sound list", () -> GameCore.screenState == 5);
        keys(DOWN, FIRE);
        until("the welcome card", () -> GameCore.dialog != null && GameCore.dialog.state == 6);
        pause(100); // a dialog empties the key queue when its own loop starts
        key(FIRE);
        until("the first-run help", () -> GameCore.dialog != null && GameCore.dialog.state == 8);
        pause(100);
        key(FIRE);
        until("the main menu", () -> GameCore.dialog == null && GameCore.screenState == 0);
        return canvas;
    }

    /** Presses and releases a key, then waits until the game loop has taken both events. */
    static void key(int code)
    {
        GameCore canvas = Mid.menuCanvas;
        canvas.keyPressed(code);
        canvas.keyReleased(code);
        until("the key queue to drain", () -> !GameCore.keys.pending);
        pause(250);
    }

    static void keys(int... codes)
    {
        for (int code : codes)
        {
            key(code);
        }
    }

    static void until(String what, BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                fail("timed out waiting for " + what);
            }
            pause(20);
        }
    }

    static void pause(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
