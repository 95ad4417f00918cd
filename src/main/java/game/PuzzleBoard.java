package game;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.InsultBox.Mid;

public final class PuzzleBoard {
    public Image[] tileImages;
    public Image[] tiles;
    public int[] correctOrder;
    public int[] currentOrder;
    public int[] tileX;
    public int[] tileY;
    public GameEngine helper;
    public Font font;
    public Image background;
    public Image introImage;
    public int boardX;
    public int boardY;
    public int introX;
    public int introY;
    public int tileWidth;
    public int tileHeight;
    public int introFrames;
    public int cursor;
    public int lineSpacing;
    public int tickCounter;
    public int tickLimit;
    public int selected;
    public int matchCount;
    public int seconds;
    public Image swapTemp;
    public int swapTempIndex;
    public boolean selecting;
    public static boolean won;
    public static boolean lost;

    public PuzzleBoard() {
        this.tileImages = new Image[16];
        this.tiles = new Image[16];
        this.correctOrder = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        this.currentOrder = new int[16];
        this.tileX = new int[16];
        this.tileY = new int[16];
        this.helper = null;
        this.background = null;
        this.introImage = null;
        this.boardX = 18;
        this.boardY = 21;
        this.introX = 16;
        this.introY = 21;
        this.tileWidth = 35;
        this.tileHeight = 35;
        this.introFrames = 0;
        this.cursor = 0;
        this.lineSpacing = 20;
        this.tickCounter = 0;
        this.tickLimit = 20;
        this.selected = 0;
        this.matchCount = 0;
        this.seconds = 0;
        this.swapTemp = null;
        this.swapTempIndex = -1;
        if (this.helper == null) this.helper = new GameEngine();
        if (this.helper.random == null) this.helper.random = new Random();
        this.loadImages();
        this.shuffleTiles();
    }

    private void loadImages() {
        try {
            this.background = ImageLoader.getInstance().loadImage("MiniGameBg1.png");
            this.introImage = ImageLoader.getInstance().loadImage("mg_image1.png");
            for (int i = 0; i < this.tileImages.length; ++i) {
                this.tileImages[i] = ImageLoader.getInstance().loadImage("mp_p" + (i + 1) + ".png");
            }
        } catch (Exception ignored) {
        }
    }

    public final void releaseImages() {
        this.background = null;
        this.introImage = null;
        for (int i = 0; i < this.tileImages.length; ++i) {
            this.tileImages[i] = null;
        }
    }

