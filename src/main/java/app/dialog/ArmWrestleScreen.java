package app.dialog;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.dialog.playw.InsultBox.Mid;

public final class ArmWrestleScreen {

	public static int barX;
	public static int barY;
	public static int powerBarX;
	public static int powerBarY;
	public static int powerSegmentWidth;
	public static int powerBarHeight;
	public static int opponentBarRight;
	public static int opponentBarY;
	public static int markerX;
	public static int markerBaseY;
	public static int overlayX;
	public static int overlayY;
	public static int slideRange;
	public static int markerWidth;
	public static int playerPower;
	public static int opponentPower;
	public static int markerRow;
	public static int indicatorX;
	public static int indicatorY;
	public static boolean indicatorIncreasing;
	public static boolean indicatorDecreasing;
	public static boolean playerPushing;
	public static boolean opponentPushing;
	public GameCore core = null;

	public static Image backgroundImage;
	public static Image barImage;
	public static Image indicatorImage;
	public static Image overlayImage;
	public static Image[] armImages;
	public static Image textboxImage;
	private static int armState;
	public static int[] armPosition; //first element is x and second is y
	public static int[] clockPosition; //first element is x and second is y
	public static Image clockImage;
	private static int frameCounter;
	private static int frameLimit;
	private long elapsedSeconds;
	public static boolean playerWon;
	public static boolean opponentWon;
	private static int blinkCounter;
	public static int opponentType;
	public Font font;
	
	public int timeoutCounter = 0;
	public int textOffset = 25;

	static { 
		barX = 0;
		barY = 0;

		powerBarX = 31;
		powerBarY = 26;

		powerSegmentWidth = 20;
		powerBarHeight = 7;

		opponentBarRight = 205;
		opponentBarY = 26;

		markerX = 214;
		markerBaseY = 87;
		overlayX = 200;
		overlayY = 50;

		slideRange = 80;

		markerWidth = 5;

		playerPower = 1;
		opponentPower = 1;
		markerRow = 0;

		indicatorX = 218;
		indicatorY = 80;

		backgroundImage = null;
		barImage = null;
		indicatorImage = null;
		overlayImage = null;
		armImages = new Image[]{null,null,null,null,null,null,null};
		textboxImage = null;
		armState = 2;
		armPosition = new int[]{0,0}; //first element is x and second is y
		clockPosition = new int[]{0,45}; //first element is x and second is y
		clockImage = null;
		frameCounter = 0;
		frameLimit = 20;

		playerWon = false;
		opponentWon = false;
		blinkCounter = 0;
	}


	public ArmWrestleScreen() {
		try{
			this.reset();
			loadImages();
		}catch(Exception e){}
	}

	public final void reset() {
		if(core == null)
			core = new GameCore();
		if(core.random == null)
			core.random = new Random();

		markerRow = core.randomInt(4);
		opponentType = core.randomInt(3);
		armState = 2;
		indicatorY = markerBaseY;
		opponentPower = 0;
		elapsedSeconds = 0;
		playerPower = 0;
		blinkCounter = 0;
		timeoutCounter = 0;
		indicatorIncreasing = false;
		playerWon = false;
		opponentWon = false;
		indicatorDecreasing = false;
		playerPushing = false;
		opponentPushing = false;
	}


	private static void loadImages() {
		try {
			backgroundImage = AssetLoader.loadImage("bg_arm.png");
			barImage  = AssetLoader.loadImage("bar-e.png");
			overlayImage = AssetLoader.loadImage("bar-e2.png");
			indicatorImage = AssetLoader.loadImage("selecter.png");

			for(int i = 0; i < armImages.length; i++) {
				armImages[i] = (AssetLoader.loadImage("arm"+i+".png"));
			}

			clockImage = AssetLoader.loadImage("clock.png");
			textboxImage = AssetLoader.loadImage("textbox.png");
		} catch(Exception e) {
		}
	}


