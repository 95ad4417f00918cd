/*
 * Holds one cell of the puzzle grid: its letter, its home cell and the cell it now occupies. The
 * owner moves it through setPosition, tests isHome on every cell to detect a solved board, and
 * calls draw, which reads the owner's cell size, font and wood image. A null label marks the blank
 * tile, which draw skips.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class Tile
{

	public int col;
	public int homeCol;

	public int homeRow;
	public String label;
	public boolean inFirstHalf;
	public int offsetX;
	public int offsetY;
	public int row;
	private final LetterPuzzle owner;

	public Tile(LetterPuzzle puzzle, String s, int index, int startCol, int startRow, boolean firstHalf)
	{
		owner = puzzle;
		offsetX = 16;
		offsetY = 20;
		// Records this tile's letter in the owner's tileLabels slot for its index.
		owner.tileLabels[index] = s;
		for(int i = 0; i < owner.tileLabels.length-1; i++)
		{
			if(i == index)
			continue;
			else
			{
				if(owner.tileLabels[i].equals(s))
				{
				}
			}
		}
		label = s;
		// The starting cell doubles as the home cell that isHome compares against.
		homeCol = startCol;
		col = startCol;
		homeRow = startRow;
		row = startRow;
		inFirstHalf = firstHalf;
	}

	public final void setPosition(int newCol, int newRow)
	{
		col = newCol;
		row = newRow;
	}

	public final boolean isHome()
	{
		System.out.println("x===" + col);
		System.out.println("ix===" + homeCol);
		System.out.println("y===" + row);
		System.out.println("iy===" + homeRow);
		if (col == homeCol && row == homeRow)
		{
			return true;
		}
		return false;
	}

	public final void draw(Graphics graphics)
	{
		// Pixel position is the cell index times the owner's cell size; for example, col 2 with
		// cellWidth 50 gives x 100, before offsetX 16 is added.
		int x = col * owner.cellWidth;
		int y = row * owner.cellHeight;
		if (label != null)
		{
			if (inFirstHalf)
			{
				graphics.setColor(0);
				graphics.setFont(owner.font);
				graphics.drawImage(owner.woodImage, x + offsetX, y + offsetY, 0);
			}
			else
			{
				graphics.setColor(0);
				graphics.drawImage(owner.woodImage, x + offsetX, y + offsetY, 0);
				graphics.setFont(owner.font);
			}
			graphics.drawString(label, x + offsetX + owner.textOffsetX, y + offsetY + owner.textOffsetY, 20);
		}
	}
}
