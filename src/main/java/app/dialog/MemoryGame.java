/*
 * Runs a timed reaction round on a 3-by-3 grid. Each paint call advances a small state machine: it
 * highlights a random cell, gives the player a short window to press the matching digit key, then
 * shows a hit or miss card before picking again. handleKey records the choice and counts hits.
 * paint drives the timer, checks for the 15-hit win and the 60-second limit, and draws the end
 * panel once either is reached. Round state lives in static fields shared by every instance.
 */
package app.dialog;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.dialog.playw.InsultBox.Mid;

public final class MemoryGame
{
	// Round states: pick a card, wait for the key, then show the result
	private static final int STATE_PREVIEW = 0;
	private static final int STATE_SHOW_ANSWER = 1;
	private static final int STATE_CLEAR = 2;
	private static final int STATE_CHECK = 3;

	/**
	 * Cell index range is 0 to CELL_COUNT-1; the key map and the 3-column layout assume 9 cells.
	 */
	public static int CELL_COUNT = 9;
	public static int answerIndex;
	/**
	 * -1 means no key was pressed in the current window; it never equals a valid answerIndex, so
	 * that round counts as a miss.
	 */
	public static int selectedIndex = -1;
	public static byte state = STATE_PREVIEW;

	public static int cardsStartX = 18;
	public static int cardsStartY = 44;
	public static int cardSpacingX = 69;
	public static int cardSpacingY = 69;
	/**
	 * Counts hits; reaching exactly 15 sets gameWon in paint.
	 */
	public static int matchesFound = 0;
	public static boolean gameWon;
	public static boolean outOfTime;

	public GameCore util = null;
	public Image background = null;
	public Image[] cardImages = { null, null };
	public Font font;

	/**
	 * Advanced once per 22 paint calls rather than by wall-clock time; see paint.
	 */
	private long elapsedSeconds;

	private Image highlighterImage = null;
	public int textLineHeight = 25;
	public int answerTimer = 0;
	public int frameCounter = 0;
	/**
	 * Used by two counters: the paint frames per elapsed-second tick, and the frames the hit or
	 * miss card stays up.
	 */
	public int frameDelay = 20;
	public int showAnswerTimer = 0;

	public MemoryGame()
	{
		if (util == null)
			util = new GameCore();
		reset();
		initialize();
	}

	/**
	 * Restores the flags, score, timer and state for a new game; selectedIndex, answerTimer,
	 * frameCounter and showAnswerTimer keep their values.
	 */
	public final void reset()
	{
		outOfTime = false;
		gameWon = false;
		elapsedSeconds = 0L;
		util.randomInt(3);
		matchesFound = 0;
		elapsedSeconds = 0L;
		state = STATE_PREVIEW;
	}

	private void initialize()
	{
		if (util.random == null)
			util.random = new Random();
		loadImages();
	}

	private void loadImages()
	{
		if (background == null)
		{
			background = AssetLoader.loadImage("Minigame_bg3.png");
		}
		if (highlighterImage == null)
		{
			highlighterImage = AssetLoader.loadImage("highlighter3.png");
		}
		for (int i = 0; i < cardImages.length; i++)
		{
			cardImages[i] = AssetLoader.loadImage("select" + i + ".png");
		}
	}

