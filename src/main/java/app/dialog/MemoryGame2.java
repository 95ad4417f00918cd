package app.dialog;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.dialog.playw.InsultBox.Mid;

public final class MemoryGame2 {

    public static boolean allMatched;
    public static boolean timeUp;
    public Image background = null;
    public Image hideBlockImage = null;
    public Image introImage = null;
    public Image swapImage = null;
    public int introX;
    public int introY;
    public Image[] cardFaces;
    public Image[] slotFaces;
    public int[] cardOrder;
    public int[] slotOrder;
    public int[] slotX;
    public int[] slotY;
    public int cellWidth;
    public int cellHeight;
    public int boardX;
    public int boardY;
    public int introFrames;
    public int[] hideBlockPos;
    public int cursor;
    public int cursorInset;
    public int selected;
    public boolean hasSelection;
    public int lineSpacing;
    public GameCore engine = null;
    public int frameTick;
    public int framesPerSecond;
    public int matchCount;
    public int elapsedSeconds;
    public int swapValue;

    public Font font;

    public MemoryGame2() {
        cardFaces = new Image[]{
            null, null, null, null,
            null, null, null, null,
            null, null, null, null,
            null, null, null, null
        };
        slotFaces = new Image[]{
            null, null, null, null,
            null, null, null, null,
            null, null, null, null,
            null, null, null, null
        };
        cardOrder = new int[]{
            1, 2, 3, 4,
            5, 6, 7, 8,
            9, 10, 11, 12,
            13, 14, 15, 16
        };
        slotOrder = new int[]{
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0
        };
        slotX = new int[]{
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0
        };
        slotY = new int[]{
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0
        };
        boardX = 5;
        boardY = 32;
        introX = 18;
        introY = 45;
        cellWidth = 50;
        cellHeight = 50;
        introFrames = 0;
        hideBlockPos = new int[]{-4, 25};
        cursor = 0;
        cursorInset = 15;
        lineSpacing = 20;
        frameTick = 0;
        framesPerSecond = 20;
        selected = 0;
        matchCount = 0;
        elapsedSeconds = 0;
        swapValue = -1;

        if (engine == null) {
            engine = new GameCore();
        }
        if (engine.random == null) {
            engine.random = new Random();
        }

        loadImages();
        shuffleBoard();
    }

    private void loadImages() {
        try {
            background = AssetLoader.loadImage("MiniGameBg1.png");
            introImage = AssetLoader.loadImage("mg_image1.png");
            hideBlockImage = AssetLoader.loadImage("HideBlock.png");
            for (int i = 0; i < cardFaces.length; i++) {
                cardFaces[i] = AssetLoader.loadImage("mp_p" + (i + 1) + ".png");
            }
        } catch (Exception e) {
        }
    }

