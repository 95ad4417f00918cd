package app.dialog;

import javax.microedition.lcdui.Graphics;

/**
 * Represents a single tile in the mini-game that can slide into the empty slot
 * and report whether it sits in its home slot.
 */
public final class LetterTile {

    /** Letter rendered on this tile; {@code null} indicates a blank tile. */
    public String letter;

    /** Set for tiles in the first half of the board; only the drawing order depends on it. */
    public boolean shaded;

    /** Target column for this tile in the solved configuration. */
    public int homeCol;

    /** Target row for this tile in the solved configuration. */
    public int homeRow;

    /** Current column while the puzzle is being shuffled or played. */
    public int curCol;

    /** Current row while the puzzle is being shuffled or played. */
    public int curRow;

    /** Horizontal pixel offset used when drawing the tile artwork. */
    public int offsetX;

    /** Vertical pixel offset used when drawing the tile artwork. */
    public int offsetY;

    /** Parent game instance providing shared state and utilities. */
    private final LetterSlideGame owner;

    /**
     * Creates a new tile at the supplied coordinates.
     *
     * @param owner  parent game instance
     * @param letter character rendered on the tile
     * @param index  index into the owner's tile array
     * @param homeCol target column for the tile
     * @param homeRow target row for the tile
     * @param shaded  {@code true} for tiles in the first half of the board
     */
    public LetterTile(LetterSlideGame owner, String letter, int index, int homeCol, int homeRow, boolean shaded) {
        this.owner = owner;
        // Fixed offsets shift the whole grid away from the screen's top-left corner, below the
        // timer line.
        this.offsetX = 20;
        this.offsetY = 42;
        // Records this tile's letter in the owner's shared table; the blank tile stores null here.
        owner.tileLetters[index] = letter;

        this.letter = letter;
        this.homeCol = homeCol;
        this.curCol = homeCol;
        this.homeRow = homeRow;
        this.curRow = homeRow;
        this.shaded = shaded;
    }

    /**
     * Moves the tile to the requested grid coordinates.
     *
     * @param column target column
     * @param row    target row
     */
    public final void setPosition(int column, int row) {
        this.curCol = column;
        this.curRow = row;
    }

    /**
     * Indicates whether the tile currently sits in its original home slot.
     *
     * @return {@code true} once the tile has been returned to its starting position
     */
    public final boolean isInPlace() {
        System.out.println("x===" + this.curCol);
        System.out.println("ix===" + this.homeCol);
        System.out.println("y===" + this.curRow);
        System.out.println("iy===" + this.homeRow);
        // The blank tile is checked as well, so the puzzle only counts as solved with the blank in
        // its home cell.
        if (this.curCol == this.homeCol && this.curRow == this.homeRow) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws the tile artwork at its current position.
     *
     * @param g graphics context provided by the midlet
     */
    public final void draw(Graphics g) {
        // Pixel origin is the cell index times the cell size, which is the tile image size plus 2.
        // For a 60-pixel image, column 2 gives 2 * 62 = 124, and the artwork is drawn at 144.
        int x = this.curCol * this.owner.cellWidth;
        int y = this.curRow * this.owner.cellHeight;
        if (this.letter != null) {
            if (this.shaded) {
                g.setColor(0);
                g.setFont(this.owner.font);
                g.drawImage(this.owner.tileImage, x + this.offsetX, y + this.offsetY, 0);
            } else {
                g.setColor(0);
                g.drawImage(this.owner.tileImage, x + this.offsetX, y + this.offsetY, 0);
                g.setFont(this.owner.font);
            }

            // Anchor 20 is TOP | LEFT.
            g.drawString(this.letter, x + this.offsetX + this.owner.textX, y + this.offsetY + this.owner.textY, 20);
        }
    }
}
