package game;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import z.playw.InsultBox.Mid;

public final class LetterPuzzle extends Canvas
{

	public Image backgroundImage = null;
	public Image woodImage = null;
	public static boolean solved;
	public static boolean timeUp;
	public GameEngine resources = null;
	public Tile blankTile;
	public int cellWidth;
	public int cellHeight;
	public int cols;
	public int gap = 18;
	public Font font;
	public Tile grid[][];

	public MIDlet midlet;
	public int newCol;
	public int newRow;
	public Random random;
	public int rows;
	public int state;
	public Tile tiles[];

	public int textOffsetX;
	public int textOffsetY;

	public String currentWord = "";
	public String insults[] = { "PORCINE$", "HUNDE$@%", "ASININE#$", "POOPER$#", "DUMBASS$" };
	public int letterIndex = 0;

	public int tickCount = 0;
	public int tickLimit = 20;
	public int introFrames = 0;
	public int secondsElapsed = 0;
	public String tileLabels[] = { "", "", "", "", "", "", "", "", "" };

	public LetterPuzzle(MIDlet midlets)
	{
		midlet = midlets;
		switch (Mid.language)
		{
			case 0:
				insults[0] = "PORCINE$";
				insults[1] = "PORCINE$";
				insults[2] = "PORCINE$";
				insults[3] = "PORCINE$";
				insults[4] = "PORCINE$";
				break;
			case 1:
				insults[0] = "PORCIN$@";
				insults[1] = "PORCIN$@";
				insults[2] = "STUPIDE$";
				insults[3] = "STUPIDE$";
				insults[4] = "PORCIN$@";
				break;
			case 2:
				insults[0] = "HUNDE$@%";
				insults[1] = "HUNDE$@%";
				insults[2] = "HUNDE$@%";
				insults[3] = "HUNDE$@%";
				insults[4] = "HUNDE$@%";
				break;
			case 3:
				insults[0] = "STUPIDO$";
				insults[1] = "CRETINO$";
				insults[2] = "STUPIDO$";
				insults[3] = "STUPIDO$";
				insults[4] = "CRETINO$";
				break;
			case 4:
				insults[0] = "ESTUPIDO";
				insults[1] = "ESTUPIDO";
				insults[2] = "ESTUPIDO";
				insults[3] = "ESTUPIDO";
				insults[4] = "ESTUPIDO";
				break;

			default:
				break;
		}
		reset();
	}

	public final void sizeChanged(int i, int j)
	{
	}

	public final void reset()
	{
		System.out.println("in resetgameeeee");
		if(resources == null) resources = new GameEngine();
		if(resources.random == null) resources.random = new Random();
		introFrames = 0;
		
		loadImages();
		timeUp = false;
		solved = false;
		state = 0;
		secondsElapsed = 0;
		letterIndex = resources.randomInt(4);
		resources.randomInt(3);
		Display.getDisplay(midlet);
		cols = 3;
		rows = 3;
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
		cellWidth = woodImage.getWidth() + 2;
		cellHeight = woodImage.getHeight() + 2;
		textOffsetX = 18;
		textOffsetY = 10;
		getWidth();
		random = new Random();
		grid = new Tile[cols][];
		for (int i = 0; i < cols; i++)
		{
			grid[i] = new Tile[rows];
		}

		tiles = new Tile[cols * rows];
		System.out.println("letters[IndexLetter]==" + insults[letterIndex]);
		currentWord = insults[letterIndex];
		System.out.println("TempLetter==" + currentWord);
		// one tile per letter of the word; the last cell stays blank
		for (int k = 0; k < cols * rows - 1; k++)
		{
			int col = k % cols;
			int row = k / cols;
			String s = insults[letterIndex].substring(k, k+1);
			grid[col][row] = tiles[k] = new Tile(this, s, k, col, row, k < (cols * rows) / 2);
		}

		blankTile = new Tile(this, null, cols * rows - 1, cols - 1, rows - 1, false);
		grid[cols - 1][rows - 1] = blankTile;
		tiles[cols * rows - 1] = blankTile;

		shuffleTiles();
	}

	private void loadImages()
	{
		try {
			ImageLoader.SetLanguage();
			backgroundImage = ImageLoader.createImage("MiniGameBg1.png");
			
			ImageLoader.SetLanguage();
			woodImage = ImageLoader.createImage("wood_box.png");
		}
		catch (Exception e) {
			return;
		}
	}