    public final void shuffleTiles() {
        try {
            switch (this.helper.randomInt(4)) {
                case 0: {
                    this.tiles[0] = this.tileImages[3];
                    this.tiles[1] = this.tileImages[4];
                    this.tiles[2] = this.tileImages[8];
                    this.tiles[3] = this.tileImages[9];
                    this.tiles[4] = this.tileImages[10];
                    this.tiles[5] = this.tileImages[15];
                    this.tiles[6] = this.tileImages[14];
                    this.tiles[7] = this.tileImages[0];
                    this.tiles[8] = this.tileImages[1];
                    this.tiles[9] = this.tileImages[2];
                    this.tiles[10] = this.tileImages[7];
                    this.tiles[11] = this.tileImages[6];
                    this.tiles[12] = this.tileImages[5];
                    this.tiles[13] = this.tileImages[12];
                    this.tiles[14] = this.tileImages[13];
                    this.tiles[15] = this.tileImages[11];
                    this.currentOrder[0] = this.correctOrder[3];
                    this.currentOrder[1] = this.correctOrder[4];
                    this.currentOrder[2] = this.correctOrder[8];
                    this.currentOrder[3] = this.correctOrder[9];
                    this.currentOrder[4] = this.correctOrder[10];
                    this.currentOrder[5] = this.correctOrder[15];
                    this.currentOrder[6] = this.correctOrder[14];
                    this.currentOrder[7] = this.correctOrder[0];
                    this.currentOrder[8] = this.correctOrder[1];
                    this.currentOrder[9] = this.correctOrder[2];
                    this.currentOrder[10] = this.correctOrder[7];
                    this.currentOrder[11] = this.correctOrder[6];
                    this.currentOrder[12] = this.correctOrder[5];
                    this.currentOrder[13] = this.correctOrder[12];
                    this.currentOrder[14] = this.correctOrder[13];
                    this.currentOrder[15] = this.correctOrder[11];
                    break;
                }
                case 1: {
                    this.tiles[0] = this.tileImages[1];
                    this.tiles[1] = this.tileImages[2];
                    this.tiles[2] = this.tileImages[3];
                    this.tiles[3] = this.tileImages[0];
                    this.tiles[4] = this.tileImages[5];
                    this.tiles[5] = this.tileImages[8];
                    this.tiles[6] = this.tileImages[12];
                    this.tiles[7] = this.tileImages[11];
                    this.tiles[8] = this.tileImages[13];
                    this.tiles[9] = this.tileImages[14];
                    this.tiles[10] = this.tileImages[15];
                    this.tiles[11] = this.tileImages[4];
                    this.tiles[12] = this.tileImages[6];
                    this.tiles[13] = this.tileImages[7];
                    this.tiles[14] = this.tileImages[9];
                    this.tiles[15] = this.tileImages[10];
                    this.currentOrder[0] = this.correctOrder[1];
                    this.currentOrder[1] = this.correctOrder[2];
                    this.currentOrder[2] = this.correctOrder[3];
                    this.currentOrder[3] = this.correctOrder[0];
                    this.currentOrder[4] = this.correctOrder[5];
                    this.currentOrder[5] = this.correctOrder[8];
                    this.currentOrder[6] = this.correctOrder[12];
                    this.currentOrder[7] = this.correctOrder[11];
                    this.currentOrder[8] = this.correctOrder[13];
                    this.currentOrder[9] = this.correctOrder[14];
                    this.currentOrder[10] = this.correctOrder[15];
                    this.currentOrder[11] = this.correctOrder[4];
                    this.currentOrder[12] = this.correctOrder[6];
                    this.currentOrder[13] = this.correctOrder[7];
                    this.currentOrder[14] = this.correctOrder[9];
                    this.currentOrder[15] = this.correctOrder[10];
                    break;
                }
                case 2: {
                    this.tiles[0] = this.tileImages[15];
                    this.tiles[1] = this.tileImages[14];
                    this.tiles[2] = this.tileImages[13];
                    this.tiles[3] = this.tileImages[12];
                    this.tiles[4] = this.tileImages[11];
                    this.tiles[5] = this.tileImages[10];
                    this.tiles[6] = this.tileImages[9];
                    this.tiles[7] = this.tileImages[8];
                    this.tiles[8] = this.tileImages[7];
                    this.tiles[9] = this.tileImages[6];
                    this.tiles[10] = this.tileImages[5];
                    this.tiles[11] = this.tileImages[4];
                    this.tiles[12] = this.tileImages[3];
                    this.tiles[13] = this.tileImages[2];
                    this.tiles[14] = this.tileImages[1];
                    this.tiles[15] = this.tileImages[0];
                    this.currentOrder[0] = this.correctOrder[15];
                    this.currentOrder[1] = this.correctOrder[14];
                    this.currentOrder[2] = this.correctOrder[13];
                    this.currentOrder[3] = this.correctOrder[12];
                    this.currentOrder[4] = this.correctOrder[11];
                    this.currentOrder[5] = this.correctOrder[10];
                    this.currentOrder[6] = this.correctOrder[9];
                    this.currentOrder[7] = this.correctOrder[8];
                    this.currentOrder[8] = this.correctOrder[7];
                    this.currentOrder[9] = this.correctOrder[6];
                    this.currentOrder[10] = this.correctOrder[5];
                    this.currentOrder[11] = this.correctOrder[4];
                    this.currentOrder[12] = this.correctOrder[3];
                    this.currentOrder[13] = this.correctOrder[2];
                    this.currentOrder[14] = this.correctOrder[1];
                    this.currentOrder[15] = this.correctOrder[0];
                    break;
                }
                case 3: {
                    this.tiles[0] = this.tileImages[15];
                    this.tiles[1] = this.tileImages[14];
                    this.tiles[2] = this.tileImages[13];
                    this.tiles[3] = this.tileImages[10];
                    this.tiles[4] = this.tileImages[11];
                    this.tiles[5] = this.tileImages[12];
                    this.tiles[6] = this.tileImages[8];
                    this.tiles[7] = this.tileImages[7];
                    this.tiles[8] = this.tileImages[6];
                    this.tiles[9] = this.tileImages[9];
                    this.tiles[10] = this.tileImages[5];
                    this.tiles[11] = this.tileImages[0];
                    this.tiles[12] = this.tileImages[1];
                    this.tiles[13] = this.tileImages[2];
                    this.tiles[14] = this.tileImages[3];
                    this.tiles[15] = this.tileImages[4];
                    this.currentOrder[0] = this.correctOrder[15];
                    this.currentOrder[1] = this.correctOrder[14];
                    this.currentOrder[2] = this.correctOrder[13];
                    this.currentOrder[3] = this.correctOrder[10];
                    this.currentOrder[4] = this.correctOrder[11];
                    this.currentOrder[5] = this.correctOrder[12];
                    this.currentOrder[6] = this.correctOrder[8];
                    this.currentOrder[7] = this.correctOrder[7];
                    this.currentOrder[8] = this.correctOrder[6];
                    this.currentOrder[9] = this.correctOrder[9];
                    this.currentOrder[10] = this.correctOrder[5];
                    this.currentOrder[11] = this.correctOrder[0];
                    this.currentOrder[12] = this.correctOrder[1];
                    this.currentOrder[13] = this.correctOrder[2];
                    this.currentOrder[14] = this.correctOrder[3];
                    this.currentOrder[15] = this.correctOrder[4];
                    break;
                }
                case 4: {
                    this.tiles[0] = this.tileImages[8];
                    this.tiles[1] = this.tileImages[7];
                    this.tiles[2] = this.tileImages[6];
                    this.tiles[3] = this.tileImages[5];
                    this.tiles[4] = this.tileImages[11];
                    this.tiles[5] = this.tileImages[12];
                    this.tiles[6] = this.tileImages[13];
                    this.tiles[7] = this.tileImages[14];
                    this.tiles[8] = this.tileImages[15];
                    this.tiles[9] = this.tileImages[0];
                    this.tiles[10] = this.tileImages[1];
                    this.tiles[11] = this.tileImages[2];
                    this.tiles[12] = this.tileImages[3];
                    this.tiles[13] = this.tileImages[4];
                    this.tiles[14] = this.tileImages[5];
                    this.tiles[15] = this.tileImages[9];
                    this.currentOrder[0] = this.correctOrder[8];
                    this.currentOrder[1] = this.correctOrder[7];
                    this.currentOrder[2] = this.correctOrder[6];
                    this.currentOrder[3] = this.correctOrder[5];
                    this.currentOrder[4] = this.correctOrder[11];
                    this.currentOrder[5] = this.correctOrder[12];
                    this.currentOrder[6] = this.correctOrder[13];
                    this.currentOrder[7] = this.correctOrder[14];
                    this.currentOrder[8] = this.correctOrder[15];
                    this.currentOrder[9] = this.correctOrder[0];
                    this.currentOrder[10] = this.correctOrder[1];
                    this.currentOrder[11] = this.correctOrder[2];
                    this.currentOrder[12] = this.correctOrder[3];
                    this.currentOrder[13] = this.correctOrder[4];
                    this.currentOrder[14] = this.correctOrder[5];
                    this.currentOrder[15] = this.correctOrder[9];
                    break;
                }
            }
            this.tileX[0] = this.boardX;
            this.tileX[1] = this.boardX + this.tileWidth;
            this.tileX[2] = this.boardX + 2 * this.tileWidth;
            this.tileX[3] = this.boardX + 3 * this.tileWidth;
            this.tileX[4] = this.boardX;
            this.tileX[5] = this.boardX + this.tileWidth;
            this.tileX[6] = this.boardX + 2 * this.tileWidth;
            this.tileX[7] = this.boardX + 3 * this.tileWidth;
            this.tileX[8] = this.boardX;
            this.tileX[9] = this.boardX + this.tileWidth;
            this.tileX[10] = this.boardX + 2 * this.tileWidth;
            this.tileX[11] = this.boardX + 3 * this.tileWidth;
            this.tileX[12] = this.boardX;
            this.tileX[13] = this.boardX + this.tileWidth;
            this.tileX[14] = this.boardX + 2 * this.tileWidth;
            this.tileX[15] = this.boardX + 3 * this.tileWidth;
            this.tileY[0] = this.boardY;
            this.tileY[1] = this.boardY;
            this.tileY[2] = this.boardY;
            this.tileY[3] = this.boardY;
            this.tileY[4] = this.boardY + this.tileHeight;
            this.tileY[5] = this.boardY + this.tileHeight;
            this.tileY[6] = this.boardY + this.tileHeight;
            this.tileY[7] = this.boardY + this.tileHeight;
            this.tileY[8] = this.boardY + 2 * this.tileHeight;
            this.tileY[9] = this.boardY + 2 * this.tileHeight;
            this.tileY[10] = this.boardY + 2 * this.tileHeight;
            this.tileY[11] = this.boardY + 2 * this.tileHeight;
            this.tileY[12] = this.boardY + 3 * this.tileHeight;
            this.tileY[13] = this.boardY + 3 * this.tileHeight;
            this.tileY[14] = this.boardY + 3 * this.tileHeight;
            this.tileY[15] = this.boardY + 3 * this.tileHeight;
            this.introFrames = 0;
            this.seconds = 0;
            this.helper.randomInt(3);
            won = false;
            lost = false;
        } catch (Exception ignored) {
        }
    }