	/**
	 * Draws the HUD, then a bordered panel from y=120 with the time-up or win lines, each
	 * textLineHeight (25) pixels below the last; when neither flag is set the panel is empty.
	 * While play continues, paint overdraws this whole frame with drawHud, so the panel only stays
	 * visible once the game has ended.
	 */
	private void paintEndMessage(Graphics g)
	{
		drawHud(g);
		int panelTop = 120;
		g.setColor(0x000000);
		g.fillRect(0, panelTop, 240, 126);
		g.setColor(6684672);
		g.fillRect(2, panelTop + 2, 236, 122);

		if (outOfTime)
		{
			GameCore.font.drawWrapped(g, GameCore.strings[136], 10, panelTop + 8, 200, panelTop + 40, 17);
			GameCore.font.drawWrapped(g, GameCore.strings[137], 10, panelTop + 8 + textLineHeight, 200, panelTop + 40, 17);
		}
		else if (gameWon)
		{
			GameCore.font.drawWrapped(g, GameCore.strings[135], 10, panelTop + 8, 200, panelTop + 40, 17);
			GameCore.font.drawWrapped(g, GameCore.strings[141], 10, panelTop + 8 + textLineHeight, 200, panelTop + 40, 17);
			GameCore.font.drawWrapped(g, GameCore.strings[146], 10, panelTop + 8 + 2 * textLineHeight, 200, panelTop + 40, 17);
			GameCore.font.drawWrapped(g, GameCore.strings[147], 10, panelTop + 8 + 3 * textLineHeight, 200, panelTop + 40, 17);
		}
		g.drawImage(GameCore.icon4, 2, 305, 6);
	}

