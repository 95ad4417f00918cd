package app.dialog;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import app.dialog.playw.InsultBox.Mid;

/**
 * LetterSlideGame lets the player slide letter tiles on a grid to spell the
 * current target word before the timer runs out.
 */
public final class LetterSlideGame extends Canvas {

    /** MIDlet reference used for display access. */
    public MIDlet midlet;

    /** Country-specific insult templates; updated per locale. */
    public String[] insults = {"PORCINE$", "HUNDE$@%", "ASININE#$", "POOPER$#", "DUMBASS$"};

    /** Index of the insult currently presented to the player. */
    public int insultIndex = 0;

    /** Font used when drawing tile letters. */
    public Font font;

    /** Empty tile used as the swap target during sliding. */
    public LetterTile blankTile;

    /** All tiles (including the blank) laid out across the grid. */
    public LetterTile[] tiles;

    /** Two-dimensional layout [column][row](current shuffled state). */
    public LetterTile[][] grid;

    /** RNG for shuffling puzzle pieces. */
    public Random random;

    /** Number of columns in the grid. */
    public int columns;

    /** Number of rows in the grid. */
    public int rows;

    /** Pixel width of a single grid cell. */
    public int cellWidth;

    /** Pixel height of a single grid cell. */
    public int cellHeight;

    /** Horizontal text offset inside each tile. */
    public int textX;

    /** Vertical text offset inside each tile. */
    public int textY;

    /** Gameplay state; set to 2 once the puzzle is solved. */
    public int state;

    /** Background texture drawn behind the grid. */
    public Image background = null;

    /** Artwork applied to each tile. */
    public Image tileImage = null;

    /** True when the player solved the puzzle. */
    public static boolean won = false;

    /** True when the timer ran out. */
    public static boolean timeUp = false;

    /** Shared game helper providing the random number source. */
    public GameCore core = null;

    /** Current insult target text shown in the intro box. */
    public String targetWord = "";

    /** Line height used for text rendering. */
    public int lineHeight = 18;

    /** Tick counter used to throttle countdown updates. */
    public int frameTick = 0;

    /** Number of frames per timer tick. */
    public int tickLimit = 20;

    /** Elapsed seconds for the mini-game timer. */
    public int secondsElapsed = 0;

    /** Frames shown during intro before the timer begins. */
    public int introFrames = 0;

    /** Column of the tile last requested to move. */
    public int cursorCol;

    /** Row of the tile last requested to move. */
    public int cursorRow;

    /** Letters recorded as the tiles are created. */
    public String[] tileLetters = {"", "", "", "", "", "", "", "", ""};

    /**
     * Creates the mini-game with locale-specific insult phrases.
     *
     * @param midlet current MIDlet
     */
    public LetterSlideGame(MIDlet midlet) {
        this.midlet = midlet;

        switch (Mid.countryIndex) {
            case 0:
                this.insults[0] = "PORCINE$";
                this.insults[1] = "PORCINE$";
                this.insults[2] = "PORCINE$";
                this.insults[3] = "PORCINE$";
                this.insults[4] = "PORCINE$";
                break;
            case 1:
                this.insults[0] = "PORCIN$@";
                this.insults[1] = "PORCIN$@";
                this.insults[2] = "STUPIDE$";
                this.insults[3] = "STUPIDE$";
                this.insults[4] = "PORCIN$@";
                break;
            case 2:
                this.insults[0] = "HUNDE$@%";
                this.insults[1] = "HUNDE$@%";
                this.insults[2] = "HUNDE$@%";
                this.insults[3] = "HUNDE$@%";
                this.insults[4] = "HUNDE$@%";
                break;
            case 3:
                this.insults[0] = "STUPIDO$";
                this.insults[1] = "CRETINO$";
                this.insults[2] = "STUPIDO$";
                this.insults[3] = "STUPIDO$";
                this.insults[4] = "CRETINO$";
                break;
            case 4:
                this.insults[0] = "ESTUPIDO";
                this.insults[1] = "ESTUPIDO";
                this.insults[2] = "ESTUPIDO";
                this.insults[3] = "ESTUPIDO";
                this.insults[4] = "ESTUPIDO";
                break;
            default:
                break;
        }

        this.resetGame();
    }

