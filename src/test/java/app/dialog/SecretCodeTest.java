/*
 * Boots with a start argument, waits for the language list, and checks that typing the digits 9,
 * 7, 1, 0, 3 there sets secretFound.
 */
package app.dialog;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SecretCodeTest
{
    @Test
    public void typingTheSecretDigitsSetsSecretFound() throws Exception
    {
        GameCore canvas = Phone.boot("sflags: 001");
        Phone.until("the language list", () -> GameCore.gameState == 1 && GameCore.screenState == 4);
        Phone.keys('9', '7', '1', '0', '3');
        assertTrue(canvas.secretFound);
    }
}