    private final void drawBoard(Graphics graphics) {
        graphics.drawImage(this.background, 0, 0, 0);
        if (this.introFrames++ < 40) {
            graphics.drawImage(this.introImage, this.introX, this.introY, 0);
        } else {
            for (int i = 0; i < this.tileImages.length; ++i) {
                graphics.drawImage(this.tiles[i], this.tileX[i], this.tileY[i], 0);
            }
            graphics.setColor(0xFFFFFF);
            this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            graphics.setFont(this.font);
            switch (Mid.language) {
                // 0=EN 1=FR 2=DE 3=IT 4=ES
                case 0: {
                    GameEngine.fontRenderer.drawString(graphics, "TIME  00 :", 88, 3, 17);
                    GameEngine.fontRenderer.drawString(graphics, "" + (60 - this.seconds), 121, 3, 17);
                    break;
                }
                case 1: {
                    GameEngine.fontRenderer.drawString(graphics, "TEMPS  00 :", 88, 3, 17);
                    GameEngine.fontRenderer.drawString(graphics, "" + (60 - this.seconds), 121, 3, 17);
                    break;
                }
                case 2: {
                    GameEngine.fontRenderer.drawString(graphics, "ZEIT  00 :", 88, 3, 17);
                    GameEngine.fontRenderer.drawString(graphics, "" + (60 - this.seconds), 121, 3, 17);
                    break;
                }
                case 3: {
                    GameEngine.fontRenderer.drawString(graphics, "TEMPO  00 :", 88, 3, 17);
                    GameEngine.fontRenderer.drawString(graphics, "" + (60 - this.seconds), 121, 3, 17);
                    break;
                }
                case 4: {
                    GameEngine.fontRenderer.drawString(graphics, "TIEMPO  00 :", 88, 3, 17);
                    GameEngine.fontRenderer.drawString(graphics, "" + (60 - this.seconds), 121, 3, 17);
                    break;
                }
            }
            this.drawCursor(graphics);
        }
    }