	public final void releaseImages()
	{
		try {
			backgroundImage = null;
			woodImage = null;
		}
		catch (Exception e) {
			return;
		}
	}

	private void placeTile(Tile tile, int col, int row)
	{
		grid[col][row] = tile;
		tile.setPosition(col, row);
	}

	private void moveTile(int col, int row)
	{
		placeTile(grid[col][row], blankTile.col, blankTile.row);
		placeTile(blankTile, col, row);
	}

	private boolean isSolved()
	{
		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < cols; j++)
			{
				if (!grid[j][i].isHome())
				{
					return false;
				}
			}

		}

		return true;
	}

	private int randomIndex(int i)
	{
		int j = (random.nextInt()) % i;
		if(j < 0)
		{
			j += i;
		}
		return j;
	}

	private void shuffleTiles()
	{
		Tile shuffled[] = new Tile[cols * rows - 1];
		System.arraycopy(tiles, 0, shuffled, 0, cols * rows - 1);
		int count = cols * rows - 1;
		for (int j = 0; j < count; j++)
		{
			int k = randomIndex(count);
			Tile tile = shuffled[k];
			shuffled[k] = shuffled[j];
			shuffled[j] = tile;
		}

		for (int l = 0; l < count; l++)
		{
			placeTile(shuffled[l], l / cols, l % cols);
		}

		placeTile(blankTile, cols - 1, rows - 1);

		// a board can be solved by sliding only with an even number of inversions,
		// so when the count is odd swap the tiles in the first two cells
		int inversions = 0;
		for (int m = 0; m < count; m++)
		{
			Tile tile = grid[m % cols][m / cols];
			for (int n = m + 1; n < count; n++)
			{
				Tile other = grid[n % cols][n / cols];
				if (tile.homeRow * cols + tile.homeCol > other.homeRow * cols + other.homeCol)
				{
					inversions++;
				}
			}
		}
		if (inversions % 2 != 0)
		{
			Tile tile = grid[0][0];
			placeTile(grid[1][0], 0, 0);
			placeTile(tile, 1, 0);
		}
	}

	private void drawGame(Graphics graphics)
	{
		graphics.drawImage(backgroundImage, 0, 0, 0);
		graphics.setColor(0xffffff);
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		graphics.setFont(font);
		switch (Mid.language)
		{
			case 0://ENGLISH
				GameEngine.textRenderer.drawText(graphics, "TIME  00 : 00", 88, 3, 17);
				break;
			case 1://FRENCH
				GameEngine.textRenderer.drawText(graphics, "TEMPS  00 : 00", 88, 3, 17);
				break;

			case 2://GERMANY
				GameEngine.textRenderer.drawText(graphics, "ZEIT  00 : 00", 88, 3, 17);
				break;
			case 3:
				GameEngine.textRenderer.drawText(graphics, "TEMPO  00 : 00", 88, 3, 17);
				break;
			case 4:
				GameEngine.textRenderer.drawText(graphics, "TIEMPO  00 : 00", 88, 3, 17);
				break;
		}
		for (int i = 0; i < cols; i++)
		{
			for (int j = 0; j < rows; j++)
			{
				grid[i][j].draw(graphics);
			}
		}

		graphics.setColor(0);
		graphics.fillRect(0, 55, 176, 73);
		graphics.setColor(0x660000);
		graphics.fillRect(2, 33, 172, 154);
		if (timeUp)
		{
			GameEngine.textRenderer.drawWrappedText(graphics, GameEngine.texts[136], 8, 74, 160, 110, 17);
			GameEngine.textRenderer.drawWrappedText(graphics, GameEngine.texts[138], 8, 74 + gap, 160, 110, 17);
		}
		else if (solved)
		{
			GameEngine.textRenderer.drawWrappedText(graphics, GameEngine.texts[135], 8, 49, 160, 110, 17);
			GameEngine.textRenderer.drawWrappedText(graphics, GameEngine.texts[144], 8, 74 + gap + 2 - 25, 160, 110, 17);
			GameEngine.textRenderer.drawWrappedText(graphics, GameEngine.texts[146], 8, 66 + 4 * gap - 25, 160, 110, 17);
			GameEngine.textRenderer.drawWrappedText(graphics, GameEngine.texts[147], 8, 66 + 6 * gap - 25, 160, 110, 17);
		}
		graphics.drawImage(GameEngine.footerImage, 2, 209, 6);
	}

	public final void paint(Graphics g)
	{
		try {
			drawGame(g);
			if (timeUp || solved)
			{
				return;
			}

			if (introFrames >= 80 && tickCount++ > tickLimit)
			{
				secondsElapsed++;
				tickCount = 0;
			}

			g.drawImage(backgroundImage, 0, 0, 0);
			// the word to arrange is shown for the first frames
			if (introFrames++ < 80)
			{
				g.setColor(0);
				g.fillRect(0, 83, 176, 73);
				g.setColor(0x660000);
				g.fillRect(2, 85, 172, 69);
				GameEngine.textRenderer.drawText(g, GameEngine.texts[156] + ":", 88, 88, 17);
				GameEngine.textRenderer.drawText(g, currentWord, 88, 88 + (2*gap), 17);
				
				return;
			}
			g.setColor(0xffffff);
			font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			// countdown from 03:00; secondsElapsed counts elapsed seconds
			if (secondsElapsed > 120)
			{
				switch (Mid.language)
				{
					case 0:
						GameEngine.textRenderer.drawText(g, "TIME 00:", 88, 3, 17);
						if (secondsElapsed > 170)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed % 120), 126, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 120) + "", 126, 3, 17);
						}
						break;
					case 1:
						GameEngine.textRenderer.drawText(g, "TEMPS 00:", 88, 3, 17);
						if (secondsElapsed > 170)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed % 120), 126, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 120) + "", 126, 3, 17);
						}
						break;
					case 2:
						GameEngine.textRenderer.drawText(g, "ZEIT 00:", 88, 3, 17);
						if (secondsElapsed > 170)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed % 120), 126, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 120) + "", 126, 3, 17);
						}
						break;
					case 3:
						GameEngine.textRenderer.drawText(g, "TEMPO 00:", 88, 3, 17);
						if (secondsElapsed > 170)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed % 120), 126, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 120) + "", 126, 3, 17);
						}
						break;
					case 4:
						GameEngine.textRenderer.drawText(g, "TIEMPO 00:", 88, 3, 17);
						if (secondsElapsed > 170)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed % 120), 126, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 120) + "", 126, 3, 17);
						}
						break;
				}
			}
			else if (secondsElapsed > 59)
			{
				switch (Mid.language)
				{
					case 0:
						if (secondsElapsed != 60)
						{
							GameEngine.textRenderer.drawText(g, "TIME 01 :", 88, 3, 17);
						}
						if (secondsElapsed == 60)
						{
							GameEngine.textRenderer.drawText(g, "TIME 02 :", 88, 3, 17);
							GameEngine.textRenderer.drawText(g, "00", 88 + 33, 3, 17);
						}
						else if (secondsElapsed > 110)
						{
							GameEngine.textRenderer.drawText(g, "0" + (120 - secondsElapsed), 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 60) + "", 88 + 33, 3, 17);
						}
						break;
					case 1:
						if (secondsElapsed != 60)
						{
							GameEngine.textRenderer.drawText(g, "TEMPS 01 :", 88, 3, 17);
						}
						if (secondsElapsed == 60)
						{
							GameEngine.textRenderer.drawText(g, "TEMPS 02 :", 88, 3, 17);
							GameEngine.textRenderer.drawText(g, "00", 88 + 33, 3, 17);
						}
						else if (secondsElapsed > 110)
						{
							GameEngine.textRenderer.drawText(g, "0" + (120 - secondsElapsed), 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 60) + "", 88 + 33, 3, 17);
						}
						break;
					case 2:
						if (secondsElapsed != 60)
						{
							GameEngine.textRenderer.drawText(g, "ZEIT 01 :", 88, 3, 17);
						}
						if (secondsElapsed == 60)
						{
							GameEngine.textRenderer.drawText(g, "ZEIT 02 :", 88, 3, 17);
							GameEngine.textRenderer.drawText(g, "00", 88 + 33, 3, 17);
						}
						else if (secondsElapsed > 110)
						{
							GameEngine.textRenderer.drawText(g, "0" + (120 - secondsElapsed), 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 60) + "", 88 + 33, 3, 17);
						}
						break;
					case 3:
						if (secondsElapsed != 60)
						{
							GameEngine.textRenderer.drawText(g, "TEMPO 01 :", 88, 3, 17);
						}
						if (secondsElapsed == 60)
						{
							GameEngine.textRenderer.drawText(g, "TEMPO 02 :", 88, 3, 17);
							GameEngine.textRenderer.drawText(g, "00", 88 + 33, 3, 17);
						}
						else if (secondsElapsed > 110)
						{
							GameEngine.textRenderer.drawText(g, "0" + (120 - secondsElapsed), 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 60) + "", 88 + 33, 3, 17);
						}
						break;
					case 4:
						if (secondsElapsed != 60)
						{
							GameEngine.textRenderer.drawText(g, "TIEMPO 01 :", 88, 3, 17);
						}
						if (secondsElapsed == 60)
						{
							GameEngine.textRenderer.drawText(g, "TIEMPO 02 :", 88, 3, 17);
							GameEngine.textRenderer.drawText(g, "00", 88 + 33, 3, 17);
						}
						else if (secondsElapsed > 110)
						{
							GameEngine.textRenderer.drawText(g, "0" + (120 - secondsElapsed), 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed % 60) + "", 88 + 33, 3, 17);
						}
						break;
				}

			}
			else
			{
				switch (Mid.language)
				{
					case 0:
						GameEngine.textRenderer.drawText(g, secondsElapsed == 0 ? "TIME 03 :" : "TIME 02 :", 88, 3, 17);
						if (secondsElapsed > 50 || secondsElapsed == 0)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed) % 60, 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed) + "", 88 + 33, 3, 17);
						}
						break;
					case 1:
						GameEngine.textRenderer.drawText(g, secondsElapsed == 0 ? "TEMPS 03 :" : "TEMPS 02 :", 88, 3, 17);
						if (secondsElapsed > 50 || secondsElapsed == 0)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed) % 60, 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed) + "", 88 + 33, 3, 17);
						}
						break;
					case 2:
						GameEngine.textRenderer.drawText(g, secondsElapsed == 0 ? "ZEIT 03 :" : "ZEIT 02 :", 88, 3, 17);
						if (secondsElapsed > 50 || secondsElapsed == 0)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed) % 60, 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed) + "", 88 + 33, 3, 17);
						}
						break;
					case 3:
						GameEngine.textRenderer.drawText(g, secondsElapsed == 0 ? "TEMPO 03 :" : "TEMPO 02 :", 88, 3, 17);
						if (secondsElapsed > 50 || secondsElapsed == 0)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed) % 60, 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed) + "", 88 + 33, 3, 17);
						}
						break;
					case 4:
						GameEngine.textRenderer.drawText(g, secondsElapsed == 0 ? "TIEMPO 03 :" : "TIEMPO 02 :", 88, 3, 17);
						if (secondsElapsed > 50 || secondsElapsed == 0)
						{
							GameEngine.textRenderer.drawText(g, "0" + (60 - secondsElapsed) % 60, 88 + 33, 3, 17);
						}
						else
						{
							GameEngine.textRenderer.drawText(g, (60 - secondsElapsed) + "", 88 + 33, 3, 17);
						}
						break;
				}
			}

			for (int i = 0; i < cols; i++)
			{
				for (int j = 0; j < rows; j++)
				{
					grid[i][j].draw(g);
				}
			}

			if (state == 2)
			{
				solved = true;
				return;
			}
			if (secondsElapsed > 179)
			{
				timeUp = true;
				return;
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Process key events.
	 */
	public final void onKeyPressed(char key)
	{
		
		if(timeUp || solved) 
		{
			return;
		}

		int col = blankTile.col;
		int row = blankTile.row;
		switch (key)
		{
			case '\u0005' :
			case '2' :
			System.out.println("here in mingame keypress  111111");
				row++;
				break;

			case '\u0006' :
			case '8' :
			System.out.println("here in mingame keypress  44444");
				row--;
				break;

			case '\u0003' :
			case '4' :
			System.out.println("here in mingame keypress  2222");
				col++;
				break;

			case '\u0004' :
			case '6' :
			System.out.println("here in mingame keypress  3333");
				col--;
				break;
			default :				
				break;
		}
		newCol = col;
		newRow = row;
		if (newCol >= 0 && newCol < cols && newRow >= 0 && newRow < rows)
		{
			moveTile(newCol, newRow);
			repaint();
			if (isSolved())
			{
				state = 2;
			}
		}

	}

}