    // Picks one of the preset layouts; slotOrder tracks which card each slot shows.
    public final void shuffleBoard() {
        try {
            switch (engine.randomInt(4)) {
                case 0:
                    slotFaces[0] = cardFaces[3];
                    slotFaces[1] = cardFaces[4];
                    slotFaces[2] = cardFaces[8];
                    slotFaces[3] = cardFaces[9];
                    slotFaces[4] = cardFaces[10];
                    slotFaces[5] = cardFaces[15];
                    slotFaces[6] = cardFaces[14];
                    slotFaces[7] = cardFaces[0];
                    slotFaces[8] = cardFaces[1];
                    slotFaces[9] = cardFaces[2];
                    slotFaces[10] = cardFaces[7];
                    slotFaces[11] = cardFaces[6];
                    slotFaces[12] = cardFaces[5];
                    slotFaces[13] = cardFaces[12];
                    slotFaces[14] = cardFaces[13];
                    slotFaces[15] = cardFaces[11];
                    slotOrder[0] = cardOrder[3];
                    slotOrder[1] = cardOrder[4];
                    slotOrder[2] = cardOrder[8];
                    slotOrder[3] = cardOrder[9];
                    slotOrder[4] = cardOrder[10];
                    slotOrder[5] = cardOrder[15];
                    slotOrder[6] = cardOrder[14];
                    slotOrder[7] = cardOrder[0];
                    slotOrder[8] = cardOrder[1];
                    slotOrder[9] = cardOrder[2];
                    slotOrder[10] = cardOrder[7];
                    slotOrder[11] = cardOrder[6];
                    slotOrder[12] = cardOrder[5];
                    slotOrder[13] = cardOrder[12];
                    slotOrder[14] = cardOrder[13];
                    slotOrder[15] = cardOrder[11];
                    break;
                case 1:
                    slotFaces[0] = cardFaces[1];
                    slotFaces[1] = cardFaces[2];
                    slotFaces[2] = cardFaces[3];
                    slotFaces[3] = cardFaces[0];
                    slotFaces[4] = cardFaces[5];
                    slotFaces[5] = cardFaces[8];
                    slotFaces[6] = cardFaces[12];
                    slotFaces[7] = cardFaces[11];
                    slotFaces[8] = cardFaces[13];
                    slotFaces[9] = cardFaces[14];
                    slotFaces[10] = cardFaces[15];
                    slotFaces[11] = cardFaces[4];
                    slotFaces[12] = cardFaces[6];
                    slotFaces[13] = cardFaces[7];
                    slotFaces[14] = cardFaces[9];
                    slotFaces[15] = cardFaces[10];
                    slotOrder[0] = cardOrder[1];
                    slotOrder[1] = cardOrder[2];
                    slotOrder[2] = cardOrder[3];
                    slotOrder[3] = cardOrder[0];
                    slotOrder[4] = cardOrder[5];
                    slotOrder[5] = cardOrder[8];
                    slotOrder[6] = cardOrder[12];
                    slotOrder[7] = cardOrder[11];
                    slotOrder[8] = cardOrder[13];
                    slotOrder[9] = cardOrder[14];
                    slotOrder[10] = cardOrder[15];
                    slotOrder[11] = cardOrder[4];
                    slotOrder[12] = cardOrder[6];
                    slotOrder[13] = cardOrder[7];
                    slotOrder[14] = cardOrder[9];
                    slotOrder[15] = cardOrder[10];
                    break;
                case 2:
                    slotFaces[0] = cardFaces[15];
                    slotFaces[1] = cardFaces[14];
                    slotFaces[2] = cardFaces[13];
                    slotFaces[3] = cardFaces[12];
                    slotFaces[4] = cardFaces[11];
                    slotFaces[5] = cardFaces[10];
                    slotFaces[6] = cardFaces[9];
                    slotFaces[7] = cardFaces[8];
                    slotFaces[8] = cardFaces[7];
                    slotFaces[9] = cardFaces[6];
                    slotFaces[10] = cardFaces[5];
                    slotFaces[11] = cardFaces[4];
                    slotFaces[12] = cardFaces[3];
                    slotFaces[13] = cardFaces[2];
                    slotFaces[14] = cardFaces[1];
                    slotFaces[15] = cardFaces[0];
                    slotOrder[0] = cardOrder[15];
                    slotOrder[1] = cardOrder[14];
                    slotOrder[2] = cardOrder[13];
                    slotOrder[3] = cardOrder[12];
                    slotOrder[4] = cardOrder[11];
                    slotOrder[5] = cardOrder[10];
                    slotOrder[6] = cardOrder[9];
                    slotOrder[7] = cardOrder[8];
                    slotOrder[8] = cardOrder[7];
                    slotOrder[9] = cardOrder[6];
                    slotOrder[10] = cardOrder[5];
                    slotOrder[11] = cardOrder[4];
                    slotOrder[12] = cardOrder[3];
                    slotOrder[13] = cardOrder[2];
                    slotOrder[14] = cardOrder[1];
                    slotOrder[15] = cardOrder[0];
                    break;
                case 3:
                    slotFaces[0] = cardFaces[15];
                    slotFaces[1] = cardFaces[14];
                    slotFaces[2] = cardFaces[13];
                    slotFaces[3] = cardFaces[10];
                    slotFaces[4] = cardFaces[11];
                    slotFaces[5] = cardFaces[12];
                    slotFaces[6] = cardFaces[8];
                    slotFaces[7] = cardFaces[7];
                    slotFaces[8] = cardFaces[6];
                    slotFaces[9] = cardFaces[9];
                    slotFaces[10] = cardFaces[5];
                    slotFaces[11] = cardFaces[0];
                    slotFaces[12] = cardFaces[1];
                    slotFaces[13] = cardFaces[2];
                    slotFaces[14] = cardFaces[3];
                    slotFaces[15] = cardFaces[4];
                    slotOrder[0] = cardOrder[15];
                    slotOrder[1] = cardOrder[14];
                    slotOrder[2] = cardOrder[13];
                    slotOrder[3] = cardOrder[10];
                    slotOrder[4] = cardOrder[11];
                    slotOrder[5] = cardOrder[12];
                    slotOrder[6] = cardOrder[8];
                    slotOrder[7] = cardOrder[7];
                    slotOrder[8] = cardOrder[6];
                    slotOrder[9] = cardOrder[9];
                    slotOrder[10] = cardOrder[5];
                    slotOrder[11] = cardOrder[0];
                    slotOrder[12] = cardOrder[1];
                    slotOrder[13] = cardOrder[2];
                    slotOrder[14] = cardOrder[3];
                    slotOrder[15] = cardOrder[4];
                    break;
                case 4:
                    slotFaces[0] = cardFaces[8];
                    slotFaces[1] = cardFaces[7];
                    slotFaces[2] = cardFaces[6];
                    slotFaces[3] = cardFaces[5];
                    slotFaces[4] = cardFaces[11];
                    slotFaces[5] = cardFaces[12];
                    slotFaces[6] = cardFaces[13];
                    slotFaces[7] = cardFaces[14];
                    slotFaces[8] = cardFaces[15];
                    slotFaces[9] = cardFaces[0];
                    slotFaces[10] = cardFaces[1];
                    slotFaces[11] = cardFaces[2];
                    slotFaces[12] = cardFaces[3];
                    slotFaces[13] = cardFaces[4];
                    slotFaces[14] = cardFaces[5];
                    slotFaces[15] = cardFaces[9];
                    slotOrder[0] = cardOrder[8];
                    slotOrder[1] = cardOrder[7];
                    slotOrder[2] = cardOrder[6];
                    slotOrder[3] = cardOrder[5];
                    slotOrder[4] = cardOrder[11];
                    slotOrder[5] = cardOrder[12];
                    slotOrder[6] = cardOrder[13];
                    slotOrder[7] = cardOrder[14];
                    slotOrder[8] = cardOrder[15];
                    slotOrder[9] = cardOrder[0];
                    slotOrder[10] = cardOrder[1];
                    slotOrder[11] = cardOrder[2];
                    slotOrder[12] = cardOrder[3];
                    slotOrder[13] = cardOrder[4];
                    slotOrder[14] = cardOrder[5];
                    slotOrder[15] = cardOrder[9];
                    break;
            }

            slotX[0] = boardX;
            slotX[1] = boardX + cellWidth;
            slotX[2] = boardX + 2 * cellWidth;
            slotX[3] = boardX + 3 * cellWidth;
            slotX[4] = boardX;
            slotX[5] = boardX + cellWidth;
            slotX[6] = boardX + 2 * cellWidth;
            slotX[7] = boardX + 3 * cellWidth;
            slotX[8] = boardX;
            slotX[9] = boardX + cellWidth;
            slotX[10] = boardX + 2 * cellWidth;
            slotX[11] = boardX + 3 * cellWidth;
            slotX[12] = boardX;
            slotX[13] = boardX + cellWidth;
            slotX[14] = boardX + 2 * cellWidth;
            slotX[15] = boardX + 3 * cellWidth;

            slotY[0] = boardY;
            slotY[1] = boardY;
            slotY[2] = boardY;
            slotY[3] = boardY;
            slotY[4] = boardY + cellHeight;
            slotY[5] = boardY + cellHeight;
            slotY[6] = boardY + cellHeight;
            slotY[7] = boardY + cellHeight;
            slotY[8] = boardY + 2 * cellHeight;
            slotY[9] = boardY + 2 * cellHeight;
            slotY[10] = boardY + 2 * cellHeight;
            slotY[11] = boardY + 2 * cellHeight;
            slotY[12] = boardY + 3 * cellHeight;
            slotY[13] = boardY + 3 * cellHeight;
            slotY[14] = boardY + 3 * cellHeight;
            slotY[15] = boardY + 3 * cellHeight;

            introFrames = 0;
            elapsedSeconds = 0;

            engine.randomInt(3);

            allMatched = false;
            timeUp = false;
        } catch (Exception e) {
        }
    }