    /**
     * Resets the timer and result flags and builds a freshly shuffled board.
     */
    public final void resetGame() {
        System.out.println("in resetgameeeee");
        if (this.core == null) {
            this.core = new GameCore();
        }
        if (this.core.random == null) {
            this.core.random = new Random();
        }
        this.introFrames = 0;
        this.loadImages();
        timeUp = false;
        won = false;
        this.secondsElapsed = 0;
        this.insultIndex = core.randomInt(4);
        core.randomInt(3);
        Display.getDisplay(this.midlet);
        this.columns = 3;
        this.rows = 3;
        this.font = Font.getFont(32, 1, 16);
        this.cellWidth = this.tileImage.getWidth() + 2;
        this.cellHeight = this.tileImage.getHeight() + 2;
        this.textX = 28;
        this.textY = 25;
        this.getWidth();
        this.random = new Random();
        this.grid = new LetterTile[this.columns][];

        for (int column = 0; column < this.columns; ++column) {
            this.grid[column] = new LetterTile[this.rows];
        }

        this.tiles = new LetterTile[this.columns * this.rows];
        System.out.println("letters[IndexLetter]==" + this.insults[this.insultIndex]);
        this.targetWord = this.insults[this.insultIndex];
        System.out.println("TempLetter==" + this.targetWord);

        int column;
        int row;
        for (int index = 0; index < this.columns * this.rows - 1; ++index) {
            column = index % this.columns;
            row = index / this.columns;
            String letter = this.insults[this.insultIndex].substring(index, index + 1);
            this.tiles[index] = this.grid[column][row] = new LetterTile(this, letter, index, column, row, index < this.columns * this.rows / 2);
        }

        /** Neutral tile occupying the initial blank cell. */
        this.blankTile = new LetterTile(this, null, this.columns * this.rows - 1, this.columns - 1, this.rows - 1, false);
        this.grid[this.columns - 1][this.rows - 1] = this.blankTile;
        this.tiles[this.columns * this.rows - 1] = this.blankTile;
        this.shuffle();
    }

    /**
     * Loads background and tile artwork from the asset loader.
     */
    private void loadImages() {
        try {
            this.background = AssetLoader.loadImage("MiniGameBg1.png");
            this.tileImage = AssetLoader.loadImage("wood_box.png");
        } catch (Exception e) {
             ;
        }
    }

    /**
     * Positions a tile within the grid and updates its coordinates.
     *
     * @param tile  tile to place
     * @param columnIndex destination column
     * @param rowIndex destination row
     */
    private void placeTile(LetterTile tile, int columnIndex, int rowIndex) {
        this.grid[columnIndex][rowIndex] = tile;
        tile.setPosition(columnIndex, rowIndex);
    }

    /**
     * Swaps the blank tile with the tile located at the provided coordinates.
     *
     * @param columnIndex target column
     * @param rowIndex    target row
     */
    private void swapWithBlank(int columnIndex, int rowIndex) {
        this.placeTile(this.grid[columnIndex][rowIndex], this.blankTile.curCol, this.blankTile.curRow);
        this.placeTile(this.blankTile, columnIndex, rowIndex);
    }