    private final void drawCursor(Graphics graphics) {
        graphics.setColor(0xFF00);
        graphics.drawRect(this.tileX[this.cursor], this.tileY[this.cursor], this.tileWidth, this.tileHeight);
        graphics.drawRect(this.tileX[this.cursor] + 1, this.tileY[this.cursor] + 1, this.tileWidth - 2, this.tileHeight - 2);
        if (this.selecting) {
            graphics.setColor(0xFF0000);
            graphics.drawRect(this.tileX[this.selected], this.tileY[this.selected], this.tileWidth, this.tileHeight);
            graphics.drawRect(this.tileX[this.selected] + 1, this.tileY[this.selected] + 1, this.tileWidth - 2, this.tileHeight - 2);
        }
    }

    private final void drawResult(Graphics graphics) {
        graphics.drawImage(this.background, 0, 0, 0);
        graphics.drawImage(this.introImage, this.introX, this.introY, 0);
        graphics.setColor(0);
        graphics.fillRect(0, 55, 176, 110);
        graphics.setColor(0x660000);
        graphics.fillRect(2, 57, 172, 120);
        if (lost) {
            GameEngine.fontRenderer.drawString(graphics, GameEngine.texts[136], 8, 66, 160, 110, 17);
            GameEngine.fontRenderer.drawString(graphics, GameEngine.texts[138], 8, 66 + this.lineSpacing, 160, 110, 17);
        } else if (won) {
            GameEngine.drawPopup(graphics);
            GameEngine.fontRenderer.drawString(graphics, GameEngine.texts[135], 8, 54, 160, 110, 17);
            GameEngine.fontRenderer.drawString(graphics, GameEngine.texts[146], 8, 39, 160, 110, 17);
            GameEngine.fontRenderer.drawString(graphics, GameEngine.texts[148], 8, 74 + this.lineSpacing - 10, 160, 110, 17);
            GameEngine.fontRenderer.drawString(graphics, GameEngine.texts[149], 8, 74 + this.lineSpacing * 2 - 5, 160, 110, 17);
            GameEngine.fontRenderer.drawString(graphics, GameEngine.texts[150], 8, 74 + this.lineSpacing * 3 - 5, 160, 110, 17);
            GameEngine.fontRenderer.drawString(graphics, GameEngine.texts[151], 8, 74 + this.lineSpacing * 4 - 5, 160, 110, 17);
            GameEngine.fontRenderer.drawString(graphics, GameEngine.texts[152], 8, 74 + this.lineSpacing * 5 - 5, 160, 110, 17);
        }
        graphics.drawImage(GameEngine.backButton, 2, 209, 6); // 6 = left, vertically centred
    }

