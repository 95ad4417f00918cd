package game;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ArmWrestleCanvas {
	public GameEngine logic = null;
	public static int barX = 0;
	public static int barY = 0;
	public static int gaugeX = 23;
	public static int gaugeY = 20;
	public static int gaugeStep = 20;// width of one gauge step
	public static int gaugeHeight = 5;
	public static int opponentGaugeRight = 151; // right edge of opponent gauge
												// (mirrored)
	public static int opponentGaugeY = 20;
	public static int greenX = 160;
	public static int selectorBaseY = 49; // top y of the selector's travel
	public static int bar2X = 150; // second bar x
	public static int bar2Y = 50;// second bar y
	public static int selectorRange = 87;
	public static int greenWidth = 3;
	public static int playerLevel = 1; // count of gaugeStep
	public static int opponentLevel = 1; // opponent strength, in gaugeSteps

	public static int startValue = 0;
	public static int selectorX = 165;
	public static int selectorY = 50;
	public static boolean movingDown = false; // selector moves down
	public static boolean playerWon = false;
	public static boolean playerLost = false;
	public static boolean movingUp = false; // selector moves up
	public static boolean playerPushing = false; // player gauge is draining
													// after pushing the arm
	public static boolean opponentPushing = false; // opponent gauge is draining
													// after pushing the arm
	public static Image barImage = null;
	public static Image selecterImage = null;
	public static Image bar2Image = null;
	public static Image[] armImages = { null, null, null, null, null, null };
	private static int armIndex = 2;
	public static int[] armOffset = { 0, 0 };
	public static int[] clockPos = { 0, 31 };
	public static Image clockImage = null;

	private static int frameTicks = 0;
	private static int frameTickLimit = 20;
	private long elapsedSeconds;
	public static int opponentVariant = 0;
	public Font font;
	public int resultDelay = 0;
	public int resultYStep = 18;

	public ArmWrestleCanvas() {
		try {
			reset();
			loadImages();

		} catch (Exception e) {
		}
	}

	public final void reset() {
		if (logic == null)
			logic = new GameEngine();
		if (logic.random == null)
			logic.random = new Random();

		startValue = logic.nextInt(4);
		opponentVariant = logic.nextInt(3);
		armIndex = 2;
		selectorY = selectorBaseY;
		playerLevel = 0;
		elapsedSeconds = 0;
		opponentLevel = 0;
		resultDelay = 0;
		movingDown = false;
		playerWon = false;
		playerLost = false;
		movingUp = false;
		playerPushing = false;
		opponentPushing = false;

	}

	private static void loadImages() {
		try {
			ImageLoader.prepare();
			barImage = ImageLoader.load("bar-e.png");
			ImageLoader.prepare();
			bar2Image = ImageLoader.load("bar-e2.png");
			ImageLoader.prepare();
			selecterImage = ImageLoader.load("selecter.png");

			for (int i = 0; i < armImages.length; i++) {
				ImageLoader.prepare();
				armImages[i] = ImageLoader
						.load("arm" + i + ".png");

			}
			ImageLoader.prepare();
			clockImage = ImageLoader.load("clock.png");
			ImageLoader.prepare();
			ImageLoader.load("textbox.png");

		} catch (Exception e) {
		}
	}

	public static void releaseImages() {
		try {
			barImage = null;
			bar2Image = null;
			selecterImage = null;

			for (int i = 0; i < armImages.length; i++)
				armImages[i] = null;

			clockImage = null;
		} catch (Exception e) {
		}
	}

	public final void paint(Graphics graphics) {

		if (!playerWon && !playerLost) {
			advanceState(1);

		}
		try {
			if (!playerWon && !playerLost) {
				if (frameTicks++ > frameTickLimit) {
					System.out
							.println("1111111111111111111111111111111111111111");
					elapsedSeconds = elapsedSeconds + 1;
					frameTicks = 0;
				}
				if (elapsedSeconds > 59) {
					System.out
							.println("2222222222222222222222222222222222222222");
					advanceState(0);
				}
				if (selectorY < selectorBaseY || selectorY == selectorBaseY) {
					System.out
							.println("3333333333333333333333333333333333333333");
					// top boundary hit, start moving down
					movingDown = true;
					movingUp = false;
				} else if (selectorY > selectorBaseY + selectorRange
						|| selectorY == selectorBaseY + selectorRange) {
					System.out
							.println("4444444444444444444444444444444444444444");
					// bottom boundary hit, start moving up
					movingDown = false;
					movingUp = true;
				}
				// apply movement after boundary checks
				if (movingDown) {
					System.out
							.println("55555555555555555555555555555555555555");
					selectorY += 9;
				}
				if (movingUp) {
					System.out
							.println("666666666666666666666666666666666666");
					selectorY -= 9;
				}
				if (playerLevel == 3) {
					System.out
							.println("777777777777777777777777777777777777777");
					playerPushing = true;
					if (armIndex < 4)
						armIndex++;
				}
				if (playerPushing && playerLevel > 0) {
					System.out
							.println("8888888888888888888888888");
					playerLevel--;
				} else {
					System.out
							.println("999999999999999999999999999999999");
					playerPushing = false;
				}
				if (opponentLevel == 3) {
					System.out
							.println("1010101010101011010101010101010");
					opponentPushing = true;
					if (armIndex > 0)
						armIndex--;
				}
				if (opponentPushing && opponentLevel > 0) {
					System.out
							.println("121212121212121212121212121");
					opponentLevel--;
				} else {
					System.out
							.println("11515151515515156545464313841.13");
					opponentPushing = false;
				}
				if (logic
						.nextInt(100) == 20 || logic
						.nextInt(100) == 40) {
					System.out
							.println("02020222022020202024564651");
					opponentLevel++;

				}
			}
		} catch (Exception e) {
		}
		try {
			if (!playerWon && !playerLost) {
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 176, 220);
				drawArm(graphics);
				graphics.drawImage(barImage, barX, barY, 0);

				graphics.drawImage(bar2Image, bar2X, bar2Y, 0);

				graphics.setColor(0x7e510b);
				graphics.fillRect(gaugeX, gaugeY, gaugeStep * playerLevel,
						gaugeHeight);

				graphics.setColor(0x7e510b);
				graphics.fillRect(opponentGaugeRight - gaugeStep
						* opponentLevel, opponentGaugeY, gaugeStep
						* opponentLevel, gaugeHeight);
				graphics.setColor(0x00ff00);
				graphics.fillRect(greenX, selectorBaseY + gaugeStep * 2,
						greenWidth, gaugeStep / 2);
				graphics.drawImage(selecterImage, selectorX, selectorY, 0);

				font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
				graphics.setFont(font);
				graphics.setColor(0x000000);
				graphics.drawImage(clockImage, clockPos[0], clockPos[1], 0);
				if (elapsedSeconds > 50) {
					graphics.drawString(
							"" + (60 - elapsedSeconds), clockPos[0]
									+ clockImage.getWidth() / 3 + 5, clockPos[1]
									+ clockImage.getHeight() / 4 + 2,
							0);
				} else {
					graphics.drawString(
							"" + (60 - elapsedSeconds), clockPos[0]
									+ clockImage.getWidth() / 3, clockPos[1]
									+ clockImage.getHeight() / 4 + 2,
							0);
				}
			} else {
				drawResult(graphics);
			}

		} catch (Exception e) {
			System.out.println("Exception ------>" + e);
		}
	}

	// 0: time is up, decide by arm position; 1: arm pushed fully to one side
	private void advanceState(int state) {
		try {
			switch (state) {
			case 0:
				if (armIndex >= 2 && armIndex != 2
						|| elapsedSeconds <= 59) {
					if (armIndex > 2 && elapsedSeconds > 59) {
						playerWon = true;
						GameEngine.vibrate(200);
					}
				} else {
					playerLost = true;
					GameEngine.vibrate(200);
				}
				break;
			case 1:
				if (armIndex == 0) {
					if (resultDelay++ > 40) {
						playerLost = true;
					}
				} else if (armIndex == 4) {
					if (resultDelay++ > 40) {
						playerWon = true;
					}
				} else {
					resultDelay = 0;
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	private static void drawArm(Graphics graphics) {
		if (armIndex == 2) {
			graphics.drawImage(armImages[2], armOffset[0], armOffset[1], 0);
		} else {
			graphics.drawImage(armImages[armIndex], armOffset[0], armOffset[1],
					0);
		}
	}

	private void drawResult(Graphics graphics) {
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 176, 220);
		graphics.setColor(0x660000);
		graphics.fillRect(2, 33, 172, 154);

		if (playerLost) {
			GameEngine.textRenderer.drawText(graphics,
					GameEngine.messageIds[136], 8, 74, 160, 110, 17);
			GameEngine.textRenderer.drawText(graphics,
					GameEngine.messageIds[137 + opponentVariant], 8,
					74 + resultYStep, 160, 110, 17);
		} else if (playerWon) {
			GameEngine.textRenderer.drawText(graphics,
					GameEngine.messageIds[135], 8, 49, 160, 110, 17);
			GameEngine.textRenderer.drawText(graphics,
					GameEngine.messageIds[140 + opponentVariant], 8,
					74 + resultYStep + 2 - 25, 160, 110, 17);
			GameEngine.textRenderer.drawText(graphics,
					GameEngine.messageIds[146], 8, (66 + 4
							* resultYStep) - 25, 160, 110, 17);
			GameEngine.textRenderer.drawText(graphics,
					GameEngine.messageIds[147], 8, (66 + 6
							* resultYStep) - 25, 160, 110, 17);
		}

		graphics.drawImage(GameEngine.footerImage, 2, 209, Graphics.VCENTER
				| Graphics.LEFT);

	}

	public static void keyPressed(char key) {
		switch (key) {
		case '\u0002':
		case '5':
			if (playerWon || playerLost)
				return;
			if (selectorY > (selectorBaseY + (gaugeStep * 2))
					&& selectorY < ((selectorBaseY + (gaugeStep * 2)) + (gaugeStep / 2))) {
				if (playerLevel >= 4) {
					return;
				} else {
					playerLevel++;
				}
			}
			break;

		case '\u0003':
			break;

		case '\u0004':
			break;

		case '\u0005':
			break;

		case '\u0006':
			break;

		default:
			break;
		}
	}
}