    /**
     * Verifies that every tile is positioned in its home location.
     *
     * @return {@code true} if the puzzle has been solved
     */
    private boolean isSolved() {
        for (int row = 0; row < this.rows; ++row) {
            for (int column = 0; column < this.columns; ++column) {
                if (!this.grid[column][row].isInPlace()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Generates a non-negative random integer.
     *
     * @param limit exclusive upper bound
     */
    private int randomInt(int limit) {
        int value;
        if ((value = this.random.nextInt() % limit) < 0) {
            value += limit;
        }

        return value;
    }

    /**
     * Randomises tile placement and puts the blank tile back in the last cell.
     */
    private void shuffle() {
        int count;
        LetterTile[] shuffled = new LetterTile[count = this.columns * this.rows - 1];
        System.arraycopy(this.tiles, 0, shuffled, 0, count);

        int index;
        LetterTile swap;
        for (int i = 0; i < count; ++i) {
            swap = shuffled[index = this.randomInt(count)];
            shuffled[index] = shuffled[i];
            shuffled[i] = swap;
        }

        for (index = 0; index < count; ++index) {
            this.placeTile(shuffled[index], index / this.columns, index % this.columns);
        }

        this.placeTile(this.blankTile, this.columns - 1, this.rows - 1);

        // Sliding can only solve a board whose tiles, read row by row, are out of order in an even
        // number of pairs; an odd board is made even by swapping its first two tiles.
        int inversions = 0;
        for (int i = 0; i < count; ++i) {
            for (int j = i + 1; j < count; ++j) {
                LetterTile first = this.grid[i % this.columns][i / this.columns];
                LetterTile second = this.grid[j % this.columns][j / this.columns];
                if (first.homeRow * this.columns + first.homeCol > second.homeRow * this.columns + second.homeCol) {
                    ++inversions;
                }
            }
        }
        if (inversions % 2 == 1) {
            swap = this.grid[0][0];
            this.placeTile(this.grid[1][0], 0, 0);
            this.placeTile(swap, 1, 0);
        }
    }

    /**
     * Renders the mini-game UI including the grid, timer and result messages.
     *
     * @param g graphics context supplied by the MIDP runtime
     */
    private void drawGame(Graphics g) {
        g.drawImage(this.background, 0, 0, 0);
        g.setColor(16777215);

        switch (Mid.countryIndex) {
            case 0:
                GameCore.font.drawString(g, "TIME  00 : 00", 120, 3, 17);
                break;
            case 1:
                GameCore.font.drawString(g, "TEMPS  00 : 00", 120, 3, 17);
                break;
            case 2:
                GameCore.font.drawString(g, "ZEIT  00 : 00", 120, 3, 17);
                break;
            case 3:
                GameCore.font.drawString(g, "TEMPO  00 : 00", 120, 3, 17);
                break;
            case 4:
                GameCore.font.drawString(g, "TIEMPO  00 : 00", 120, 3, 17);
        }

        for (int column = 0; column < this.columns; ++column) {
            for (int row = 0; row < this.rows; ++row) {
                this.grid[column][row].draw(g);
            }
        }

        g.setColor(0);
        g.fillRect(0, 120, 240, 126);
        g.setColor(6684672);
        g.fillRect(2, 122, 236, 122);
        int textLeft = 10;
        int textTop = 128;
        if (timeUp) {
            GameCore.font.drawWrapped(g, GameCore.strings[136], textLeft, textTop, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[138], textLeft, textTop + this.lineHeight, 200, 160, 17);
        } else if (won) {
            GameCore.font.drawWrapped(g, GameCore.strings[135], textLeft, textTop, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[144], textLeft, textTop + this.lineHeight + 5, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[146], textLeft, textTop + 2 * this.lineHeight + 15, 200, 160, 17);
            GameCore.font.drawWrapped(g, GameCore.strings[147], textLeft, textTop + 3 * this.lineHeight + 20, 200, 160, 17);
        }

        g.drawImage(GameCore.icon4, 2, 305, 6);
    }

    /**
     * Draws each frame, manages the countdown and checks results.
     *
     * @param g current graphics context
     */
    public final void paint(Graphics g) {
        try {
            this.drawGame(g);
            if (timeUp || won) {
                return;
            }

            if (this.introFrames >= 80 && this.frameTick++ > this.tickLimit) {
                ++this.secondsElapsed;
                this.frameTick = 0;
            }

            g.drawImage(this.background, 0, 0, 0);
            int timerY;
            if (this.introFrames++ < 80) {
                g.setColor(0);
                g.fillRect(0, 120, 240, 106);
                g.setColor(6684672);
                g.fillRect(2, 122, 236, 102);
                int textTop = 128;
                GameCore.font.drawString(g, GameCore.strings[156] + ":", 120, textTop, 17);
                GameCore.font.drawString(g, this.targetWord, 120, textTop + 2 * this.lineHeight, 17);
                return;
            }

            g.setColor(16777215);
            this.font = Font.getFont(32, 1, 0);
            timerY = 3;
            if (this.secondsElapsed > 120) {
                switch (Mid.countryIndex) {
                    case 0:
                        GameCore.font.drawString(g, "TIME  00 :", 120, timerY, 17);
                        if (this.secondsElapsed > 170) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        }
                        break;
                    case 1:
                        GameCore.font.drawString(g, "TEMPS  00 :", 120, timerY, 17);
                        if (this.secondsElapsed > 170) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        }
                        break;
                    case 2:
                        GameCore.font.drawString(g, "ZEIT  00 :", 120, timerY, 17);
                        if (this.secondsElapsed > 170) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        }
                        break;
                    case 3:
                        GameCore.font.drawString(g, "TEMPO  00 :", 120, timerY, 17);
                        if (this.secondsElapsed > 170) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        }
                        break;
                    case 4:
                        GameCore.font.drawString(g, "TIEMPO  00 :", 120, timerY, 17);
                        if (this.secondsElapsed > 170) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 120), 158, timerY, 17);
                        }
                }
            } else if (this.secondsElapsed > 59) {
                switch (Mid.countryIndex) {
                    case 0:
                        if (this.secondsElapsed != 60) {
                            GameCore.font.drawString(g, "TIME 01 :", 120, timerY, 17);
                        }
                        if (this.secondsElapsed == 60) {
                            GameCore.font.drawString(g, "TIME 02 :", 120, timerY, 17);
                            GameCore.font.drawString(g, "00", 158, timerY, 17);
                        } else if (this.secondsElapsed > 110) {
                            GameCore.font.drawString(g, "0" + (120 - this.secondsElapsed), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 60), 158, timerY, 17);
                        }
                        break;
                    case 1:
                        if (this.secondsElapsed != 60) {
                            GameCore.font.drawString(g, "TEMPS 01 :", 120, timerY, 17);
                        }
                        if (this.secondsElapsed == 60) {
                            GameCore.font.drawString(g, "TEMPS 02 :", 120, timerY, 17);
                            GameCore.font.drawString(g, "00", 158, timerY, 17);
                        } else if (this.secondsElapsed > 110) {
                            GameCore.font.drawString(g, "0" + (120 - this.secondsElapsed), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 60), 158, timerY, 17);
                        }
                        break;
                    case 2:
                        if (this.secondsElapsed != 60) {
                            GameCore.font.drawString(g, "ZEIT 01 :", 120, timerY, 17);
                        }
                        if (this.secondsElapsed == 60) {
                            GameCore.font.drawString(g, "ZEIT 02 :", 120, timerY, 17);
                            GameCore.font.drawString(g, "00", 158, timerY, 17);
                        } else if (this.secondsElapsed > 110) {
                            GameCore.font.drawString(g, "0" + (120 - this.secondsElapsed), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 60), 158, timerY, 17);
                        }
                        break;
                    case 3:
                        if (this.secondsElapsed != 60) {
                            GameCore.font.drawString(g, "TEMPO 01 :", 120, timerY, 17);
                        }
                        if (this.secondsElapsed == 60) {
                            GameCore.font.drawString(g, "TEMPO 02 :", 120, timerY, 17);
                            GameCore.font.drawString(g, "00", 158, timerY, 17);
                        } else if (this.secondsElapsed > 110) {
                            GameCore.font.drawString(g, "0" + (120 - this.secondsElapsed), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 60), 158, timerY, 17);
                        }
                        break;
                    case 4:
                        if (this.secondsElapsed != 60) {
                            GameCore.font.drawString(g, "TIEMPO 01 :", 120, timerY, 17);
                        }
                        if (this.secondsElapsed == 60) {
                            GameCore.font.drawString(g, "TIEMPO 02 :", 120, timerY, 17);
                            GameCore.font.drawString(g, "00", 158, timerY, 17);
                        } else if (this.secondsElapsed > 110) {
                            GameCore.font.drawString(g, "0" + (120 - this.secondsElapsed), 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed % 60), 158, timerY, 17);
                        }
                }
            } else {
                switch (Mid.countryIndex) {
                    case 0:
                        GameCore.font.drawString(g, this.secondsElapsed == 0 ? "TIME 03 :" : "TIME 02 :", 120, timerY, 17);
                        if (this.secondsElapsed > 50 || this.secondsElapsed == 0) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed) % 60, 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed), 158, timerY, 17);
                        }
                        break;
                    case 1:
                        GameCore.font.drawString(g, this.secondsElapsed == 0 ? "TEMPS 03 :" : "TEMPS 02 :", 120, timerY, 17);
                        if (this.secondsElapsed > 50 || this.secondsElapsed == 0) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed) % 60, 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed), 158, timerY, 17);
                        }
                        break;
                    case 2:
                        GameCore.font.drawString(g, this.secondsElapsed == 0 ? "ZEIT 03 :" : "ZEIT 02 :", 120, timerY, 17);
                        if (this.secondsElapsed > 50 || this.secondsElapsed == 0) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed) % 60, 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed), 158, timerY, 17);
                        }
                        break;
                    case 3:
                        GameCore.font.drawString(g, this.secondsElapsed == 0 ? "TEMPO 03 :" : "TEMPO 02 :", 120, timerY, 17);
                        if (this.secondsElapsed > 50 || this.secondsElapsed == 0) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed) % 60, 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed), 158, timerY, 17);
                        }
                        break;
                    case 4:
                        GameCore.font.drawString(g, this.secondsElapsed == 0 ? "TIEMPO 03 :" : "TIEMPO 02 :", 120, timerY, 17);
                        if (this.secondsElapsed > 50 || this.secondsElapsed == 0) {
                            GameCore.font.drawString(g, "0" + (60 - this.secondsElapsed) % 60, 158, timerY, 17);
                        } else {
                            GameCore.font.drawString(g, "" + (60 - this.secondsElapsed), 158, timerY, 17);
                        }
                }
            }

            for (int column = 0; column < this.columns; ++column) {
                for (int row = 0; row < this.rows; ++row) {
                    this.grid[column][row].draw(g);
                }
            }

            if (this.state == 2) {
                won = true;
            } else {
                if (this.secondsElapsed > 179) {
                    timeUp = true;
                }

            }
        } catch (Exception e) {
             ;
        }
    }

    /**
     * Handles directional input to move the selected tile into the blank space.
     *
     * @param keyCode pressed key code identifying movement direction
     */
    public final void handleKey(char keyCode) {
        if (!timeUp && !won) {
            int column = this.blankTile.curCol;
            int row = this.blankTile.curRow;
            switch (keyCode) {
                case '\u0003':
                case '4':
                    System.out.println("here in mingame keypress  2222");
                    ++column;
                    break;
                case '\u0004':
                case '6':
                    System.out.println("here in mingame keypress  3333");
                    --column;
                    break;
                case '\u0005':
                case '2':
                    System.out.println("here in mingame keypress  111111");
                    ++row;
                    break;
                case '\u0006':
                case '8':
                    System.out.println("here in mingame keypress  44444");
                    --row;
            }

            this.cursorCol = column;
            this.cursorRow = row;
            if (this.cursorCol >= 0 && this.cursorCol < this.columns && this.cursorRow >= 0 && this.cursorRow < this.rows) {
                this.swapWithBlank(this.cursorCol, this.cursorRow);
                this.repaint();
                if (this.isSolved()) {
                    this.state = 2;
                }

            }
        }
    }

    /**
     * Invoked by the MIDP runtime when the canvas size changes; the mini-game
     * ignores the callback.
     *
     * @param width  new canvas width
     * @param height new canvas height
     */
    public final void sizeChanged(int width, int height) {
    }
}