	public final void paint(Graphics g) {
		if(!playerWon && !opponentWon)
			updateState(1);
		try{
			if(!playerWon && !opponentWon){
				if(frameCounter++ > frameLimit) { //Every N frames increment elapsedSeconds.
					elapsedSeconds = (elapsedSeconds+1);  //We have an on-screen timer.
					frameCounter = 0;
				}
				if(elapsedSeconds > 59) //time is up!
					updateState(0);

				// the indicator bounces between markerBaseY and markerBaseY + slideRange
				if( indicatorY < markerBaseY || indicatorY == markerBaseY){
					indicatorIncreasing = true;
					indicatorDecreasing = false;
				}else if( indicatorY > markerBaseY + slideRange || indicatorY == markerBaseY + slideRange)
				{
					indicatorIncreasing = false;
					indicatorDecreasing = true;
				}
				if( indicatorIncreasing )
					indicatorY+=9;
				if( indicatorDecreasing )
					indicatorY-=9;

				//check scores
				if( playerPower==4 ){//player pushes the arm
					playerPushing = true;
					if( armState < 4 )
						armState++;
				}
				if( playerPushing && playerPower > 0 )
					playerPower--;
				else
					playerPushing = false;

				if( opponentPower==4 ){//computer pushes the arm
					opponentPushing = true;
					if( armState > 0 )
						armState--;
				}
				if( opponentPushing && opponentPower > 0 )
					opponentPower--;
				else
					opponentPushing = false;

				if( core.randomInt(100) == 20 || core.randomInt(100) == 40 ) //opponent gains power at random
					opponentPower++;
			}//end if player or opponent won
			
		}catch(Exception e){
		}

		try{
			if(!playerWon && !opponentWon){
				g.drawImage(backgroundImage, 0, 0, 0);
				g.drawImage(barImage, barX, barY, 0); 
				g.drawImage(overlayImage, overlayX, overlayY, 0);

				g.setColor(0x7E510B);
				g.fillRect(powerBarX,powerBarY,(powerSegmentWidth * playerPower),powerBarHeight);

				g.setColor(0x7E510B);
				g.fillRect(opponentBarRight - (powerSegmentWidth * opponentPower),opponentBarY,powerSegmentWidth * opponentPower,powerBarHeight);

				g.setColor(0x00FF00);
				g.fillRect(markerX,markerBaseY + (powerSegmentWidth * markerRow),markerWidth,powerSegmentWidth/2);

				g.drawImage(indicatorImage, indicatorX, indicatorY, 0);

				drawArms(g);

				//draw clock with seconds text over it
				font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
				g.setFont(font);
				g.setColor(0);
				g.drawImage(clockImage, clockPosition[0], clockPosition[1], 0); 

				if(elapsedSeconds > 50){
					g.drawString( ""+(60-elapsedSeconds), clockPosition[0]+(clockImage.getWidth()/3)+5, clockPosition[1]+(clockImage.getHeight()/4)+2, 0);
				}
				else{
					g.drawString( ""+(60-elapsedSeconds), clockPosition[0]+(clockImage.getWidth()/3), clockPosition[1]+(clockImage.getHeight()/4)+2, 0);		
				}
			}else{
				drawResult(g);
			}
		}catch(Exception e){ System.out.println("Exception ------>"+e);}
	}


	/**
	 * Decides the winner: 0 checks the result when time is up,
	 * 1 checks whether the arm has been pinned to either side.
	 */
	private void updateState(int check) {
		try{
			switch( check ) {
				case 1://arm pinned
					if ( armState == 0 ) {
						if(timeoutCounter++ > 40)
							opponentWon = true;
					} else if( armState == 4 ) {
						if(timeoutCounter++ > 40)
							playerWon = true;
					} else
						timeoutCounter = 0;
					break;
				case 0://time up
					if ( armState <= 2 && elapsedSeconds > 59 ) {
						opponentWon = true;
						Mid.display.vibrate(200);
					} else if( armState > 2 && elapsedSeconds > 59 ) {
						playerWon = true;
						Mid.display.vibrate(200);
					}
					break;
			}
		}catch(Exception e){
		}
	}

	private static void drawArms(Graphics g){
		Image armImage = null;
		if( armState == 2 ) {
			// alternate between the two neutral frames
			if(blinkCounter++%2== 0)
				armImage = (armImages[2]);
			else
				armImage = (armImages[6]);
		}
		else{
			armImage = (armImages[armState]);
		}
		g.drawImage(armImage, armPosition[0], armPosition[1], 0);
	}

	private void drawResult(Graphics g) {
		g.drawImage(backgroundImage, 0, 0, 0);

		g.drawImage(armImages[5], armPosition[0], armPosition[1], 0);
		g.drawImage(textboxImage, 0, 150, 0);

		if ( opponentWon ) {
			GameCore.font.drawWrapped(g,
					GameCore.strings[136],10, 240, 200, 160,Graphics.TOP | Graphics.HCENTER);
			GameCore.font.drawWrapped(g,
					GameCore.strings[137+opponentType],10, 180 + (textOffset),200,160,Graphics.TOP | Graphics.HCENTER);
		} else if ( playerWon ) {
			GameCore.font.drawWrapped(g,
					GameCore.strings[135],10, 128+(textOffset*2)-10,200,160,Graphics.TOP | Graphics.HCENTER);
			GameCore.font.drawWrapped(g,
					GameCore.strings[140+opponentType],10, 128+(textOffset*3)-10,200,160,Graphics.TOP | Graphics.HCENTER);
			GameCore.font.drawWrapped(g,
					GameCore.strings[146],10, 128+(textOffset*4)+5,200,160,Graphics.TOP | Graphics.HCENTER);
			GameCore.font.drawWrapped(g,
					GameCore.strings[147],10, 128+(textOffset*5),200,160,Graphics.TOP | Graphics.HCENTER);
		}

		g.drawImage( GameCore.icon4, 2, 305, Graphics.LEFT | Graphics.VCENTER);
	}

	public static void onKey( char keyChar ) {
		if(playerWon || opponentWon)return;
		switch( keyChar ) {
			case '\u0002':
			case '5':
				//  Marker hit
				if( indicatorY > markerBaseY + (powerSegmentWidth * markerRow) && indicatorY < markerBaseY + (powerSegmentWidth * markerRow) + powerSegmentWidth/2 && playerPower < 4 )
					playerPower++;
				break;
			case '\u0003':
			case '\u0004':
			case '\u0005':
			case '\u0006':
			default:
				break;
		}
	}

}