	public final void paint(Graphics g)
	{
		try
		{
			paintEndMessage(g);
			if (outOfTime || gameWon)
				return;

			// frameCounter counts 0 to 21 before the test passes, so with frameDelay at 20 one
			// elapsed second takes 22 paint calls.
			if (frameCounter++ > frameDelay)
			{
				elapsedSeconds++;
				frameCounter = 0;
			}

			// After 60 ticks the flag is set; this frame still draws the HUD showing 0, and the
			// next paint shows the end panel.
			if (elapsedSeconds > 59L)
				outOfTime = true;

			if (matchesFound == 15)
				gameWon = true;

			drawHud(g);
			// The highlighter marks the answer cell during SHOW_ANSWER and CLEAR. Cell 5, for
			// example, is column 5 % 3 = 2 and row 5 / 3 = 1, so x = 18 + 2*69 = 156 and y = 44 +
			// 69 = 113.
			if (state > STATE_PREVIEW && state != STATE_CHECK)
			{
				int highlightX = cardsStartX + cardSpacingX * (answerIndex % 3);
				int highlightY = cardsStartY + cardSpacingY * (answerIndex / 3);
				g.drawImage(highlighterImage, highlightX + 3, highlightY - 2, 0);
			}

			switch (state)
			{
				case STATE_PREVIEW -> {
					answerIndex = util.randomInt(CELL_COUNT);
					state = STATE_SHOW_ANSWER;
					showAnswerTimer = 0;
				}
				// Without a key press the window closes when showAnswerTimer reaches 13, leaving
				// selectedIndex at -1 so CHECK shows a miss.
				case STATE_SHOW_ANSWER -> {
					showAnswerTimer++;
					if (showAnswerTimer > 12)
					{
						state = STATE_CLEAR;
						selectedIndex = -1;
						showAnswerTimer = 0;
					}
				}
				// Leaves one frame between the keyed choice and the result card.
				case STATE_CLEAR -> {
					state = STATE_CHECK;
				}
				case STATE_CHECK -> {
					g.setColor(6684672);
					g.setFont(font);
					g.setColor(6684672);
					int cardX = cardsStartX + cardSpacingX * (answerIndex % 3);
					int cardY = cardsStartY + cardSpacingY * (answerIndex / 3);
					// cardImages[1] marks a hit and cardImages[0] a miss; the card stays up for 21
					// frames before a new cell is picked.
					if (answerIndex == selectedIndex)
					{
						answerTimer++;
						g.drawImage(cardImages[1], cardX + 2, cardY - 3, 0);
					}
					else
					{
						answerTimer++;
						g.drawImage(cardImages[0], cardX + 2, cardY - 3, 0);
					}
					if (answerTimer > frameDelay)
					{
						state = STATE_PREVIEW;
						answerTimer = 0;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Clears to black and draws the background. Then it draws the countdown (60 minus
	 * elapsedSeconds) at the top and the hit count at the bottom, labelled by Mid.countryIndex 0
	 * to 4; any other index draws no text. Anchor 17 is HCENTER | TOP, so the labels centre on
	 * x=120.
	 */
	private void drawHud(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.drawImage(background, 0, 0, 0);

		// Proportional face, bold style, medium size.
		font = Font.getFont(32, 1, 0);
		g.setFont(font);
		g.setColor(16777215);
		switch (Mid.countryIndex)
		{
			case 0 -> {
				GameCore.font.drawString(g, "TIME 00:", 120, 3, 17);
				GameCore.font.drawString(g, "" + (60L - elapsedSeconds), 158, 3, 17);
				GameCore.font.drawString(g, "ITEMS COLLECTED : ", 120, 298, 17);
				GameCore.font.drawString(g, "" + matchesFound, 175, 298, 17);
			}
			case 1, 2 -> {
				String stage = Mid.countryIndex == 1 ? "TEMPS 00:" : "ZEIT 00:";
				String items = Mid.countryIndex == 1 ? "OBJETS OBTENUS : " : "GESAMMELTE GEGENST\u00c4NDE : ";
				int itemsX = Mid.countryIndex == 1 ? 175 : 195;
				GameCore.font.drawString(g, stage, 120, 3, 17);
				GameCore.font.drawString(g, "" + (60L - elapsedSeconds), 158, 3, 17);
				GameCore.font.drawString(g, items, 120, 298, 17);
				GameCore.font.drawString(g, "" + matchesFound, itemsX, 298, 17);
			}
			case 3 -> {
				GameCore.font.drawString(g, "TEMPO 00:", 120, 3, 17);
				GameCore.font.drawString(g, "" + (60L - elapsedSeconds), 158, 3, 17);
				GameCore.font.drawString(g, "OGGETTI RACCOLTI : ", 120, 298, 17);
				GameCore.font.drawString(g, "" + matchesFound, 175, 298, 17);
			}
			case 4 -> {
				GameCore.font.drawString(g, "TIEMPO 00:", 120, 3, 17);
				GameCore.font.drawString(g, "" + (60L - elapsedSeconds), 158, 3, 17);
				GameCore.font.drawString(g, "ART\u00cdCULOS OBTENIDOS : ", 120, 298, 17);
				GameCore.font.drawString(g, "" + matchesFound, 190, 298, 17);
			}
		}
	}

	/**
	 * Called only after handleKey stores selectedIndex, so each accepted key adds at most one hit.
	 */
	private static void checkMatch()
	{
		if (answerIndex == selectedIndex)
			matchesFound++;
	}

	/**
	 * Accepts digits only while the answer is shown. Switching to CLEAR blocks further keys until
	 * the next cell appears, so each window takes one key. Other keys, and any key after the game
	 * ends, are ignored.
	 */
	public final void handleKey(char keyCode)
	{
		if (outOfTime || gameWon)
			return;

		int index = -1;
		switch (keyCode)
		{
			case '1' -> {
				if (state != STATE_SHOW_ANSWER)
					return;
				index = 0;
			}
			case '2' -> {
				if (state != STATE_SHOW_ANSWER)
					return;
				index = 1;
			}
			case '3' -> {
				if (state != STATE_SHOW_ANSWER)
					return;
				index = 2;
			}
			case '4' -> {
				if (state != STATE_SHOW_ANSWER)
					return;
				index = 3;
			}
			case '5' -> {
				if (state != STATE_SHOW_ANSWER)
					return;
				index = 4;
			}
			case '6' -> {
				if (state != STATE_SHOW_ANSWER)
					return;
				index = 5;
			}
			case '7' -> {
				if (state != STATE_SHOW_ANSWER)
					return;
				index = 6;
			}
			case '8' -> {
				if (state != STATE_SHOW_ANSWER)
					return;
				index = 7;
			}
			case '9' -> {
				if (state != STATE_SHOW_ANSWER)
					return;
				index = 8;
			}
			default -> {
				return;
			}
		}
		selectedIndex = index;
		checkMatch();
		state = STATE_CLEAR;
	}
}