    private void drawGame(Graphics g) {
        g.drawImage(background, 0, 0, 0);

        if (introFrames++ < 40) {
            g.drawImage(introImage, introX, introY, 0);
            return;
        }

        for (int i = 0; i < cardFaces.length; i++) {
            g.drawImage(slotFaces[i], slotX[i], slotY[i], 0);
        }

        g.drawImage(hideBlockImage, hideBlockPos[0], hideBlockPos[1], 0);
        g.setColor(16777215);

        font = Font.getFont(32, 1, 0);
        g.setFont(font);

        switch (Mid.countryIndex) {
            case 0:
                GameCore.font.drawString(g, "TIME  00:", 120, 3, 17);
                GameCore.font.drawString(g, "" + (60 - elapsedSeconds), 150, 3, 17);
                break;
            case 1:
                GameCore.font.drawString(g, "TEMPS  00:", 120, 3, 17);
                GameCore.font.drawString(g, "" + (60 - elapsedSeconds), 150, 3, 17);
                break;
            case 2:
                GameCore.font.drawString(g, "ZEIT  00:", 120, 3, 17);
                GameCore.font.drawString(g, "" + (60 - elapsedSeconds), 150, 3, 17);
                break;
            case 3:
                GameCore.font.drawString(g, "TEMPO  00:", 120, 3, 17);
                GameCore.font.drawString(g, "" + (60 - elapsedSeconds), 150, 3, 17);
                break;
            case 4:
                GameCore.font.drawString(g, "TIEMPO  00:", 120, 3, 17);
                GameCore.font.drawString(g, "" + (60 - elapsedSeconds), 150, 3, 17);
                break;
        }
        drawCursor(g);
    }