    public final void paint(Graphics graphics) {
        try {
            if (won || lost) {
                this.drawResult(graphics);
            } else {
                if (this.tickCounter++ > this.tickLimit) {
                    ++this.seconds;
                    this.tickCounter = 0;
                }
                this.drawBoard(graphics);
                this.checkWin();
            }
        } catch (Exception ignored) {
        }
    }

    private final void checkWin() {
        for (int i = 0; i < this.tiles.length; ++i) {
            if (this.correctOrder[i] == this.currentOrder[i]) ++this.matchCount;
        }
        if (this.matchCount == 16) {
            won = true;
        } else if (this.seconds > 59) {
            lost = true;
        }
        this.matchCount = 0;
    }

    private final void swapSelected() {
        this.swapTemp = this.tiles[this.cursor];
        this.tiles[this.cursor] = this.tiles[this.selected];
        this.tiles[this.selected] = this.swapTemp;
        this.swapTempIndex = this.currentOrder[this.selected];
        this.currentOrder[this.selected] = this.currentOrder[this.cursor];
        this.currentOrder[this.cursor] = this.swapTempIndex;
    }

    public final void handleKey(char c) {
        if (lost || won) return;
        switch (c) {
            case '4':
            case '\u0003': {
                if (this.cursor <= 0) break;
                --this.cursor;
                break;
            }
            case '6':
            case '\u0004': {
                if (this.cursor >= this.tiles.length - 1) break;
                ++this.cursor;
                break;
            }
            case '2':
            case '\u0005': {
                if (this.cursor <= 3) break;
                this.cursor -= 4;
                break;
            }
            case '8':
            case '\u0006': {
                if (this.cursor >= 12) break;
                this.cursor += 4;
                break;
            }
            case '5':
            case '\u0002': {
                // first press marks a tile, second press swaps it with the cursor tile
                if (!this.selecting) {
                    this.selected = this.cursor;
                    this.selecting = true;
                    break;
                }
                this.swapSelected();
                this.selecting = false;
            }
        }
    }
}