    private void drawCursor(Graphics g) {
        g.setColor(65280);
        g.drawRect(slotX[cursor] + cursorInset, slotY[cursor] + cursorInset, cellWidth, cellHeight);
        g.drawRect(slotX[cursor] + cursorInset + 1, slotY[cursor] + cursorInset + 1, cellWidth - 2, cellHeight - 2);
        if (hasSelection) {
            g.setColor(16711680);
            g.drawRect(slotX[selected] + cursorInset, slotY[selected] + cursorInset, cellWidth, cellHeight);
            g.drawRect(slotX[selected] + cursorInset + 1, slotY[selected] + cursorInset + 1, cellWidth - 2, cellHeight - 2);
        }
    }

    private void drawEnd(Graphics g) {
        g.drawImage(background, 0, 0, 0);
        g.drawImage(introImage, introX, introY, 0);

        g.setColor(0);
        g.fillRect(0, 120, 240, 160);
        g.setColor(6684672);
        g.fillRect(2, 122, 236, 156);

        if (timeUp) {
            GameCore.font.drawWrapped(g, GameCore.strings[136], 10, 180, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[138], 10, 180 + lineSpacing, 200, 160, 17);
        } else if (allMatched) {
            GameCore.drawClear(g);
            g.drawImage(GameCore.gameOverImage, 0, 0, 0);
            GameCore.font.drawString(g, GameCore.strings[135], 120, 138, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[146], 10, 128 + lineSpacing, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[148], 10, 128 + 2 * lineSpacing, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[149], 10, 128 + 3 * lineSpacing, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[150], 10, 128 + 4 * lineSpacing, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[151], 10, 128 + 5 * lineSpacing, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[152], 10, 128 + 6 * lineSpacing, 200, 160, 17);
        }

        g.drawImage(GameCore.icon4, 2, 305, 6);
    }

    public final void paint(Graphics g) {
        try {
            if (allMatched || timeUp) {
                drawEnd(g);
                return;
            }
            if (++frameTick >= framesPerSecond) {
                elapsedSeconds++;
                frameTick = 0;
            }
            drawGame(g);
            checkMatches();
        } catch (Exception e) {
        }
    }

    private void checkMatches() {
        for (int i = 0; i < slotFaces.length; i++) {
            if (cardOrder[i] == slotOrder[i]) {
                matchCount++;
            }
        }

        if (matchCount == 16) {
            allMatched = true;
        } else if (elapsedSeconds > 59) {
            timeUp = true;
        }

        matchCount = 0;
    }

    private void swapSelected() {
        swapImage = slotFaces[cursor];
        slotFaces[cursor] = slotFaces[selected];
        slotFaces[selected] = swapImage;

        swapValue = slotOrder[selected];
        slotOrder[selected] = slotOrder[cursor];
        slotOrder[cursor] = swapValue;
    }

    public final void handleKey(char key) {
        if (timeUp || allMatched) {
            return;
        }

        switch (key) {
            case '\u0003':
            case '4':
                if (cursor > 0) {
                    cursor--;
                }
                break;

            case '6':
            case '\u0004':
                if (cursor < slotFaces.length - 1) {
                    cursor++;
                }
                break;

            case '2':
            case '\u0005':
                if (cursor > 3) {
                    cursor -= 4;
                }
                break;

            case '8':
            case '\u0006':
                if (cursor < 12) {
                    cursor += 4;
                }
                break;

            case '5':
            case '\u0002':
                if (!hasSelection) {
                    selected = cursor;
                    hasSelection = true;
                } else {
                    swapSelected();
                    hasSelection = false;
                }
                break;
        }
    }
}
