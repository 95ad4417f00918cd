package app.dialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.dialog.playw.InsultBox.Mid;

public final class GameCore extends Canvas
{
    public static InputDialog dialog = null;

	public static byte gameState = 0;
	public static byte screenState = 0;
	public static byte subState = 0;

	public static byte savedSubState;

    public static Image splashImage;
    public static int splashX;
    public static int splashY;
    public static int splashHeight;

    public static long lastTickTime;

	public static int introStep = 0;

    public static int centerX = 120;
    public static int centerY = 160;

	public int turnTimer = 0;

	public int[] levelTimes = new int[] { 1200, 900, 600, 600 };

	public int minutes;
	public int seconds;
	public int ticksPerSecond = 10;

	public int meterWidth = 50;

	public int angerLevel = 0;
	public int angerMax = 0;

	private static Image[] bigSelectors;
	private static Image selectorBigQues;
	private static Image selectorQues;
	private static Image[] selectorSlots;
	private static Image[] selectors;

	public static int cursorIndex = 1;

    public static byte[] chapterUnlocked = new byte[] {
            1,
            0,
            0,
            0
    };

    public static short chapterIndex = 0;

    public static byte[][] stageProgress = new byte[][] {

        new byte[] { 1, 0, 0, 0 },
        new byte[] { 0, 0, 0, 0 },
        new byte[] { 0, 0, 0, 0 },
        new byte[] { 0, 0, 0, 0 }

    };

    public static byte stageIndex = 0;

    public static String[] strings;

    public static KeyInput keys = new KeyInput("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#");

    public static TextRenderer font;
    public static TextRenderer fontBig;
    public static TextRenderer fontMedium;
    public static TextRenderer fontSmall;

    public static Image background;

    public static Image splashBackground = null;
    public static Image menuBackdrop = null;
    public static Image gameOverImage = null;

    public static int menuMusic;
    public static int indirectMusic;

    public static int loadProgress = 0;
    public static int loadTotal = 0;

    public static boolean loading = false;

    public static boolean hitLanded = false;

    public static byte boxStyle = 0;

    // Menu item ids for each screen
    public static short[][] screenItems = new short[][] {
        new short[] { 1, 2, 14, 3, 19, 6, 20, 21 },
        new short[0],
        new short[] { 23, 22 },
        new short[] { 5, 4 },
        Mid.languageMenuItems,
        new short[] { 25, 26 },
        new short[] { 27, 28 },
        new short[] { 8, 9, 10 },
        new short[0],
        new short[0],
        new short[0],
        new short[] { 32, 5, 33 },
        new short[] { 58, 59 },
        new short[] { 77, 76 },
        new short[] { 16, 17, 18 },
        new short[0],
        new short[0],
        new short[0]
    };

    public static short[][] levelItems = new short[][] {
        new short[] { 104, 104, 104, 104 },
        new short[] { 104, 104, 104, 104 },
        new short[] { 104, 104, 104, 104 },
        new short[] { 104, 104, 104, 104 }
    };

    public static short[] currentItems;

    private static final String STORE_KEY = "SAVERECORDS11";
    public byte[] savedStates = new byte[100];
    public int savedIndex = -1;

    public int[] listBounds = new int[4];

    public WordBank wordBank;

    public Animation iconAnim;

    public boolean menuLoaded = false;

    public ListMenu menu;

    public Image crossCursor;
    public Image timerHud;
    public Image inventoryHud;
    public Image angryBar;
    public Image angryMeter;
    public Image table;
    public Image talk1;
    public Image talk2;

	public static int stageCount = 5;

	private static Image cityLock;

    public static Animation indicatorAnim = null;

    public Image bg1;

    public static Image icon1;
    public static Image icon2;
    public static Image icon3;
    public static Image icon4;
    public static Image icon5;
    public static Image icon6;

    public Animation headAnim;
    public AnimationPlayer headPlayer;
    public Animation talkAnim1;
    public AnimationPlayer talkPlayer1;
    public Animation talkAnim2;

    public Image[] smileImages = new Image[] { null, null, null, null, null, null };
    public Image[][] throwImages = new Image[][] {
        new Image[] { null, null, null, null, null, null, null },
        new Image[] { null, null, null, null, null, null, null },
        new Image[] { null, null, null, null, null, null, null },
        new Image[] { null, null, null, null, null, null, null },
        new Image[] { null, null, null, null, null, null, null }
    };

    public boolean levelLoaded = false;

	public Random random;
	public int randomIndex;
	public int layoutKind = 8;
	public int hintIndex;

    public String[] textBox = new String[20];

    public int[] highScores;

    public static boolean hidden = false;
    public static boolean resumeMusic = false;
    public static long lastPaintMillis = -1L;

    public boolean pendingStart;
    public boolean drawn = false;

    public long blinkTick = 0L;

    public static boolean startRequested;

    public int[] smilePosition = new int[] { 196, 75 };

    public int smileIndex = 0;
    public int cursorMoveDelay = 14;
    public int timerTicks = 0;
    public int eggSpacing = 30;
    public int[][] throwPositions = new int[][] {
        new int[] { 0, 0 },
        new int[] { 0, 0 },
        new int[] { 0, 0 },
        new int[] { 0, 0 },
        new int[] { 0, 0 },
        new int[] { 0, 0 }
    };

    public int throwStep = 0;

    public boolean throwing;

	public int[] box1 = new int[] { 12, 60, 100, 142 };
	public int[] box2 = new int[] { 18, 142, 114, 183 };
	public int[] box3 = new int[] { 31, 180, 135, 272 };
	public int[] box4 = new int[] { 132, 216, 162, 274 };

    public int[] box5 = new int[] { 11, 95, 110, 203 };
    public int[] box6 = new int[] { 14, 121, 96, 201 };
    public int[] box7 = new int[] { 48, 194, 117, 246 };
    public int[] box8 = new int[] { 105, 190, 150, 274 };

    public int[] box9 = new int[] { 31, 83, 115, 190 };
    public int[] box10 = new int[] { 28, 188, 131, 270 };
    public int[] box11 = new int[] { 134, 200, 187, 220 };

    public int[] box12 = new int[] { 37, 186, 138, 276 };
    public int[] box13 = new int[] { 135, 230, 188, 287 };

    public int[] box14 = new int[] { 8, 72, 128, 135 };
    public int[] box15 = new int[] { 8, 133, 115, 188 };

    public boolean bodyHit;
    public boolean headHit;
    public boolean throwPending;

    public static GameInfo[] gameInfos = null;

    public static int infoIndex = 0;

    private static final int[][] chapterPositions = new int[][] {
        {
                200, 90
        },
        {
                200, 130
        },
		{
				200, 170
		},
		{
				200, 210
		}
    };
    private static final int[][] slotPositions = new int[][] {
        {
                200, 124
        },
        {
                200, 168
        },
		{
				200, 200
		},
		{
				200, 232
		}
    };

    public static int scrollX = 0;

    public String[] levelNames = new String[] { "LEVEL1", "LEVEL2", "LEVEL3", "LEVEL4" };

    public int textX;

    public long stepStartMillis = -1L;
    public int pulseCount = 0;
    public int pulseTicks = 0;
    public int elapsedInState = 0;

    public static boolean showBubble = false;
    public int bubbleLimit = 140;

    public MemoryGame memoryGame = null;
    public LetterSlideGame letterGame = null;
    public ArmWrestleScreen armGame = null;
    public MemoryGame2 memoryGame2 = null;

    public static boolean inMiniGame = false;

    public int[][] particlePos = new int[50][2];
    public int[] particleAngle = new int[50];
    public int[] particleDelta = new int[50];
    public byte[] particleKind = new byte[50];

    public int[] wordOffsetA = new int[4];
    public int[] wordOffsetB = new int[4];

    public static boolean timedOut = false;

	public static long nowMillis = 0L;

    public static int chapterNumber = 0;

    public static int modeQuick = 0;
	public static int modeStory = 1;
	public static int selectedMode = modeQuick;

    public static boolean firstRun = true;

    public static byte helpShown = 0;
	public static byte noticeShown = 0;

    public boolean restoreFlag = false;

    public static boolean miniGameTransition;

    public boolean[] pendingMini = new boolean[] { false, false, false, false };

    public int headTextBase;
    public int headType = 0;
    public int rollA;
    public int rollB;

    public String[] wordChoices = new String[4];

    public static int wordNumber = 0;

    public static boolean scrollLeftFlag = false;
    public static boolean scrollRightFlag = false;

    public int secretIndex = 0;
    public boolean secretFound = false;
    public char[] secretCode = new char[] {

            '9',
            '7',
            '1',
            '0',
            '3'

    };

    public static boolean running = false;
    public static boolean frameDirty = false;
    public static long totalElapsed = 0L;
    public static int frameAccum;
    public static long lastFrameTime;

    private static final int FIXED_WIDTH = 240;
	private static final int FIXED_HEIGHT = 320;

    public GameCore()
    {
        setFullScreen(true);
		loadRecords();
		introStep = 0;
		subState = 0;
		gameState = 0;
		screenState = 0;
    }


    private void setFullScreen(boolean full) {
        super.setFullScreenMode(full);
    }


    private static void loadRecords()
    {

        DataInputStream stream = Mid.openRecordStream(STORE_KEY);
        try
        {
            for (int row = 0; row < 4; row++)
                for (int col = 0; col < 4; col++)
                    stageProgress[row][col] = stream.readByte();


            for (int i = 0; i < 4; i++)
                chapterUnlocked[i] = stream.readByte();

        }
        catch (Exception ex)
        {
			System.out.println("");
        }

        saveRecords();
    }


    public static void saveRecords()
    {

        try
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(stream);

            for (int row = 0; row < 4; row++)
                for (int col = 0; col < 4; col++)
                    out.writeByte(stageProgress[row][col]);


            for (int i = 0; i < 4; i++)
                out.writeByte(chapterUnlocked[i]);

            Mid.writeRecord(STORE_KEY, stream);
            out.close();
            stream.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    private void refreshScreen()
    {
        if (!loading)
            return;
        repaint();
        serviceRepaints();
        loadProgress++;
		lastPaintMillis = System.currentTimeMillis();
    }



	private static void beginSplash()
    {
        loading = true;

		loadTotal = 2;
        loadProgress = 0;


        splashImage = AssetLoader.loadImage("zed.png");

		splashHeight = splashImage.getHeight();

        splashX = 120 - (splashImage.getWidth() >> 1);
		splashY = 160 - (splashHeight >> 1);


        loading = false;
    }


    private static void endSplash() {
        splashImage = null;
        System.gc();
    }


    private void loadGameAssets() {
        loading = true;

		loadTotal = 11;
        loadProgress = 0;

        refreshScreen();
        loadTextBox();

        refreshScreen();


        refreshScreen();
        menuMusic = MusicPlayer.getInstance().addTrack("menu.mid");


        refreshScreen();
        indirectMusic = MusicPlayer.getInstance().addTrack("indirect.mid");


        refreshScreen();
        MusicPlayer.getInstance().addTrack("insane.mid");


        refreshScreen();
        font = new TextRenderer(AssetLoader.getInstance().loadBytes("DDerby_big.ajo"), 0, "DDerby_big");
        fontSmall = new TextRenderer(AssetLoader.getInstance().loadBytes("DDerby_medium.ajo"), 0, "DDerby_medium");


        refreshScreen();
        gameOverImage = AssetLoader.loadImage("game over.png");


        splashBackground = AssetLoader.loadImage("splash1.png");

        refreshScreen();

        icon3 = AssetLoader.loadImage("n3.png");

        refreshScreen();

        icon4 = AssetLoader.loadImage("n4.png");

        refreshScreen();

        icon6 = AssetLoader.loadImage("n9.png");

        refreshScreen();

        random = new Random();
        loadProgress = loadTotal;


        refreshScreen();

        loading = false;
    }


    private static void unloadGameAssets() {
        font = null;
        fontSmall = null;

        System.gc();
    }


    private void loadMenuAssets() {
        if (menuLoaded)
            return;

        loading = true;

		loadTotal = 8;
        loadProgress = 0;

        refreshScreen();

        refreshScreen();
		iconAnim = new Animation(AssetLoader.getInstance().loadBytes("icon.ajo"), 0, true);

        refreshScreen();
        background = AssetLoader.loadImage("m_bg.png");

        cityLock = AssetLoader.loadImage("citymap_lock.png");

        refreshScreen();
		fontBig = new TextRenderer(AssetLoader.getInstance().loadBytes("DDerby_bigfont240.ajo"), 0, "DDerby_bigfont240");


        refreshScreen();
		fontMedium = new TextRenderer(AssetLoader.getInstance().loadBytes("DDerby_mediumfont240.ajo"), 0, "DDerby_mediumfont240");


        refreshScreen();
		refreshScreen();

        menu = new ListMenu();


        loadProgress = loadTotal;
        refreshScreen();

		menuLoaded = true;
        loading = false;
    }


    private void unloadMenuAssets()
    {
        fontBig = null;
        background = null;
        menuBackdrop = null;

        System.gc();
		menuLoaded = false;
    }


    private void loadLevelAssets(boolean reload)
    {
        if (levelLoaded)
            return;

        loading = true;

		loadTotal = reload ? 5 : 15;
        loadProgress = 0;
        refreshScreen();

        if (reload)
        {
            headAnim = null;
            headPlayer = null;

            System.gc();
            refreshScreen();
        }


        for (int row = 0; row < throwImages.length; row++)
            for (int col = 0; col < throwImages[row].length; col++) {
                throwImages[row][col] = AssetLoader.loadImage("throw_egg" + row + "" + col +".png");
            }


        for (int i = 0; i < smileImages.length - 1; i++) {
            smileImages[i] = AssetLoader.loadImage("smile_" + i + ".png");
        }


        prepareStage();

        refreshScreen();

        byte[] data = AssetLoader.getInstance().loadBytes("head" + layoutKind + ".ajo");



        headAnim = new Animation(data, 0, true);

        headPlayer = new AnimationPlayer(headAnim);

        refreshScreen();


        if (!reload)
        {
            initWords();
            refreshScreen();

            bg1 = AssetLoader.loadImage("BG1.png");

            crossCursor = AssetLoader.loadImage("Crosscursor.png");

            timerHud = AssetLoader.loadImage("timer_hud.png");

            inventoryHud = AssetLoader.loadImage("inventory_hud.png");

            angryBar = AssetLoader.loadImage("angry_bar.png");

            angryMeter = AssetLoader.loadImage("angry_meter.png");

            table = AssetLoader.loadImage("table.png");

            talk1 = AssetLoader.loadImage("talk1.png");

            talk2 = AssetLoader.loadImage("talk2.png");

            selectorQues = AssetLoader.loadImage("SelectorQues.png");

            selectorBigQues = AssetLoader.loadImage("SelectorBigQues.png");

            selectorSlots = new Image[stageCount + 1];
            selectors = new Image[stageCount + 1];
            bigSelectors = new Image[stageCount + 1];


            for (int i = 0; i < selectorSlots.length; i++) {
                selectors[i] = AssetLoader.loadImage("Selector" + i + ".png");
            }


            for (int i = 0; i < selectorSlots.length; i++) {
                bigSelectors[i] = AssetLoader.loadImage("SelectorBig" + i + ".png");
            }


            refreshScreen();

            new Animation(AssetLoader.getInstance().loadBytes("fire.ajo"), 0, true);


            refreshScreen();

            AssetLoader.loadImage("BG3.png");

            refreshScreen();

            talkAnim2 = new Animation(AssetLoader.getInstance().loadBytes("talk2.ajo"), 0, true);

            refreshScreen();

            icon1 = AssetLoader.loadImage("n1.png");

            refreshScreen();

            icon2 = AssetLoader.loadImage("n2.png");

            refreshScreen();

            icon5 = AssetLoader.loadImage("n8.png");

            refreshScreen();


            if (indicatorAnim == null)
                indicatorAnim = new Animation(AssetLoader.getInstance().loadBytes("indicator_sarrow.ajo"), 0, true);


            talkAnim1 = new Animation(AssetLoader.getInstance().loadBytes("talk1.ajo"), 0, true);

            talkPlayer1 = new AnimationPlayer(talkAnim1);

            refreshScreen();

            refreshScreen();


            refreshScreen();


            new TextRenderer(AssetLoader.getInstance().loadBytes("bigfont240.ajo"), 0, "bigfont240");

            refreshScreen();


            new Animation(AssetLoader.getInstance().loadBytes("n7.ajo"), 0, true);

            refreshScreen();
        }

        loadProgress = loadTotal;

        refreshScreen();
        levelLoaded = true;
        loading = false;
    }


    private void initWords() {
        wordBank = new WordBank();
    }


    public final int randomInt(int bound) {
        return random != null ? Math.abs(random.nextInt() % bound) : -1;
    }


    private void unloadLevelAssets() {
        talkAnim1 = null;
        talkPlayer1 = null;
        talkAnim2 = null;
        icon1 = null;
        icon2 = null;
        icon5 = null;
        bg1 = null;


        for (int i = 0; i < selectorSlots.length; i++) {
            selectors[i] = null;
            selectorSlots[i] = null;
            bigSelectors[i] = null;
        }


        crossCursor = null;

        cityLock = null;

        timerHud = null;

        inventoryHud = null;

        angryBar = null;

        angryMeter = null;

        table = null;

        selectorQues = null;

        selectorBigQues = null;

        talk1 = null;
        talk2 = null;

        headAnim = null;
        headPlayer = null;

        wordBank = null;

        System.gc();
        levelLoaded = false;
    }


    private void loadLanguage(int language) {
        Mid.countryIndex = language;

        loading = true;

		loadTotal = 5;
        loadProgress = 0;

        refreshScreen();
        Mid.saveState();


        refreshScreen();
        strings = readLines("lang" + Mid.languageCodes[Mid.countryIndex] + ".dat");


        refreshScreen();
        loadProgress = loadTotal;

        refreshScreen();

        loading = false;
    }


    private static String[] readLines(String path) {
        try {
            byte[] data = AssetLoader.getInstance().loadBytes(path);
            Vector strings = new Vector();
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            for (int byteValue; (byteValue = bais.read()) != -1; ) {
                baos.write(byteValue);

                if (byteValue == '\n') {
                    strings.addElement(new String(baos.toByteArray(), "UTF-8"));
                    baos.reset();
                }
            }
            if (baos.size() > 0)
                strings.addElement(new String(baos.toByteArray(), "UTF-8"));


            String[] lines = new String[strings.size()];

            for (int i = 0; i < strings.size(); i++) {
                lines[i] = (String) strings.elementAt(i);


                if (lines[i].endsWith("\r\n"))
                    lines[i] = lines[i].substring(0, lines[i].length() - 2);


                lines[i] = replaceAll(lines[i], "^", "\n");
            }
            return lines;
        } catch (Exception exception) {
            return null;
        }
    }


    private void clearTextBox() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);


            for (int i = 0; i < textBox.length; i++) {
                dos.writeByte(0);
                dos.write("".getBytes());


                textBox[i] = "";
            }


            Mid.writeRecord("sg_box", baos);
            dos.close();
            baos.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    private void loadTextBox() {
        int nameLength = 0;
        byte[] data;
        DataInputStream dis = Mid.openRecordStream("sg_box");


        try {
            for (int i = 0; i < textBox.length; i++)
                textBox[i] = "";


            for (int i = 0; i < textBox.length; i++) {
                if ((nameLength = dis.readByte()) > 0) {
                    data = new byte[nameLength];

                    dis.read(data, 0, nameLength);
                    textBox[i] = new String(data);
                }
            }

            dis.close();
        } catch (Exception exception) {
            clearTextBox();
        }
    }



	private static void loadSettings()
    {

        DataInputStream stream = Mid.openRecordStream("sgs_box");
        try
        {
            helpShown = stream.readByte();
			noticeShown = stream.readByte();

            stream.close();
        }
        catch (Exception ex)
        {
            helpShown = 0;
			noticeShown = 0;
		}
    }



    private static void saveSettings()
    {
        try
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(stream);


            out.writeByte(helpShown);
            out.writeByte(noticeShown);

            Mid.writeRecord("sgs_box", stream);
            out.close();
            stream.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    private void saveInsult(int slot) {
        int returnValue = InputDialog.showDialog(1, 0, strings[100].toCharArray(), null, font, this, 3);

        if (returnValue == 2)
            return;

        textBox[slot] = "";


        switch (Mid.countryIndex)
        {
            case 0:
            case 2:

                for (int j = 0; j < 4; j++)
                    textBox[slot] = textBox[slot] + wordChoices[j] + " ";

                break;


            case 1:
            case 3:
            case 4:


                textBox[slot] = textBox[slot] + wordChoices[0] + " " + wordChoices[1] + " " + wordChoices[2];
                break;
        }


        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);


            for (int i = 0; i < textBox.length; i++) {
                byte[] bytes = textBox[i].getBytes();
                dos.writeByte(bytes.length);
                dos.write(bytes);
            }

            Mid.writeRecord("sg_box", baos);

            dos.close();
            baos.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    private void updateHighScores(int score) {
        highScores = new int[5];

        try {
            DataInputStream dis = Mid.openRecordStream("sr_box");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            if (dis != null) {
                for (int i = 0; i < highScores.length; i++) {
                    highScores[i] = dis.readInt();

                    if (score > highScores[i]) {
                        int temp = highScores[i];

                        highScores[i] = score;
                        score = temp;
                    }


                    dos.writeInt(highScores[i]);
                }


                Mid.writeRecord("sr_box", baos);
            }

            dos.close();
            baos.close();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }


    public final void showNotify() {
        hidden = false;


		if (menu != null)
			menu.heldDirection = -1;


        if (Mid.musicEnabled && gameState == 1 && screenState != 4 && !loading)
            playMusic(menuMusic, -1);


        keys.clear();
        InputDialog.scrollDirection = -1;
    }



    public final void hideNotify() {
        hidden = true;

		if (menu != null)
			menu.heldDirection = -1;

        if (Mid.musicEnabled)
            stopMusic();

        if (gameState == 4 && subState != 6 && subState != 7 && subState != 8) {
            savedSubState = subState;
            subState = 7;

            changeScreen((byte) 11, (byte) 1, 0);
        }


        InputDialog.scrollDirection = -1;
        keys.clear();
    }



    public static boolean isLandscape(int w, int h)
	{

		if (w > h)
			return true;
		else
			return false;

    }


    public final void paint(Graphics graphics) {
        if (isLandscape(getWidth(), getHeight())) {
			graphics.setColor(0);
			graphics.fillRect(0, 0, getWidth(), getHeight());

			if (font != null && strings != null)
				font.drawWrapped(graphics, strings[43], 10, 10, getWidth() - 10, getHeight() - 10, 0);
        } else {
			if (System.currentTimeMillis() - lastPaintMillis > 2000 && lastPaintMillis != -1 && !loading) {
				hideNotify();
				showNotify();
			}
			lastPaintMillis = System.currentTimeMillis();

			paintGame(graphics);
		}
	}


    private void paintGame(Graphics graphics) {
		if (!running) {
			graphics.setColor(0xff000000);
			graphics.fillRect(0, 0, FIXED_WIDTH, FIXED_HEIGHT);
			return;
		}


		if (loading) {
			paintLoading(graphics);
            return;
        }

        if (dialog != null)
		{
			dialog.paint(graphics);
			return;
        }
		switch (gameState) {
			case 0:
				paintSplash(graphics);
				break;
            case 1:
                paintMenu(graphics);
                break;
			case 2:
				paintChapters(graphics);
				break;
			case 3:
				pendingStart = true;
				paintMenu(graphics);
				break;
            case 4:
                paintStage(graphics);
                break;
            case 5:
                paintMoreGames(graphics);
                break;
			case 6:
				if (pendingStart) {
					pendingStart = false;

					startGame();
                    return;
                }


				paintChapterStart(graphics);
				break;
        }
    }



    private void paintSplash(Graphics graphics)
	{
        drawn = false;

        graphics.setColor(0);
		graphics.fillRect(0, 0, FIXED_WIDTH, FIXED_HEIGHT);

		switch (introStep)
		{
            case 0:

                graphics.setColor(1118481);
				graphics.fillRect(0, 0, FIXED_WIDTH, FIXED_HEIGHT);
                break;


            case 1:

                graphics.drawImage(splashImage, splashX, splashY, Graphics.TOP | Graphics.LEFT);
                break;


            case 2:

                graphics.setColor(1118481);
                graphics.fillRect(0, 0, FIXED_WIDTH, FIXED_HEIGHT);
                break;
        }
        drawn = true;
    }


    private void paintMenu(Graphics g)
	{
        drawBackground(g);
        g.setClip(0, 0, FIXED_WIDTH, FIXED_HEIGHT);

        if (screenState == 4) {
			fontBig.drawString(g, strings[4], 120, 26, Graphics.HCENTER | Graphics.TOP);

        }
        else if (gameState == 3)
		{
            switch (Mid.countryIndex)
	    	{
                case 0:
				   fontBig.drawString(g, "LEVEL", 120, 26, Graphics.HCENTER | Graphics.TOP);
				   break;
                case 1:
				   fontBig.drawString(g, "NIVEAU", 120, 26, Graphics.HCENTER | Graphics.TOP);
				  break;

                case 2:
					fontBig.drawString(g, "LEVEL", 120, 26, Graphics.HCENTER | Graphics.TOP);
				 	break;

				case 3:
					fontBig.drawString(g, "LIVELLO", 120, 26, Graphics.HCENTER | Graphics.TOP);
					break;

				case 4:
					fontBig.drawString(g, "NIVEL", 120, 26, Graphics.HCENTER | Graphics.TOP);
					break;
			}

        }
		else  if (screenState == 14)
		{
			fontBig.drawString(g, strings[screenState], 120, -4, Graphics.HCENTER | Graphics.TOP);
        }
		else  if (screenState == 0)
		{
			fontBig.drawString(g, strings[screenState], 120, 36, Graphics.HCENTER | Graphics.TOP);

			fontBig.drawString(g, strings[155], 120, 61, Graphics.HCENTER | Graphics.TOP);
		}
		else
			fontBig.drawString(g, strings[screenState], 120, 36, Graphics.HCENTER | Graphics.TOP);


        paintList(g, menu);

        drawIcons(g, boxStyle);
    }


	public static void drawBackground(Graphics graphics2D) {
		if (background == null)
    	{

    		background = AssetLoader.loadImage("m_bg.png");
        }
   		graphics2D.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
    }


    private void drawTable(Graphics g) {
        g.drawImage(table, 0, 234, 0);
    }


    private void drawSelectors(Graphics g) {
        int bigOffset = (bigSelectors[0].getWidth() - selectors[0].getWidth()) / 2;


        int width = selectors[0].getWidth() + 10;
        int startX = 120 - ((selectors.length + 1) * width / 2) + 5;

        for (int i = 1; i < selectors.length; i++) {
            if (blinkTick > 100L)
                blinkTick = 0L;


            if (chapterIndex == 0)
			{
                if (i != 1 && i != 2)
                    g.drawImage(selectorQues, i * width + startX, 18,
                            Graphics.TOP | Graphics.LEFT);
				else
				{
					g.drawImage(selectors[i], i * width + startX, 18,
							Graphics.TOP | Graphics.LEFT);
				}


            }
            else if (chapterIndex == 1)
			{
				if (i != 1 && i != 2 && i != 3) {
					g.drawImage(selectorQues, i * width + startX, 18,
							Graphics.TOP | Graphics.LEFT);
				}
                else

					g.drawImage(selectors[i], i * width + startX, 18,
							Graphics.TOP | Graphics.LEFT);


            }
			else if (chapterIndex == 2)
			{
				if (i != 1 && i != 2 && i != 3 && i != 4)
					g.drawImage(selectorQues, i * width + startX, 18,
							Graphics.TOP | Graphics.LEFT);
				else

					g.drawImage(selectors[i], i * width + startX, 18,
							Graphics.TOP | Graphics.LEFT);

            }
			else
			{
				g.drawImage(selectors[i], i * width + startX, 18,
							Graphics.TOP | Graphics.LEFT);
            }
        }

        if (chapterIndex == 0)
		{
            if (cursorIndex != 1 && cursorIndex != 2)
                g.drawImage(selectorBigQues, cursorIndex * width - bigOffset + startX, 16,
                        Graphics.TOP | Graphics.LEFT);
			else if (blinkTick++ % 4L == 0L)
            {
                g.drawImage(bigSelectors[cursorIndex], cursorIndex * width - bigOffset + startX - 2, 16,
                        Graphics.TOP | Graphics.LEFT);
            }
			else
			{
				g.drawImage(selectors[cursorIndex], cursorIndex * width + startX, 18, Graphics.TOP | Graphics.LEFT);
			}

        }
        else if (chapterIndex == 1)
		{
			if (cursorIndex != 1 && cursorIndex != 2 && cursorIndex != 3)
			{
                g.drawImage(selectorBigQues, cursorIndex * width - bigOffset + startX, 16,
                        Graphics.TOP | Graphics.LEFT);
            }
			else if (blinkTick++ % 4L == 0L)
			{
                g.drawImage(bigSelectors[cursorIndex], cursorIndex * width - bigOffset + startX - 2, 16,
                        Graphics.TOP | Graphics.LEFT);
            }
			else
				g.drawImage(selectors[cursorIndex], cursorIndex * width + startX, 18,
                        Graphics.TOP | Graphics.LEFT);

        }
		else if (chapterIndex == 2)
		{
			if (cursorIndex != 1 && cursorIndex != 2 && cursorIndex != 3 && cursorIndex != 4)
			{
                g.drawImage(selectorBigQues, cursorIndex * width - bigOffset + startX - 1, 16,
                        Graphics.TOP | Graphics.LEFT);
            }
			else if (blinkTick++ % 4L == 0L)
			{
                g.drawImage(bigSelectors[cursorIndex], cursorIndex * width - bigOffset + startX - 2 , 16,
                        Graphics.TOP | Graphics.LEFT);
            }
			else
			{
                g.drawImage(selectors[cursorIndex], cursorIndex * width + startX, 18,
                        Graphics.TOP | Graphics.LEFT);
            }

        }
		else
		{
			if (blinkTick++ % 4L == 0L)
			{
                g.drawImage(bigSelectors[cursorIndex], cursorIndex * width - bigOffset + startX + 1, 16,
                        Graphics.TOP | Graphics.LEFT);
            }
			else
			{
                g.drawImage(selectors[cursorIndex], cursorIndex * width + startX, 18,
                        Graphics.TOP | Graphics.LEFT);
            }
        }
    }



    private void tickTimer() {

		if (turnTimer > 0)
			turnTimer--;

		updateClock(0);

		if (turnTimer == 0)
		{
			startRequested = false;
			subState = 5;
		}

		if (angerLevel == 0 && !startRequested)
		{
			startRequested = true;
			subState = 5;
        }
    }


    private void advanceStage()
    {

        if (stageIndex < 3) {
            smileIndex = 0;
            throwStep = 0;
            stageIndex++;
            stageProgress[chapterIndex][stageIndex] = 2;
        }
        else
        {

            if (chapterIndex < 3)
                chapterIndex++;


            smileIndex = 0;
            throwStep = 0;
            stageIndex = 0;
            chapterUnlocked[chapterIndex] = 2;
        }
	}


    private void updateClock(int adjust) {
		minutes = (turnTimer + ticksPerSecond) / (ticksPerSecond * 60);
        seconds = (turnTimer + ticksPerSecond) / ticksPerSecond - minutes * 60 - adjust;

        if (seconds == 60)
            seconds = 0;

    }


	private void drawClock(Graphics g)
	{
        if (seconds == 60)
            seconds = 0;


		if (seconds >= 10)
            font.drawString(g, minutes + ":" + seconds, 100, 314, 0);
		else
            font.drawString(g, minutes + ":0" + seconds, 100, 314, 0);

    }


    private void drawTimerHud(Graphics g) {
        g.drawImage(timerHud, 74, 285, 0);
    }


    private void drawInventoryHud(Graphics g) {
        g.drawImage(inventoryHud, 32, 8, 0);


        if (scrollLeftFlag) {
            indicatorAnim.draw(g, 3, System.currentTimeMillis(), 30, 15, 0, true);
        } else {
            indicatorAnim.draw(g, 3, System.currentTimeMillis(), 30, 15, 0, false);
        }


        if (scrollRightFlag) {
            indicatorAnim.draw(g, 2, System.currentTimeMillis(), 195, 15, 0, true);
        } else {
            indicatorAnim.draw(g, 2, System.currentTimeMillis(), 195, 15, 0, false);
        }
    }


    private void drawSmile(Graphics g) {
		if (angerLevel / (angerMax / 10) == 8)
			smileIndex = 1;
		else {
			if (angerLevel / (angerMax / 10) == 6)
				smileIndex = 2;
			else {
				if (angerLevel / (angerMax / 10) == 3)
					smileIndex = 3;
				else {
					if (angerLevel / (angerMax / 10) == 0)
						smileIndex = 4;

				}
			}
		}


        g.drawImage(smileImages[smileIndex], smilePosition[0], smilePosition[1], 0);
        g.drawImage(angryBar, FIXED_WIDTH - angryBar.getWidth(), 106, 0);
    }


    private void drawMeter(Graphics g) {
        g.setClip(FIXED_WIDTH - angryBar.getWidth(), 106 + (angerMax - angerLevel), meterWidth, angerMax - (angerMax - angerLevel));
        g.drawImage(angryMeter, FIXED_WIDTH - angryBar.getWidth(), 106, 0);
        g.setClip(0, 0, FIXED_WIDTH, FIXED_HEIGHT);
    }


    private void drawThrow(Graphics g) {
        if (timerTicks > cursorMoveDelay && throwStep == 0 && angerLevel > 0) {
            centerX = random.nextInt(96) + 25;
            centerY = random.nextInt(176) + 25;
            timerTicks = 0;
        }
        else
            timerTicks++;


		int offset = 0;
        switch (cursorIndex)
		{

            case 5:
                offset = 10;
                break;
        }

		if (throwing && subState != 5)
		{
            throwPositions[5][0] = centerX - offset;
            throwPositions[5][1] = centerY - offset;

            throwPositions[4][0] = centerX;
            throwPositions[4][1] = centerY;


            throwPositions[3][0] = throwPositions[4][0] + eggSpacing;
            throwPositions[3][1] = throwPositions[4][1] + eggSpacing;


            throwPositions[2][0] = throwPositions[4][0] + 2 * eggSpacing;
            throwPositions[2][1] = throwPositions[4][1] + 2 * eggSpacing;


            throwPositions[1][0] = throwPositions[4][0] + 3 * eggSpacing;
            throwPositions[1][1] = throwPositions[4][1] + 3 * eggSpacing;


            throwPositions[0][0] = throwPositions[4][0] + 4 * eggSpacing;
            throwPositions[0][1] = throwPositions[4][1] + 4 * eggSpacing;


            if (throwing  && subState != 5) {
                if (chapterIndex == 0) {
                    if (cursorIndex == 1 || cursorIndex == 2)
                        checkHit();

                } else if (chapterIndex == 1) {
                    if (cursorIndex == 1 || cursorIndex == 2 || cursorIndex == 3)
                        checkHit();

                } else if (chapterIndex == 2) {
                    if (cursorIndex == 1 ||
                            cursorIndex == 2 ||
                            cursorIndex == 3 ||
                            cursorIndex == 4
                    ) {
                        checkHit();
                    }

                } else if (chapterIndex == 3) {
                    checkHit();
                }
            }


            if (throwStep < (throwImages[cursorIndex - 1]).length - 1)
			{

                if (headHit || bodyHit)
				{
                    g.drawImage(throwImages[cursorIndex - 1][throwStep], throwPositions[throwStep][0], throwPositions[throwStep][1], Graphics.TOP | Graphics.LEFT);
                }
				else
				{
                    g.drawImage(throwImages[cursorIndex - 1][throwStep + 1], throwPositions[throwStep][0], throwPositions[throwStep][1], Graphics.TOP | Graphics.LEFT);
                }

            }

            sleepMillis(100);
			throwStep++;

            if (throwStep == (throwImages[cursorIndex - 1]).length - 1 && headHit)
			{
                angerLevel -= angerMax / 10;
            }
			if (throwStep == (throwImages[cursorIndex - 1]).length - 1 && bodyHit)
			{
                angerLevel -= angerMax / 10;
            }


            if (throwStep > (throwImages[cursorIndex - 1]).length - 1)
			{
				throwing = false;
                headHit = false;
				bodyHit = false;


				throwStep = 0;
                sleepMillis(200);
            }
        }

        if (throwStep == 0)
            g.drawImage(crossCursor, centerX, centerY, 0);

    }


	public static void sleepMillis(int millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (Exception ex)
		{
		}
	}

    // Hit test of the cursor against the target areas of the current layout
    private void checkHit()
	{
        if (layoutKind == 1) {
			if (centerX > box2[0] && centerX < box2[2] && centerY > box2[1] && centerY < box2[3])
			{
                hitLanded = true;
                headHit = true;

				elapsedInState = 0;
				checkStage();
			}


			else if (centerX > box1[0] && centerX < box1[2] && centerY > box1[1] && centerY < box1[3])
			{
                hitLanded = true;
				headHit = true;
				elapsedInState = 0;
                checkStage();
            }

            else if (centerX > box3[0] && centerX < box3[2] && centerY > box3[1] && centerY < box3[3])
			{
                hitLanded = true;

				bodyHit = true;

				elapsedInState = 0;
                checkStage();
            }

            else if (centerX > box4[0] && centerX < box4[2] && centerY > box4[1] && centerY < box4[3])
			{
                hitLanded = true;

				bodyHit = true;

				elapsedInState = 0;
                checkStage();
            }


            else if (!headHit && !bodyHit && angerLevel <= angerMax - angerMax / 10 && throwPending) {
                angerLevel += angerMax / 10;
                throwPending = false;
            }

        } else if (layoutKind == 3) {
			if (centerX > box5[0] && centerX < box5[2] && centerY > box5[1] && centerY < box5[3])
			{
                hitLanded = true;

				headHit = true;

				elapsedInState = 0;
                checkStage();
            }


            else if (centerX > box6[0] && centerX < box6[2] && centerY > box6[1] && centerY < box6[3])
			{
                hitLanded = true;
				headHit = true;


                elapsedInState = 0;
                checkStage();
            }


			else if (centerX > box7[0] && centerX < box7[2] && centerY > box7[1] && centerY < box7[3])
			{
                hitLanded = true;

				bodyHit = true;

				elapsedInState = 0;
                checkStage();
            }


			else if (centerX > box8[0] && centerX < box8[2] && centerY > box8[1] && centerY < box8[3])
			{
                hitLanded = true;

				bodyHit = true;

				elapsedInState = 0;
                checkStage();
            }


			else if (!headHit && !bodyHit && angerLevel <= angerMax - angerMax / 10 && throwPending) {
                angerLevel += angerMax / 10;
                throwPending = false;
            }

        } else if (layoutKind == 5) {
			if (centerX > box9[0] && centerX < box9[2] && centerY > box9[1] && centerY < box9[3])
			{
                hitLanded = true;
				headHit = true;
				elapsedInState = 0;
                checkStage();
            }

			else if (centerX > box10[0] && centerX < box10[2] && centerY > box10[1] && centerY < box10[3])
			{
				hitLanded = true;
				headHit = true;
                elapsedInState = 0;
                checkStage();
            }


            else if (centerX > box11[0] && centerX < box11[2] && centerY > box11[1] && centerY < box11[3])
			{
                hitLanded = true;

				bodyHit = true;

				elapsedInState = 0;
                checkStage();
            }


			else if (!headHit && !bodyHit && angerLevel <= angerMax - angerMax / 10 && throwPending) {
                angerLevel += angerMax / 10;
                throwPending = false;
            }

        } else if (layoutKind == 7) {
			if (centerX > box14[0] && centerX < box14[2] && centerY > box14[1] && centerY < box14[3])
			{
                hitLanded = true;
                headHit = true;
                elapsedInState = 0;
                checkStage();
            }


            else if (centerX > box15[0] && centerX < box15[2] && centerY > box15[1] && centerY < box15[3])
			{
            	hitLanded = true;
                headHit = true;
                elapsedInState = 0;
                checkStage();
            }


			else if (centerX > box12[0] && centerX < box12[2] && centerY > box12[1] && centerY < box12[3])
			{
                hitLanded = true;
                bodyHit = true;
                elapsedInState = 0;
                checkStage();
            }


			else if (centerX > box13[0] && centerX < box13[2] && centerY > box13[1] && centerY < box13[3])
			{
                hitLanded = true;

				bodyHit = true;

				elapsedInState = 0;
                checkStage();
            }


			else if (!headHit && !bodyHit && angerLevel <= angerMax - angerMax / 10 && throwPending) {
                angerLevel += angerMax / 10;
                throwPending = false;
            }
        }
    }


    private void paintMoreGames(Graphics graphics2D) {
        graphics2D.setColor(0);
        graphics2D.fillRect(0, 0, FIXED_WIDTH, FIXED_HEIGHT);
        font.drawString(graphics2D, (gameInfos[infoIndex].title).toUpperCase(), 120, 32, Graphics.HCENTER | Graphics.VCENTER);

		int textTop = 32 + font.lineHeight;
		int textHeight = FIXED_HEIGHT - textTop - 29;


		if (gameInfos[infoIndex].image != null)
		{
			graphics2D.drawImage(gameInfos[infoIndex].image, 120, 121, Graphics.HCENTER | Graphics.VCENTER);

			textTop = 192;
			textHeight = 96;
		}
        fontMedium.drawWrapped(graphics2D, (gameInfos[infoIndex].text).toUpperCase(), 2, textTop, 236, textHeight, Graphics.TOP | Graphics.HCENTER);


		if (Mid.slideshowMode)
		{
            if (infoIndex > 0)
				drawBlinkLine(graphics2D, 10, 160, 0xffffff, (byte)1, 5);


			if (infoIndex < gameInfos.length - 1)
				drawBlinkLine(graphics2D, 230, 160, 0xffffff, (byte)0, 5);
		}

        drawIcons(graphics2D, boxStyle);
    }



	private static void drawBlinkLine(Graphics graphics2D, int x, int y, int color, byte direction, int halfStep)
	{
		int i = (halfStep << 1) - 1;
		int dx = (direction == 1) ? -1 : 1;

		graphics2D.setColor(color);
		graphics2D.setClip(0, 0, FIXED_WIDTH, FIXED_HEIGHT);

		y -= halfStep;

		if (lastFrameTime % 1000L > 500L) {
			for (; i > 0; i -= 2, y++, x += dx) {
				graphics2D.drawLine(x, y, x, y + i - 1);
			}

		}
	}


    private void loadGameInfos()
	{
		loading = true;

        loadProgress = 0;
        loadTotal = 5;

		int count = Mid.slideAmount + 1;
		if (Mid.slideshowMode) {
			loadTotal += count;

			refreshScreen();
		}

		gameInfos = new GameInfo[count];

        gameInfos[count - 1] = new GameInfo();

        gameInfos[count - 1].title = strings[19];

		if (!Mid.gmgModeOff) {
			gameInfos[count - 1].text = replaceAll(strings[38], "$MGINFOURL", Mid.moreGamesInfoUrl);

		} else {
			if (Mid.gmgMode.equals("off"))
				gameInfos[count - 1].text = strings[40];
			else
				gameInfos[count - 1].text = strings[39];


			if (!Mid.appStateOpen) {
				gameInfos[count - 1].text += strings[90];
            }

			gameInfos[count - 1].text += strings[91];
        }
        gameInfos[count - 1].url = Mid.moreGamesInfoUrl;


        refreshScreen();


        for (int i = 0; i < count - 1; i++) {
            gameInfos[i] = Mid.loadGameInfo(i);
            refreshScreen();
        }

        infoIndex = 0;
		loading = false;
    }


    private static void clearGameInfos()
	{
        gameInfos = null;
    }


    public static void drawIcons(Graphics graphics2D, int flags) {
        if (flags == -1)
            return;


        graphics2D.setClip(0, 0, FIXED_WIDTH, FIXED_HEIGHT);
        font.setStyle(0);


        if (gameState == 2) {
            graphics2D.drawImage(icon4, 2, 305, Graphics.VCENTER | Graphics.LEFT);
            graphics2D.drawImage(icon3, 238, 305, Graphics.VCENTER | Graphics.RIGHT);
        } else if (gameState == 6) {
            graphics2D.drawImage(icon4, 2, 305, Graphics.VCENTER | Graphics.LEFT);
        } else {
            if (gameState == 5 && dialog == null) {
                graphics2D.drawImage(icon4, 2, 305, Graphics.VCENTER | Graphics.LEFT);
                graphics2D.drawImage(icon3, 238, 305, Graphics.VCENTER | Graphics.RIGHT);
                return;
            }


            if ((flags & 0x1) == 1) {
                graphics2D.drawImage(icon4, 2, 305, Graphics.VCENTER | Graphics.LEFT);
            } else if ((flags & 0x10) == 16) {
                graphics2D.drawImage(icon1, 2, 305, Graphics.VCENTER | Graphics.LEFT);
            }


            if ((flags & 0x2) == 2) {
                graphics2D.drawImage(icon3, 238, 305, Graphics.VCENTER | Graphics.RIGHT);
            } else if ((flags & 0x4) == 4) {
                graphics2D.drawImage(icon3, 238, 305, Graphics.VCENTER | Graphics.RIGHT);
            } else if ((flags & 0x8) == 8) {
                font.drawString(graphics2D, strings[37], 238, 305, Graphics.VCENTER | Graphics.RIGHT);
            } else if ((flags & 0x20) == 32) {
                graphics2D.drawImage(icon2, 238, 305, Graphics.VCENTER | Graphics.RIGHT);
            } else if ((flags & 0x40) == 64) {
                graphics2D.drawImage(icon6, 238, 305, Graphics.VCENTER | Graphics.RIGHT);
            }
        }
    }


    private static void paintChapters(Graphics graphics2D) {
        graphics2D.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics2D.setClip(0, 0, FIXED_WIDTH, FIXED_HEIGHT);


		switch (Mid.countryIndex)
		{
            case 0:
				fontBig.drawString(graphics2D, "CHAPTER", 120, 26, Graphics.HCENTER | Graphics.TOP);
				break;

            case 1:
				fontBig.drawString(graphics2D, "CHAPITRE", 120, 26, Graphics.HCENTER | Graphics.TOP);
				break;


            case 2:
				fontBig.drawString(graphics2D, "KAPITEL", 120, 26, Graphics.HCENTER | Graphics.TOP);
				break;

            case 3:
				fontBig.drawString(graphics2D, "CAPITOLO", 120, 26, Graphics.HCENTER | Graphics.TOP);
				break;


            case 4:
				fontBig.drawString(graphics2D, "CAP\u00cdTULO", 120, 26, Graphics.HCENTER | Graphics.TOP);
				break;
        }

        if (chapterIndex == 0)
	    {
            graphics2D.setColor(3937166);
            graphics2D.fillRect(0, 80, FIXED_WIDTH, font.lineHeight);
        }
        else  if (chapterIndex == 1)
	    {
            graphics2D.setColor(3937166);
            graphics2D.fillRect(0, 120, FIXED_WIDTH, font.lineHeight);
        }
        else  if (chapterIndex == 2)
	    {
            graphics2D.setColor(3937166);
            graphics2D.fillRect(0, 160, FIXED_WIDTH, font.lineHeight);
        }
        else  if (chapterIndex == 3)
	    {
            graphics2D.setColor(3937166);
            graphics2D.fillRect(0, 200, FIXED_WIDTH, font.lineHeight);
        }


		for (int i = 0; i < chapterUnlocked.length ; i++)
		{
			switch (Mid.countryIndex)
			{
				case 0:
					font.drawString(graphics2D, "CHAPTER " + (i+1), (chapterPositions[i])[0] - 80, (chapterPositions[i])[1], Graphics.HCENTER | Graphics.VCENTER);
					break;

				case 1:
					font.drawString(graphics2D, "CHAPITRE " + (i+1), (chapterPositions[i])[0] - 80, (chapterPositions[i])[1], Graphics.HCENTER | Graphics.VCENTER);
					break;


				case 2:
					font.drawString(graphics2D, "KAPITEL " + (i+1), (chapterPositions[i])[0] - 80, (chapterPositions[i])[1], Graphics.HCENTER | Graphics.VCENTER);
					break;

				case 3:
					font.drawString(graphics2D,  "CAPITOLO " + (i+1), (chapterPositions[i])[0] - 80, (chapterPositions[i])[1], Graphics.HCENTER | Graphics.VCENTER);
					break;


				case 4:
					font.drawString(graphics2D, "CAP\u00cdTULO  " + (i+1), (chapterPositions[i])[0] - 80, (chapterPositions[i])[1], Graphics.HCENTER | Graphics.VCENTER);
					break;
			}


			if (chapterUnlocked[i] == 0)
			{
				graphics2D.drawImage(cityLock,(chapterPositions[i])[0],(chapterPositions[i])[1], Graphics.HCENTER | Graphics.VCENTER);
			}
		}


        drawIcons(graphics2D, boxStyle);
    }



    private static void paintLoading(Graphics g)
	{
        g.setColor(0);
		g.fillRect(0, 0, FIXED_WIDTH, FIXED_HEIGHT);

        if (font != null && strings != null)
            font.drawString(g, strings[42], 120, 160, Graphics.HCENTER | Graphics.VCENTER);


		g.setColor(-26368);
        g.fillRect(4, 314, 232, 4);

		g.setColor(-16777216);
		g.fillRect(5, 315, 230, 2);

		g.setColor(-26368);
		g.fillRect(5, 315, loadProgress * 230 / loadTotal, 2);
    }



    private void paintList(Graphics gameGraphics, ListMenu list) {
        int y = list.firstVisibleY();


        for (int i = list.firstVisible; i <= list.lastVisible; i++)
		{

            if (screenState == 0)
                gameGraphics.setClip(ListMenu.regionX, 120 + ListMenu.arrowAreaHeight, ListMenu.regionWidth, 171 - ListMenu.arrowAreaHeight + 3);
			else
                gameGraphics.setClip(ListMenu.regionX, 40 + ListMenu.arrowAreaHeight + 3, ListMenu.regionWidth, 251 - ListMenu.arrowAreaHeight + 3);


            if (gameState == 3)
			{
                for (int m = 0; m < stageProgress[chapterIndex].length; m++)
				{
                    if (stageProgress[chapterIndex][m] == 0)
					{
						gameGraphics.drawImage(cityLock, (slotPositions[m])[0], (slotPositions[m])[1], Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }


            drawListItem(gameGraphics, i, y, list.showSelection ? i == list.selected : false);
            y += ListMenu.rowHeight(i);
        }



        list.paint(gameGraphics);
    }



    private void drawListItem(Graphics gameGraphics, int i, int y, boolean selected) {
       switch (menu.mode) {
		   case 0:
			   paintTextItem(gameGraphics, i, y, selected);
			   break;
		   case 1:
		   case 2:
                break;

			case 3:
				paintScoreItem(gameGraphics, i, y);
				break;

			case 4:
				paintFlatItem(gameGraphics, i, y, selected);
                break;

			case 5:
				paintLevelItem(gameGraphics, i, y, selected);
				break;
        }
    }



    private void drawScrollingItem(Graphics gameGraphics, int i, int x, int y) {
        int itemWidth = font.width(textBox[i].toCharArray());

        if (x + itemWidth - scrollX > 0) {
            scrollX += 5;
        } else {
            scrollX = -(FIXED_WIDTH - x);
        }


        gameGraphics.setClip(x, 0, FIXED_WIDTH - x - 15, FIXED_HEIGHT);
		font.drawString(gameGraphics, textBox[i], x - scrollX, y, Graphics.TOP | Graphics.LEFT);
    }

    private void paintFlatItem(Graphics gameGraphics, int i, int y, boolean selected) {
        gameGraphics.setClip(0, 0, FIXED_WIDTH, FIXED_HEIGHT);


		if (selected)
		{
            gameGraphics.setColor(3937166);
            gameGraphics.fillRect(0, y - 1, FIXED_WIDTH, font.lineHeight + 2 + 4);
        }


        font.drawString(gameGraphics, (i + 1) + ".", 3, y, Graphics.TOP | Graphics.LEFT);
        gameGraphics.setClip(24, 0, 201, FIXED_HEIGHT);

		if (selected && textBox[i] != "") {
            drawScrollingItem(gameGraphics, i, 54, y);
		} else if (textBox[i] != null && textBox[i] != "") {

            font.drawString(gameGraphics, textBox[i], 54, y, Graphics.TOP | Graphics.LEFT);
        } else {

            font.drawString(gameGraphics, (strings[101]), 54, y, Graphics.TOP | Graphics.LEFT);
        }


		gameGraphics.setColor(0x11111111);
        gameGraphics.drawLine(24, y + ListMenu.rowHeights[i] + 2, 216, y + ListMenu.rowHeights[i] + 2);
    }


    private void paintLevelItem(Graphics gameGraphics, int i, int y, boolean selected) {
		gameGraphics.setClip(0, 0, FIXED_WIDTH, FIXED_HEIGHT);

        if (selected) {
            gameGraphics.setColor(3937166);
            gameGraphics.fillRect(0, y - 1, FIXED_WIDTH, font.lineHeight + 2 + 4);
        }

        switch (Mid.countryIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                levelNames[0] = "LEVEL1";
                levelNames[1] = "LEVEL2";
                levelNames[2] = "LEVEL3";
                levelNames[3] = "LEVEL4";
                break;
        }


        font.drawString(gameGraphics, levelNames[i], 78, y, Graphics.TOP | Graphics.LEFT);
    }


	private void paintTextItem(Graphics graphics, int index, int y, boolean selected) {


		if (selected)
		{
            graphics.setColor(3937166);
            graphics.fillRect(0, y - 1, FIXED_WIDTH, font.lineHeight + 2 + 4);


        }

        font.setStyle(1);

		if (screenState == 4)
            font.drawString(graphics, Mid.languageNames[currentItems[index]], 120, y, Graphics.HCENTER | Graphics.TOP);
        else if (screenState == 16)
            font.drawString(graphics, strings[currentItems[index]] + " " + (wordNumber + index + 1), 120, y, Graphics.HCENTER | Graphics.TOP);
		else
            font.drawString(graphics, strings[currentItems[index]], 120, y, Graphics.HCENTER | Graphics.TOP);

    }


    private void paintScoreItem(Graphics graphics, int index, int y) {
        font.drawString(graphics, (index + 1) + ".   " + highScores[index], 24, y, Graphics.TOP | Graphics.LEFT);


        graphics.setColor(286331153);
        graphics.drawLine(24, y + ListMenu.rowHeights[index] + 2, 216, y + ListMenu.rowHeights[index] + 2);
    }


    private static void drawNext(Graphics graphics2D) {
        graphics2D.drawImage(icon5, 238, 305, Graphics.VCENTER | Graphics.RIGHT);
    }


    private void paintTitle(Graphics graphics) {
        if (background == null) {
            background = AssetLoader.loadImage("m_bg.png");
        }


        if (fontBig == null) {
            fontBig = new TextRenderer(AssetLoader.getInstance().loadBytes("DDerby_bigfont240.ajo"), 0, "DDerby_bigfont240");


        }


        drawBackground(graphics);
        drawIcons(graphics, 1);


		switch (subState) {

            case 9:
                fontBig.drawWrapped(graphics, strings[114], 20, 0, 180, talkAnim2.frameHeight(0) + 130, Graphics.HCENTER | Graphics.TOP);
				fontSmall.drawWrapped(graphics, strings[115], 10, FIXED_HEIGHT - talkAnim2.frameHeight(0) - 145 - 8, 210, talkAnim2.frameHeight(0) + 170, Graphics.HCENTER);
                break;


            case 10:
                fontBig.drawWrapped(graphics, strings[112], 30, 0, 180, talkAnim2.frameHeight(0) + 130, Graphics.HCENTER | Graphics.TOP);
				fontSmall.drawWrapped(graphics, strings[113], 10, FIXED_HEIGHT - talkAnim2.frameHeight(0) - 145, 210, talkAnim2.frameHeight(0) + 170, Graphics.HCENTER);
                break;


            case 11:
                fontBig.drawWrapped(graphics, strings[110], 20, 0, 180, talkAnim2.frameHeight(0) + 130, Graphics.HCENTER | Graphics.TOP);
                fontSmall.drawWrapped(graphics, strings[111], 10, FIXED_HEIGHT - talkAnim2.frameHeight(0) - 145, 210, talkAnim2.frameHeight(0) + 170, Graphics.HCENTER);
                break;


            case 12:
                fontBig.drawWrapped(graphics, strings[116], 20, 0, 180, talkAnim2.frameHeight(0) + 130, Graphics.HCENTER | Graphics.TOP);
				fontSmall.drawWrapped(graphics, strings[117], 10, FIXED_HEIGHT - talkAnim2.frameHeight(0) - 145, 210, talkAnim2.frameHeight(0) + 170, Graphics.HCENTER);
                break;
        }
    }

    private void paintStage(Graphics graphics) {
        switch (subState) {
            case 0:
                graphics.drawImage(bg1, 0, 0, 0);

                cursorIndex = 1;

                angerLevel = angryMeter.getHeight();

                drawSmile(graphics);

                drawMeter(graphics);

                if (layoutKind == 3)
                    headAnim.draw(graphics, 0, System.currentTimeMillis(), 43, 180, 0, true);
                else if (layoutKind == 5)
                    headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 162, 0, true);
                else if (layoutKind == 7)
                    headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 172, 0, true);
                else {
                    headAnim.draw(graphics, 0, System.currentTimeMillis(), 63, 225, 0, true);
                }


                graphics.drawImage(talk2, 0, 15, 0);
				font.drawWrapped(graphics, strings[hintIndex], 5, 0, 230, talkAnim2.frameHeight(0), Graphics.HCENTER | Graphics.VCENTER);


                drawTable(graphics);

                drawTimerHud(graphics);

                drawNext(graphics);
                return;

            case 1:
                graphics.drawImage(bg1, 0, 0, 0);
                pulseCount = 0;
                drawSmile(graphics);
                drawMeter(graphics);


                tickTimer();

                if ((elapsedInState++ < bubbleLimit) && !throwing) {
                    if (layoutKind == 3) {
                        headAnim.draw(graphics, 3, System.currentTimeMillis(), 43, 180, 0, true);
                    } else if (layoutKind == 5) {
                        headAnim.draw(graphics, 3, System.currentTimeMillis(), 23, 162, 0, true);
                    } else if (layoutKind == 7) {
                        headAnim.draw(graphics, 3, System.currentTimeMillis(), 23, 172, 0, true);
                    } else {
                        headAnim.draw(graphics, 3, System.currentTimeMillis(), 63, 225, 0, true);
                    }
                } else {
                    if (layoutKind == 3) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 43, 180, 0, true);
                    } else if (layoutKind == 5) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 162, 0, true);
                    } else if (layoutKind == 7) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 172, 0, true);
                    } else {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 63, 225, 0, true);
                    }
                }


                if (hitLanded && (angerLevel / (angerMax / 10)) == 9) {
                    showBubble = true;
                    pulseCount++;
                }


                if (showBubble && pulseCount == 1) {
                    if (pulseTicks++ < bubbleLimit - 80) {
                        graphics.drawImage(talk1, 69, 45, 0);
                        font.drawWrapped(graphics, strings[headTextBase], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                    }

                    showBubble = false;
                    pulseTicks = 0;
                }

                drawTable(graphics);
                drawTimerHud(graphics);
                drawClock(graphics);
                drawThrow(graphics);
                drawInventoryHud(graphics);
                drawSelectors(graphics);
                drawNext(graphics);
                return;

            case 2:
                pulseCount = 0;
                graphics.drawImage(bg1, 0, 0, 0);


                drawSmile(graphics);

                drawMeter(graphics);


                tickTimer();


                if ((elapsedInState++ < bubbleLimit) && !throwing) {
                    if (layoutKind == 3) {
                        headAnim.draw(graphics, 4, System.currentTimeMillis(), 43, 180, 0, true);
                    } else if (layoutKind == 5) {
                        headAnim.draw(graphics, 4, System.currentTimeMillis(), 23, 162, 0, true);
                    } else if (layoutKind == 7) {
                        headAnim.draw(graphics, 4, System.currentTimeMillis(), 23, 172, 0, true);
                    } else {
                        headAnim.draw(graphics, 4, System.currentTimeMillis(), 63, 225, 0, true);
                    }
                } else {
                    if (layoutKind == 3) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 43, 180, 0, true);
                    } else if (layoutKind == 5) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 162, 0, true);
                    } else if (layoutKind == 7) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 172, 0, true);
                    } else {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 63, 225, 0, true);
                    }
                }


                if (hitLanded && (angerLevel / (angerMax / 10)) == 7) {
                    showBubble = true;
                    pulseCount++;
                }


                if (showBubble && pulseCount == 1) {
                    if (pulseTicks++ < bubbleLimit - 40) {
                        graphics.drawImage(talk1, 69, 45, 0);
                        font.drawWrapped(graphics, strings[headTextBase + 1], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                    }

                    showBubble = false;
                    pulseTicks = 0;
                }

                drawTable(graphics);
                drawTimerHud(graphics);
                drawClock(graphics);
                drawThrow(graphics);
                drawInventoryHud(graphics);
                drawSelectors(graphics);
                drawNext(graphics);
                return;

            case 3:
                pulseCount = 0;
                graphics.drawImage(bg1, 0, 0, 0);
                drawSmile(graphics);
                drawMeter(graphics);

                tickTimer();


                if ((elapsedInState++ < bubbleLimit) && !throwing) {
                    if (layoutKind == 3) {
                        headAnim.draw(graphics, 5, System.currentTimeMillis(), 43, 180, 0, true);
                    } else if (layoutKind == 5) {
                        headAnim.draw(graphics, 5, System.currentTimeMillis(), 23, 162, 0, true);
                    } else if (layoutKind == 7) {
                        headAnim.draw(graphics, 5, System.currentTimeMillis(), 23, 172, 0, true);
                    } else {
                        headAnim.draw(graphics, 5, System.currentTimeMillis(), 63, 225, 0, true);
                    }
                } else {
                    if (layoutKind == 3) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 43, 180, 0, true);
                    } else if (layoutKind == 5) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 162, 0, true);
                    } else if (layoutKind == 7) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 172, 0, true);
                    } else {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 63, 225, 0, true);
                    }
                }


                if (hitLanded && (angerLevel / (angerMax / 10)) == 4) {
                    showBubble = true;
                    pulseCount++;
                }


                if (showBubble && pulseCount == 1) {
                    if (pulseTicks++ < bubbleLimit - 40) {
                        graphics.drawImage(talk1, 69, 45, 0);
                        font.drawWrapped(graphics, strings[headTextBase + 2], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                    }

                    showBubble = false;
                    pulseTicks = 0;
                }

                drawTable(graphics);
                drawTimerHud(graphics);
                drawClock(graphics);
                drawThrow(graphics);
                drawInventoryHud(graphics);
                drawSelectors(graphics);
                drawNext(graphics);
                return;

            case 4:
                graphics.drawImage(bg1, 0, 0, 0);

                pulseCount = 0;
                drawSmile(graphics);

                drawMeter(graphics);

                tickTimer();

                if ((elapsedInState++ < bubbleLimit) && !throwing) {
                    if (layoutKind == 3) {
                        headAnim.draw(graphics, 5, System.currentTimeMillis(), 43, 180, 0, true);
                    } else if (layoutKind == 5) {
                        headAnim.draw(graphics, 5, System.currentTimeMillis(), 23, 162, 0, true);
                    } else if (layoutKind == 7) {
                        headAnim.draw(graphics, 5, System.currentTimeMillis(), 23, 172, 0, true);
                    } else {
                        headAnim.draw(graphics, 5, System.currentTimeMillis(), 63, 225, 0, true);
                    }
                } else {
                    if (layoutKind == 3) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 43, 180, 0, true);
                    } else if (layoutKind == 5) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 162, 0, true);
                    } else if (layoutKind == 7) {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 23, 172, 0, true);
                    } else {
                        headAnim.draw(graphics, 0, System.currentTimeMillis(), 63, 225, 0, true);
                    }
                }

                drawTable(graphics);
                drawTimerHud(graphics);
                drawClock(graphics);
                if (hitLanded && (angerLevel / (angerMax / 10)) == 2) {
                    showBubble = true;
                    pulseCount++;
                }

                if (showBubble && pulseCount == 1) {
                    if (pulseTicks++ < bubbleLimit - 80) {
                        graphics.drawImage(talk1, 69, 55, 0);
                        font.drawWrapped(graphics, strings[headTextBase + 3], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                    }

                    showBubble = false;
                    pulseTicks = 0;
                }

                drawThrow(graphics);
                drawInventoryHud(graphics);
                drawSelectors(graphics);
                drawNext(graphics);
                return;

            case 5:
                if (selectedMode == modeQuick) {
                    graphics.drawImage(bg1, 0, 0, 0);


                    if (layoutKind == 3) {
                        headAnim.draw(graphics, 6, System.currentTimeMillis(), 43, 180, 0, true);
                    } else if (layoutKind == 5) {
                        headAnim.draw(graphics, 6, System.currentTimeMillis(), 23, 162, 0, true);
                    } else if (layoutKind == 7) {
                        headAnim.draw(graphics, 6, System.currentTimeMillis(), 23, 172, 0, true);
                    } else {
                        headAnim.draw(graphics, 6, System.currentTimeMillis(), 63, 225, 0, true);
                    }

                    graphics.drawImage(talk1, 65, 35, 0);
                    font.drawWrapped(graphics, strings[57], 83, 60, FIXED_WIDTH - 93, font.lineHeight * 2 + font.lineGap * 2, Graphics.HCENTER | Graphics.VCENTER);


                    drawTable(graphics);
                    paintResult(graphics);


                    drawNext(graphics);
                    return;
                }

                throwing = false;
                graphics.drawImage(bg1, 0, 0, 0);


                if (layoutKind == 3) {
                    headAnim.draw(graphics, 6, System.currentTimeMillis(), 43, 180, 0, true);
                } else if (layoutKind == 5) {
                    headAnim.draw(graphics, 6, System.currentTimeMillis(), 23, 162, 0, true);
                } else if (layoutKind == 7) {
                    headAnim.draw(graphics, 6, System.currentTimeMillis(), 23, 172, 0, true);
                } else {
                    headAnim.draw(graphics, 6, System.currentTimeMillis(), 63, 225, 0, true);
                }

                if (elapsedInState++ < bubbleLimit - 30) {
                    drawTimerHud(graphics);
                    drawThrow(graphics);
                    drawInventoryHud(graphics);
                    drawSelectors(graphics);
                    drawSmile(graphics);
                    drawMeter(graphics);
                    drawClock(graphics);
                }


                drawTable(graphics);

                graphics.drawImage(talk1, 68, 35, 0);

                if (turnTimer == 0) {
                    font.drawWrapped(graphics, strings[118], 83, 60, FIXED_WIDTH - 93, font.lineHeight * 2 + font.lineGap * 2, Graphics.HCENTER | Graphics.VCENTER);

                    if (layoutKind == 1) {
                        if (chapterIndex == 0) {
                            font.drawWrapped(graphics, strings[119], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 1) {
                            font.drawWrapped(graphics, strings[120], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 2) {
                            font.drawWrapped(graphics, strings[121], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 3) {
                            font.drawWrapped(graphics, strings[122], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        }

                    } else if (layoutKind == 3) {
                        if (chapterIndex == 0) {
                            font.drawWrapped(graphics, strings[123], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 1) {
                            font.drawWrapped(graphics, strings[124], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 2) {
                            font.drawWrapped(graphics, strings[125], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 3) {
                            font.drawWrapped(graphics, strings[126], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    } else if (layoutKind == 5) {
                        if (chapterIndex == 0) {
                            font.drawWrapped(graphics, strings[127], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 1) {
                            font.drawWrapped(graphics, strings[128], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 2) {
                            font.drawWrapped(graphics, strings[129], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 3) {
                            font.drawWrapped(graphics, strings[130], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        }

                    } else if (layoutKind == 7) {
                        if (chapterIndex == 0) {
                            font.drawWrapped(graphics, strings[131], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 1) {
                            font.drawWrapped(graphics, strings[132], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 2) {
                            font.drawWrapped(graphics, strings[133], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        } else if (chapterIndex == 3) {
                            font.drawWrapped(graphics, strings[134], 87, 55, FIXED_WIDTH - 101, 200, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    }

                } else {
                    font.drawWrapped(graphics, strings[57], 83, 60, FIXED_WIDTH - 93, font.lineHeight * 2 + font.lineGap * 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                if (turnTimer == 0) {
                    timedOut = true;
                    blinkText(graphics);
                } else {
                    paintResult(graphics);
                }


                drawNext(graphics);
                return;

            case 6:
                drawBackground(graphics);
                font.drawWrapped(graphics, strings[55], 0, 22, FIXED_WIDTH, 160, Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 7:
				drawBackground(graphics);
                font.drawWrapped(graphics, strings[screenState], 0, 22, FIXED_WIDTH, 40, Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 8:
				drawBackground(graphics);
                font.drawWrapped(graphics, strings[screenState], 0, 2, FIXED_WIDTH, 40, Graphics.HCENTER | Graphics.VCENTER);
                break;
			case 9:
				if (miniGameTransition) {
					inMiniGame = true;
					paintTitle(graphics);
					return;
				}
				inMiniGame = false;
				memoryGame.paint(graphics);
				// Draw next button only when mini-game is not over
				if (!MemoryGame.gameWon && !MemoryGame.outOfTime)
					drawNext(graphics);
				return;
			case 10:
				if (miniGameTransition) {
					inMiniGame = true;
					paintTitle(graphics);
					return;
				}
				inMiniGame = false;
				letterGame.paint(graphics);
				// Draw next button only when mini-game is not over
				if (!LetterSlideGame.won && !LetterSlideGame.timeUp)
					graphics.drawImage(icon5, 238, 305, Graphics.VCENTER | Graphics.RIGHT);
				return;

			case 11:
                if (miniGameTransition) {
                    inMiniGame = true;
                    paintTitle(graphics);
                    return;
                }
                inMiniGame = false;
                armGame.paint(graphics);
                // Draw next button only when mini-game is not over
                if (!ArmWrestleScreen.playerWon && !ArmWrestleScreen.opponentWon)
                    graphics.drawImage(icon5, FIXED_WIDTH, 305, Graphics.VCENTER | Graphics.RIGHT);
                return;
			case 12:
                if (miniGameTransition) {
                    inMiniGame = true;
                    paintTitle(graphics);
                    return;
                }
                inMiniGame = false;
                memoryGame2.paint(graphics);
                // Draw next button only when mini-game is not over
                if (!MemoryGame2.allMatched && !MemoryGame2.timeUp)
                    drawNext(graphics);
                return;
            default:
                return;
        }

        paintList(graphics, menu);

        drawIcons(graphics, boxStyle);
    }


    private void initParticles()
	{
		for (int i = 0; i < 50; i++) {
			particleAngle[i] = randomInt(360);

			if (particleAngle[i] / 90 == 1 || particleAngle[i] / 90 == 3) {
				particleDelta[i] = -50;
			} else {
				particleDelta[i] = 50;
			}

			particleKind[i] = (byte) randomInt(2);


			particlePos[i] = TrigTables.offsetPoint(120, 240, particleAngle[i], randomInt(50));
		}
	}


    private void drawInsultWord(Graphics graphics, int index, int x, int y) {
        int wordWidth = font.width(wordChoices[index].toCharArray());


        if (wordWidth > 139) {
            graphics.setClip(87, 55, 139, 200);


            if (x + wordWidth + wordOffsetA[index] < 83 - wordWidth / 2 - font.spaceWidth * 6) {
                wordOffsetA[index] = 73;
            } else {
                wordOffsetA[index] = wordOffsetA[index] - 4;
            }


            font.drawString(graphics, wordChoices[index], x + wordOffsetA[index], y, Graphics.TOP | Graphics.LEFT);


            if (x + wordWidth + wordOffsetB[index] + wordWidth + font.spaceWidth * 6 < 83 - wordWidth / 2 - (font.spaceWidth * 6)) {
                wordOffsetB[index] = 73 - wordWidth - font.spaceWidth * 6;
            } else {
                wordOffsetB[index] = wordOffsetB[index] - 4;
            }


            font.drawString(graphics, wordChoices[index], x + wordOffsetB[index] + wordWidth + font.spaceWidth * 6, y, Graphics.TOP | Graphics.LEFT);


            graphics.setClip(0, 0, FIXED_WIDTH, FIXED_HEIGHT);
        } else {
            font.drawString(graphics, wordChoices[index], x, y, Graphics.HCENTER | Graphics.TOP);
        }
    }


    private void paintResult(Graphics graphics) {
        int lineStep = font.lineHeight + font.lineGap;
        switch (Mid.countryIndex) {
            case 0:
            case 2:
                if (System.currentTimeMillis() - stepStartMillis > 500L) {
                    drawInsultWord(graphics, 0, textX, 80 + lineStep);
                }

                if (System.currentTimeMillis() - stepStartMillis > 1000L) {
                    drawInsultWord(graphics, 1, textX, 80 + lineStep * 2);
                }

                if (System.currentTimeMillis() - stepStartMillis > 1500L) {
                    drawInsultWord(graphics, 2, textX, 80 + lineStep * 3);
                }

                if (System.currentTimeMillis() - stepStartMillis > 2000L) {
                    drawInsultWord(graphics, 3, textX, 80 + lineStep * 4);
                }


                if (System.currentTimeMillis() - stepStartMillis > 2500L) {
                    blinkText2(graphics);
                    timedOut = true;
                }
                break;


            case 1:
            case 3:
            case 4:
                if (System.currentTimeMillis() - stepStartMillis > 500L) {
                    drawInsultWord(graphics, 0, textX, 80 + lineStep);
                }

                if (System.currentTimeMillis() - stepStartMillis > 1000L) {
                    drawInsultWord(graphics, 1, textX, 80 + lineStep * 2);
                }

                if (System.currentTimeMillis() - stepStartMillis > 1500L) {
                    drawInsultWord(graphics, 2, textX, 80 + lineStep * 3);
                }


                if (System.currentTimeMillis() - stepStartMillis > 2000L) {
                    blinkText2(graphics);
                    timedOut = true;
                }
                break;
        }
    }


    private void blinkText(Graphics graphics) {
        if ((System.currentTimeMillis() - stepStartMillis) % 1000L >= 500L) {
            font.drawString(graphics, strings[45], 120, 290, Graphics.HCENTER | Graphics.TOP);
        }
    }


    private void blinkText2(Graphics graphics) {
        drawIcons(graphics, 16);

        blinkText(graphics);
    }


	public static void drawClear(Graphics g)
	{
        g.setColor(0);
		g.fillRect(0, 0, FIXED_WIDTH, FIXED_HEIGHT);
    }

	// Text caret of the two-field input dialog (dialog state 5)
	public static void drawCursor(Graphics g)
	{
		g.drawLine(FIXED_WIDTH / 2, FIXED_HEIGHT / 2 - 6, FIXED_WIDTH / 2, FIXED_HEIGHT / 2 + 6);
	}


    private void updateFrame()
	{
		nowMillis += 80L;


		if (isLandscape(getWidth(), getHeight()))
		{
			if (strings == null) {
				if (Mid.countryIndex == -1) {
					Mid.countryIndex = 0;
					loadLanguage(Mid.countryIndex);
					Mid.countryIndex = -1;
				} else {
					loadLanguage(Mid.countryIndex);
				}
			}


			if (font == null) {
				font = new TextRenderer(AssetLoader.getInstance().loadBytes("DDerby_big.ajo"), 0, "DDerby_big");
            }


			if (gameState == 4)
				hideNotify();


			if (gameState == 1 || gameState == 0)
			{
				MusicPlayer.getInstance();
				MusicPlayer.stop();
                resumeMusic = true;
            }

			return;
        }


		dispatchKeys();

		switch (gameState)
		{

			case 0:
				updateSplash();


				if (resumeMusic) {
					if (Mid.musicEnabled)
						MusicPlayer.getInstance().play(menuMusic, -1);


					resumeMusic = false;
				}
				break;


			case 1:
				updateGame();


				if (resumeMusic) {
					if (Mid.musicEnabled)
						MusicPlayer.getInstance().play(menuMusic, -1);


					resumeMusic = false;
                }
                break;
            case 2:
                MusicPlayer.getInstance().release();
                break;
			case 3:
				updateGame();
                break;
        }
    }



    private static void advanceSplash(int delta) {
		lastTickTime = nowMillis;
		introStep += delta;
	}

	private static void paintChapterStart(Graphics graphics) {
        chapterNumber = chapterIndex + 1;
        drawBackground(graphics);

        switch (Mid.countryIndex)
		{
        case 0:
			fontBig.drawString(graphics, "CHAPTER "+ chapterNumber, 120, 26, Graphics.HCENTER | Graphics.TOP);
			break;

		case 1:
			fontBig.drawString(graphics, "CHAPITRE "+ chapterNumber, 120, 26, Graphics.HCENTER | Graphics.TOP);
			break;


		case 2:
			fontBig.drawString(graphics, "KAPITEL "+ chapterNumber, 120, 26, Graphics.HCENTER | Graphics.TOP);
			break;

		case 3:
			fontBig.drawString(graphics, "CAPITOLO "+ chapterNumber, 120, 26, Graphics.HCENTER | Graphics.TOP);
			break;


		case 4:
			fontBig.drawString(graphics, "CAP\u00cdTULO  "+ chapterNumber, 120, 26, Graphics.HCENTER | Graphics.TOP);
			break;
        }


        font.drawString(graphics, strings[104] + " " + (stageIndex + 1), 120, 180, Graphics.HCENTER | Graphics.TOP);
        drawIcons(graphics, boxStyle);
    }


    private void updateSplash() {
		switch (introStep) {

			case 0:
				beginSplash();

				advanceSplash(1);
				return;


			case 1:

				if (drawn && nowMillis - lastTickTime > 3000)
			 	{
                	advanceSplash(1);
					return;
                }
				break;


			case 2:

				endSplash();


				loadGameAssets();
				loadMenuAssets();


				if (Mid.countryIndex != -1)
				{
					loadLanguage(Mid.countryIndex);
                    changeScreen((byte) 5, (byte) 1, 0);
				}
				else
				{
					Mid.countryIndex = 0;
					loadLanguage(Mid.countryIndex);
					changeScreen((byte) 4, (byte) 1, 0);
				}

				gameState = 1;
				break;
        }
    }


    private void updateGame() {
        menu.update(nowMillis);
    }

    private static void setState(byte state)
    {
        gameState = state;
    }

    private void setSubState(byte state, long time)
    {
        subState = state;
        stepStartMillis = System.currentTimeMillis();
    }

    private void changeScreen(byte screen, byte flags, int mode) {
        changeScreen(screen, flags, mode, false);
    }

    private void changeScreen(byte screen, byte flags, int mode, boolean saveState)
    {
        int itemCount;

        if (screen == 0)
            savedIndex = -1;

        if (!saveState)
	    {

            if (screen != screenState && (flags & 4) == 4)
            {
                if (gameState == 4 && (screen == 11 || screen == 14 || screen == 12)) {
                    pushState();
                } else {
                    pushState();
                }
            }
        }
        else
		{
			pushState();
		}


        screenState = screen;
        boxStyle = flags;


        if (mode == 4) {
            loadMenuItems();
            itemCount = 20;
        }
		else
		{

			loadMenuItems();
            itemCount = currentItems.length;
        }

		int itemHeight = font.lineHeight;

        int[] heights = new int[itemCount];

        for (int i = 0; i < itemCount; i++) {
            if (i == 5 && itemCount == 7 && mode == 1) {
                heights[i] = itemHeight / 4;
                continue;
            }
            heights[i] = itemHeight;
        }

        menu.setup(mode, listBounds, heights, 8, true, 0);
    }

    private void restoreState(int mode, boolean forceDefault) {
        if (!forceDefault) {
            int i = savedIndex * 10;
            screenState = savedStates[i++];
            boxStyle = savedStates[i++];
            menu.selected = readInt(savedStates, i);
            menu.scrollOffset = readInt(savedStates, i + 4);
            savedIndex--;

            loadMenuItems();

            menu.setup(mode, listBounds, currentItems.length, font.lineHeight, 8, true, 0, menu.selected, menu.scrollOffset);
        } else {
            changeScreen((byte) 0, (byte) 1, 0);
        }
    }

    private void loadMenuItems() {
        switch (screenState) {
        case 4:
            currentItems = Mid.languageMenuItems;
            break;
        case 14:
            currentItems = new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
            break;
        case 15:
            currentItems = new short[] { 0, 1, 2, 3 };
            break;
        default:
            currentItems = (gameState == 3) ? levelItems[chapterIndex] : screenItems[screenState];
            break;
        }
        switch (screenState) {
        case 0:
            listBounds[0] = 0;
            listBounds[1] = 120;
            listBounds[2] = FIXED_WIDTH;
            listBounds[3] = 175;
            break;
        case 16:
            listBounds[0] = 0;
            listBounds[1] = 80;
            listBounds[2] = FIXED_WIDTH;
            listBounds[3] = 201;
            break;
        default:
            listBounds[0] = 0;
            listBounds[1] = 40;
            listBounds[2] = FIXED_WIDTH;
            listBounds[3] = 251;
            break;
        }
    }

    private void pushState() {
        if (savedIndex >= 9)
            return;

        int i = ++savedIndex * 10;
        savedStates[i++] = screenState;
        savedStates[i++] = boxStyle;
        writeInt(savedStates, i, menu.selected);
        writeInt(savedStates, i + 4, menu.scrollOffset);
    }

    private static void writeInt(byte[] buffer, int position, int value) {
        buffer[position] = (byte)((value & 0xFF000000) >> 24);
        buffer[position + 1] = (byte)((value & 0xFF0000) >> 16);
        buffer[position + 2] = (byte)((value & 0xFF00) >> 8);
        buffer[position + 3] = (byte)(value & 0xFF);
    }

    private static int readInt(byte[] buffer, int position) {
        int byte1 = (buffer[position] & 0xFF) << 24;
        int byte2 = (buffer[position + 1] & 0xFF) << 16;
        int byte3 = (buffer[position + 2] & 0xFF) << 8;
        int byte4 = buffer[position + 3] & 0xFF;

        return byte1 | byte2 | byte3 | byte4;
    }

    public final void playMusic(int trackId, int loopCount) {
        if (hidden)
            return;
        stopMusic();
        if (Mid.musicEnabled)
            MusicPlayer.getInstance().play(trackId, loopCount);
    }

    public static void stopMusic() {
        MusicPlayer.getInstance().release();
    }

    private void startGame() {
        try {
            stopMusic();
            unloadMenuAssets();
            loadLevelAssets(false);
            setState((byte) 4);
            setSubState(selectedMode == modeQuick ? (byte) 5 : (byte) 0, nowMillis);
            angerLevel = angryMeter.getHeight();
            angerMax = angryMeter.getHeight();
            setupLayout();
            playMusic(indirectMusic, -1);
        } catch (Exception ex) {
            System.out.println("in start game=="+ex);
        }
    }

    private void advanceLevel() {
        if (pendingMini[0] && MemoryGame.outOfTime) {
            pendingMini[0] = false;
            memoryGame.reset();
            subState = 9;
            setState((byte) 4);
        } else if (pendingMini[1] && LetterSlideGame.timeUp) {
            pendingMini[1] = false;
            letterGame.resetGame();
            subState = 10;
            setState((byte) 4);
        } else if (pendingMini[2] && ArmWrestleScreen.opponentWon) {
            pendingMini[2] = false;
            armGame.reset();
            subState = 11;
            setState((byte) 4);
        } else if (pendingMini[3] && MemoryGame2.timeUp) {
            pendingMini[3] = false;
            memoryGame2.shuffleBoard();
            subState = 12;
            setState((byte) 4);
        } else {
            levelLoaded = false;
            stopMusic();
            loadLevelAssets(true);
            setState((byte) 4);
            if (selectedMode == modeQuick) {
                setSubState((byte) 5, nowMillis);
            } else {
                angerLevel = angryMeter.getHeight();
                setSubState((byte) 0, nowMillis);
            }
            bodyHit = false;
            throwStep = 0;
            smileIndex = 0;
            headHit = false;
            setupLayout();
        }
        playMusic(indirectMusic, -1);
    }

    public final void keyPressed(int key) {
        keys.press(key);
    }

    public final void keyReleased(int key) {
        keys.release(key);
    }

    public final void pointerPressed(int x, int y) {
    }
    public final void pointerReleased(int x, int y) {
    }
    public final void pointerDragged(int x, int y) {
    }

    private void dispatchKeys() {
        if (keys == null) {
            return;
        }
        while (keys.pending) {
            char key = keys.nextChar();
            switch (keys.state) {

                case 0:
                    checkSecret(key);
                    handleKeyState(key);
                    break;

                case 1:
                    forwardKey(key);
                    break;

                default:
                    continue;
            }
            keys.state = -100;
        }
    }

    private void forwardKey(char key) {
        switch (gameState) {
            case 1:
            case 3:
                break;

            default:
                return;
        }
        menu.reset();
    }

    private void releaseKey(char key) {
        keyReleased(key);
    }

    private void handleKeyState(char key) {
        switch (gameState) {
            case 0:
                skipSplash();
                return;
            case 1:
                handleMenuKey(key);
                return;
            case 2:
                handleMenuNav(key);
                return;
            case 3:
                handleLevelKey(key);
                return;
            case 4:
                if (subState == 7 || subState == 6 || subState == 8) {
                    handleMenuKey(key);
                    return;
                }
                if (subState == 11) {
                    if (miniGameTransition && (key == '\0' || key == '\u0002')) {
                        miniGameTransition = false;
                        playMusic(indirectMusic, -1);
                    } else {
                        ArmWrestleScreen.onKey(key);
                        if (!ArmWrestleScreen.opponentWon && !ArmWrestleScreen.playerWon && key == '\u0001') {
                            stopMusic();
                            savedSubState = 11;
                        } else if (ArmWrestleScreen.playerWon && key == '\0') {
                            try {
                                stopMusic();
                                chapterIndex++;
                                stageIndex = 0;
                                chapterUnlocked[chapterIndex] = 2;
                                stageProgress[chapterIndex][stageIndex] = 2;
                                loadMenuAssets();
                                prepareStage();
                                headAnim = null;
                                headPlayer = null;
                                byte[] headData =
                                        AssetLoader.getInstance().loadBytes("head" + layoutKind + ".ajo");
                                headAnim = new Animation(headData, 0, true);
                                headPlayer = new AnimationPlayer(headAnim);
                                gameState = 6;
                            } catch (Exception e) {
                            }
                        } else if (ArmWrestleScreen.opponentWon && key == '\0') {
                            stopMusic();
                            savedSubState = 0;
                            subState = 6;
                            pendingMini[2] = true;
                            changeScreen((byte) 12, (byte) 1, 0);
                        }
                    }
                } else if (subState == 10) {
                    if (miniGameTransition && (key == '\0' || key == '\u0002')) {
                        miniGameTransition = false;
                        playMusic(indirectMusic, -1);
                    } else {
                        letterGame.handleKey(key);
                        if (!LetterSlideGame.timeUp && !LetterSlideGame.won && key == '\u0001') {
                            stopMusic();
                            savedSubState = 10;
                        } else if (LetterSlideGame.won && (key == '\0' || key == '5' || key == '\u0002')) {
                            try {
                                stopMusic();
                                chapterIndex++;
                                stageIndex = 0;
                                chapterUnlocked[chapterIndex] = 2;
                                stageProgress[chapterIndex][stageIndex] = 2;
                                loadMenuAssets();
                                prepareStage();
                                headAnim = null;
                                headPlayer = null;
                                byte[] headData =
                                        AssetLoader.getInstance().loadBytes("head" + layoutKind + ".ajo");
                                headAnim = new Animation(headData, 0, true);
                                headPlayer = new AnimationPlayer(headAnim);
                                gameState = 6;
                            } catch (Exception e) {
                            }
                        } else if (LetterSlideGame.timeUp && (key == '\0' || key == '5' || key == '\u0002')) {
                            stopMusic();
                            savedSubState = 0;
                            subState = 6;
                            pendingMini[1] = true;
                            changeScreen((byte) 12, (byte) 1, 0);
                        }
                    }
                }
				if (subState == 9) {
                    if (miniGameTransition && (key == '\0' || key == '\u0002')) {
                        miniGameTransition = false;
                        playMusic(indirectMusic, -1);
                        return;
                    }
                    memoryGame.handleKey(key);
                    if (!MemoryGame.outOfTime && !MemoryGame.gameWon && key == '\u0001') {
                        if (miniGameTransition)
                            return;
                        System.out.println("111111111111111111111111111111111111111111111 =====> " + miniGameTransition);
                        stopMusic();
                        savedSubState = 9;
                        subState = 7;
                        changeScreen((byte) 11, (byte) 1, 0);
                        return;
                    }
                    if (MemoryGame.gameWon && (key == '\0' || key == '5' || key == '\u0002')) {
                        try {
                            stopMusic();
                            chapterIndex++;
                            stageIndex = 0;
                            chapterUnlocked[chapterIndex] = 2;
                            stageProgress[chapterIndex][stageIndex] = 2;
                            loadMenuAssets();
                            prepareStage();
                            headAnim = null;
                            headPlayer = null;
                            byte[] headData =
                                    AssetLoader.getInstance().loadBytes("head" + layoutKind + ".ajo");
                            headAnim = new Animation(headData, 0, true);
                            headPlayer = new AnimationPlayer(headAnim);
                            gameState = 6;
                        } catch (Exception e) {
                        }
                        return;
                    }
                    if (MemoryGame.outOfTime && (key == '\0' || key == '5' || key == '\u0002')) {
                        stopMusic();
                        savedSubState = 0;
                        subState = 6;
                        pendingMini[0] = true;
                        changeScreen((byte) 12, (byte) 1, 0);
                    }
                    return;
                }
                if (subState == 12) {
                    if (miniGameTransition && (key == '\0' || key == '\u0002')) {
                        miniGameTransition = false;
                        playMusic(indirectMusic, -1);
                        return;
                    }
                    memoryGame2.handleKey(key);
                    if (!MemoryGame2.timeUp && !MemoryGame2.allMatched && key == '\u0001') {
                        if (miniGameTransition)
                            return;
                        stopMusic();
                        savedSubState = 12;
                        subState = 7;
                        changeScreen((byte) 11, (byte) 1, 0);
                        return;
                    }
                    if (MemoryGame2.allMatched && (key == '\0' || key == '5' || key == '\u0002')) {
                        try {
                            stopMusic();
                            returnToMainMenu();
                        } catch (Exception e) {
                        }
                        return;
                    }
                    if (MemoryGame2.timeUp && (key == '\0' || key == '5' || key == '\u0002')) {
                        stopMusic();
                        savedSubState = 0;
                        subState = 6;
                        pendingMini[3] = true;
                        changeScreen((byte) 12, (byte) 1, 0);
                    }
                    return;
                }
                handleGameKey(key);
                return;
            case 5:
                if (key != '5' && key != '\0' && key != '\u0002') {
                    if (key == '\u0001') {
                        gameState = 1;
                        clearGameInfos();
                        loadMenuAssets();
                        changeScreen((byte) 0, (byte) 1, 0, false);
                        playMusic(menuMusic, -1);
                    }
                    break;
                }
                try {
                    running = false;
                    frameDirty = false;
                    saveRecords();
                    Mid.instance.platformRequest(Mid.instance.getAppProperty("GMG-URL"));
                } catch (Exception e) {
                }
                running = false;
                shutdownGame();
                Mid.instance.quit();
                return;
            case 6:
                if (key == '\0' || key == '\u0002')
                    startGame();
                break;
        }
    }

    private static void skipSplash() {
		introStep = 2;
	}


    private void handleMenuKey(char key) {
        menu.handleKey(key, nowMillis);
        switch (key) {
			case '\0':
			case '\u0002':
			case '5':
                if (menu.mode != 1 && menu.mode != 3) {
                    if (menu.mode == 4) {
                        if (gameState == 4 && subState == 8)
                            saveInsult(menu.selected);
                    } else {
                        handleAction(currentItems[menu.selected]);
                    }
                }
                break;
            case '\u0001':
                switch (gameState) {
                    case 1:
                        if (savedIndex >= 0) {
                            restoreState(0, restoreFlag);
                            restoreFlag = false;
                        }
                        break;
                    case 4:
                        if (subState == 8) {
                            subState = savedSubState;

                            if (selectedMode == modeQuick)
                                playMusic(indirectMusic, -1);
                            break;
                        }
                        if (savedIndex >= 0 && screenState == 5) {
                            restoreState(0, false);
                        }
                        break;
                }

                scrollX = 0;
                break;
            case '\u0003':
            case '\u0004':
            case '\u0005':
            case '\u0006':
            case '2':
            case '4':
            case '6':
            case '8':
                break;
            default:
                return;
        }

        repaint();
        serviceRepaints();
    }


    private void handleAction(int action) {
        if (screenState == 15) {
            String text = "";

            switch (Mid.countryIndex) {
				case 0:
					text = "DO YOU WANT TO PLAY?";
                    break;


				case 1:
					text = "xyz";
					break;


				case 2:
					text = "xyz";
                    break;


				case 3:
					text = "xyzs";
					break;


				case 4:
					text = "xyz";
					break;
            }

            if (InputDialog.showDialog(1, 0, text.toCharArray(), null, font, this, 3) == 1) {
                setLevelAndStart(modeStory);
            }
            return;
        }

        if (screenState == 4) {
            loadLanguage(menu.selected);

            if (savedIndex < 0) {
                changeScreen((byte) 5, (byte) 1, 0);
            } else {
                restoreState(0, false);
            }
            return;
        }

		switch (action) {
            case 1:
                setLevelAndStart(modeQuick);
                break;

            case 2:
                setLevelAndStart(modeStory);
                break;

            case 3:
                changeScreen((byte) 3, (byte) 5, 0);
                break;

            case 4:
                changeScreen((byte) 4, (byte) 5, 0);
                break;

            case 5:
                changeScreen((byte) 5, (byte) 5, 0);
                break;

            case 6:
                changeScreen((byte) 6, (byte) 5, 0);
                break;

            case 7:
                changeScreen((byte) 7, (byte) 5, 0);
                break;

            case 10:
                openHighScores();
                break;

            case 13:
                changeScreen((byte) 13, (byte) 5, 0);
                break;

            case 14:
                openSavedInsults();
                break;

            case 19:
                openMoreGames();
                break;

            case 20:
                showAbout();
                break;

            case 21:
                saveRecords();
                exitGame();
                break;

            case 22:
                startLevel();
                break;

            case 23:
                break;

            case 25:
                toggleMusicOn();
                break;

            case 26:
                toggleMusicOff();
                break;

            case 27:
                showHowToPlay();
                break;

            case 28:
                showControls();
                break;

            case 32:
                resumeGame();
                break;

            case 33:
                if (fontBig == null)
				{
                    fontBig = new TextRenderer(AssetLoader.getInstance().loadBytes("DDerby_bigfont240.ajo"), 0, "DDerby_bigfont240");


                }

                if (InputDialog.showDialog(1, 0, strings[44].toCharArray(), strings[21].toCharArray(), font, this, 3) == 1) {
                    returnToMainMenu();
                }
                break;

            case 58:
                advanceLevel();
                break;

            case 59:
                returnToMainMenu();
                break;

            case 76:
                selectQuickMode();
                break;

            case 77:
                selectStoryMode();
                break;
        }
    }


    private void selectQuickMode() {
        selectedMode = modeQuick;
        if (savedIndex >= 0) {
            restoreState(0, false);
        } else {
            changeScreen((byte) 0, (byte) 1, 0);
        }
    }


    private void selectStoryMode() {
        selectedMode = modeStory;
        if (savedIndex >= 0) {
            restoreState(0, false);
        } else {
            changeScreen((byte) 0, (byte) 1, 0);
        }
    }


    private void exitGame() {
        if (Mid.showOnExit) {
            gameState = 5;

            loadGameInfos();
        } else {

            if (fontBig == null) {
                fontBig = new TextRenderer(AssetLoader.getInstance().loadBytes("DDerby_bigfont240.ajo"), 0, "DDerby_bigfont240");


            }


            if (InputDialog.showDialog(1, 1, strings[41].toCharArray(), strings[21].toCharArray(), font, this, 3) == 1) {
                running = false;
            } else {
                changeScreen((byte) 0, (byte) 1, 0);
            }
        }
    }

    private void openMoreGames() {
        pushState();
        gameState = 5;
        stopMusic();
        loadGameInfos();
    }

    private void startLevel() {
        if (selectedMode == modeQuick) {
            startGame();
        } else {
            showNotice();
            gameState = 2;
        }
    }


    private void setLevelAndStart(int mode) {
        selectedMode = mode;
        startLevel();
    }


    private void openHighScores() {
        updateHighScores(-1);
        changeScreen((byte) 10, (byte) 4, 3);
    }


    private void openSavedInsults() {
        changeScreen((byte) 14, (byte) 4, 4);
    }

    private void showAbout() {
        InputDialog.showDialog(0, 1, (strings[0] + " " + strings[155] + " V." + Mid.appVersion + strings[31]).toCharArray(), strings[20].toCharArray(), fontMedium, this, 4);
    }


    private void showControls() {
        InputDialog.showDialog(0, 1, strings[30].toCharArray(), strings[28].toCharArray(), fontMedium, this, 4);
    }


    private void showHowToPlay() {
        InputDialog.showDialog(0, 1, strings[29].toCharArray(), strings[27].toCharArray(), fontMedium, this, 4);
    }


	private void showWelcome() {
		if (firstRun) {
			InputDialog.showDialog(6, 3, strings[45].toCharArray(), null, font, this, -1);


			menuBackdrop = null;


			loadSettings();


			if (helpShown == 0) {
				InputDialog.showDialog(8, 1, strings[29].toCharArray(), strings[27].toCharArray(), fontMedium, this, -1);


				helpShown = 1;

				saveSettings();
			}


			firstRun = false;
		}
	}


	private void showNotice() {
		if (noticeShown == 0) {
			InputDialog.showDialog(8, 1, strings[153].toCharArray(), strings[154].toCharArray(), fontMedium, this, -1);
            noticeShown = 1;
            saveSettings();
        }
    }


    private void toggleMusicOff()
    {
		Mid.musicEnabled = false;
        stopMusic();

		if (Mid.showOnBoot) {
			gameState = 5;

			loadGameInfos();
        } else {
        	showWelcome();
            if (savedIndex >= 0) {
                restoreState(0, false);
            } else {
                changeScreen((byte) 0, (byte) 1, 0);
            }
        }
    }

    private void toggleMusicOn() {
        Mid.musicEnabled = true;
        if (gameState != 4) {
            playMusic(menuMusic, -1);
        }
        if (Mid.showOnBoot) {
            gameState = 5;
            loadGameInfos();
        } else {
        	showWelcome();
            if (savedIndex >= 0) {
                restoreState(0, false);
            } else {
                changeScreen((byte) 0, (byte) 1, 0);
            }

        }
    }


    private void resumeGame() {
        subState = savedSubState;


        playMusic(indirectMusic, -1);
    }

    private void returnToMainMenu() {
        if (pendingMini[0] || pendingMini[1] || pendingMini[2] || pendingMini[3]) {
            pendingMini[0] = false;
            pendingMini[1] = false;
            pendingMini[2] = false;
            pendingMini[3] = false;
        }

        unloadLevelAssets();
        loadMenuAssets();
        gameState = 1;
        restoreFlag = true;

        changeScreen((byte) 0, (byte) 1, 0);
        playMusic(menuMusic, -1);
    }

    private void checkStage() {
        switch (subState) {
            case 0:
                if (selectedMode == modeQuick) {
                    subState = 5;
                    return;
                }
                stepStartMillis = System.currentTimeMillis();
                subState++;
                return;
            case 1:
                if (hitLanded && (angerLevel / (angerMax / 10)) == 8) {
                    subState++;
                    hitLanded = false;
                }
                break;
			case 2:
				stepStartMillis = System.currentTimeMillis();
				if (hitLanded && (angerLevel / (angerMax / 10)) == 6) {
					subState++;
					hitLanded = false;
				}
                break;
            case 3:
                stepStartMillis = System.currentTimeMillis();
                if (hitLanded && (angerLevel / (angerMax / 10)) == 3) {
                    subState++;
                    hitLanded = false;
                }
                break;
            case 4:
                stepStartMillis = System.currentTimeMillis();
                if (hitLanded && (angerLevel / (angerMax / 10)) == 0) {
                    subState++;
                    hitLanded = false;
                }
                break;
            case 5:
                if (timedOut)
				{
                    if (selectedMode == modeQuick) {
                        advanceLevel();
                        return;
                    }
                    if (startRequested) {
                        if (chapterIndex == 0 && stageIndex == 3) {
                            headAnim = null;
                            headPlayer = null;
                            saveRecords();
                            memoryGame = new MemoryGame();
                            miniGameTransition = true;
                            subState = 9;
                            setState((byte) 4);
                        } else if (chapterIndex == 1 && stageIndex == 3) {
                            headAnim = null;
                            headPlayer = null;
                            saveRecords();
                            letterGame = new LetterSlideGame(Mid.instance);
                            miniGameTransition = true;
                            subState = 10;
                            setState((byte) 4);
                        } else if (chapterIndex == 2 && stageIndex == 3) {
                            headAnim = null;
                            headPlayer = null;
                            saveRecords();
                            armGame = new ArmWrestleScreen();
                            miniGameTransition = true;
                            subState = 11;
                            setState((byte) 4);
                        } else if (chapterIndex == 3 && stageIndex == 3) {
                            headAnim = null;
                            headPlayer = null;
                            saveRecords();
                            memoryGame2 = new MemoryGame2();
                            miniGameTransition = true;
                            subState = 12;
                            setState((byte) 4);
                        } else {
                            try {
                                advanceStage();
                                loadMenuAssets();
                                prepareStage();
                                headAnim = null;
                                headPlayer = null;
                                byte[] headData =
                                        AssetLoader.getInstance().loadBytes("head" + layoutKind + ".ajo");
                                headAnim = new Animation(headData, 0, true);
                                headPlayer = new AnimationPlayer(headAnim);
                                gameState = 6;
                            } catch (Exception e) {
                            }
                        }
                        startRequested = false;
                        return;
                    }
                    retryLevel();
                }
                break;
            case 6:
                return;
            case 7:
                return;
        }
    }

    private void retryLevel() {
        savedSubState = 0;
        if (turnTimer == 0) {
            subState = 6;
            pendingMini[0] = false;
            pendingMini[1] = false;
            pendingMini[2] = false;
            pendingMini[3] = false;
            changeScreen((byte) 12, (byte) 1, 0);
            return;
        }
        startRequested = true;
    }

    private void openSaveMenu() {
        stopMusic();
        savedSubState = 5;
        subState = 8;
        changeScreen((byte) 14, (byte) 5, 4);
    }

    private void setupLayout() {
        setupHeadText();
        chooseRollValues();
        pickWords();
        initParticles();
        textX = 60 + talkAnim1.frameWidth(2) / 6 + (talkAnim1.frameWidth(2) - talkAnim1.frameWidth(2) / 6) / 2;
        timedOut = false;
    }

    private void setupHeadText() {
        if (layoutKind == 1) {
            headType = 0;
        } else if (layoutKind == 3) {
            headType = 1;
        } else if (layoutKind == 5) {
            headType = 2;
        } else if (layoutKind == 7) {
            headType = 3;
        }
        switch (headType) {
            case 0:
                headTextBase = 60;
                break;
            case 1:
                headTextBase = 64;
                break;
            case 2:
                headTextBase = 68;
                break;
            case 3:
                headTextBase = 72;
                break;
        }
    }

    private void chooseRollValues() {
        rollA = randomInt(2);
        if (rollA == 0) {
            randomInt(3);
            return;
        }
        rollB = randomInt(2);
    }

    // Sets the turn time, the next head layout and its hint text
    private void prepareStage() {
        turnTimer = levelTimes[chapterIndex];
        layoutKind += 2;
        if (chapterUnlocked[2] != 2 ? layoutKind > 3 : chapterUnlocked[3] != 2 && layoutKind > 5) {
            layoutKind = 1;
        }
        if (layoutKind > 8) {
            layoutKind = 1;
        }
        if (layoutKind > 8) {
            layoutKind = 1;
        }
        if (selectedMode != modeQuick) {
            if (stageIndex == 0) {
                layoutKind = 1;
            } else if (stageIndex == 1) {
                layoutKind = 3;
            } else if (stageIndex == 2) {
                layoutKind = 5;
            } else if (stageIndex == 3) {
                layoutKind = 7;
            }
        }
        if (layoutKind == 1 || layoutKind == 7) {
            hintIndex = 52;
        } else if (layoutKind == 3 || layoutKind == 5) {
            hintIndex = 53;
        }
    }

    private void pickWords() {
            if(Mid.countryIndex == 0) {
                for (int i = 0; i < wordBank.count; i++) {
                    randomIndex = randomInt(1000);
                    wordChoices[i] = wordBank.words[randomIndex][i];
                    wordOffsetA[i] = 0;
                    wordOffsetB[i] = 0;
                }
            } else {
                randomIndex = randomInt(1000);
                for (int i = 0; i < wordBank.count; i++) {
                    wordChoices[i] = wordBank.words[randomIndex][i];
                    wordOffsetA[i] = 0;
                    wordOffsetB[i] = 0;
                }
            }
    }


    private static int chapterLength() {
		return (chapterIndex == 0) ? 2 : ((chapterIndex == 1) ? 3 : ((chapterIndex == 2) ? 4 : 5));
    }

    private void handleMenuNav(char key) {
        switch (key) {
		 	case '\0':
			case '\u0002':
            case '5':
                stageIndex = 0;
                stageIndex = 0;
                wordNumber = 0;
                gameState = 3;
                changeScreen((byte) 16, (byte) 5, 0);
                break;
            case '\u0001':
                gameState = 1;
                changeScreen((byte) 0, (byte) 1, 0);
                playMusic(menuMusic, -1);
                return;
            case '\u0005':
            case '2':
                if (chapterIndex > 0) {
                    chapterIndex--;
                }
                break;
            case '\u0006':
            case '8':
                if (chapterIndex < chapterUnlocked.length - 1 && chapterUnlocked[chapterIndex + 1] != 0) {
                    chapterIndex++;
                }
                break;
        }
    }

    private void handleLevelKey(char key) {
        switch (key) {
		    case '\0':
			case '\u0002':
            case '5':
                if (stageProgress[chapterIndex][stageIndex] != 0) {
                    gameState = 6;
    				menu.handleKey(key, nowMillis);
                }
                break;
            case '\u0001':
                gameState = 2;
        		menu.handleKey(key, nowMillis);
                repaint();
                serviceRepaints();
                return;
            case '\u0005':
		   	case '2':
                if (stageIndex > 0) {
                    stageIndex--;
					menu.handleKey(key, nowMillis);
                }
                repaint();
                serviceRepaints();
    			return;
            case '\u0006':
			case '8':
                if (stageIndex < stageProgress[chapterIndex].length - 1
                        && (stageProgress[chapterIndex][stageIndex] == 2 || stageProgress[chapterIndex][stageIndex] == 1)
                        && stageProgress[chapterIndex][stageIndex + 1] == 2) {
                    stageIndex++;
                    menu.handleKey(key, nowMillis);
                }
                repaint();
                serviceRepaints();
                return;
        }
    }

    private void handleGameKey(char key) {
        switch (key) {
            case '\0':
                if (subState == 5 && turnTimer != 0 && timedOut) {
                    openSaveMenu();
                    return;
                }
                break;
            case '\u0001':
                if (subState != 9 && subState != 10 && subState != 11 && subState != 12) {
                    stopMusic();
                    savedSubState = subState;
                    subState = 7;
                    changeScreen((byte) 11, (byte) 1, 0);
                    break;
                }
                if (subState == 9 && (MemoryGame.gameWon || MemoryGame.outOfTime))
                    return;
                if (subState == 10 && (LetterSlideGame.won || LetterSlideGame.timeUp))
                    return;
                if (subState == 11 && (ArmWrestleScreen.playerWon || ArmWrestleScreen.opponentWon))
                    return;
                if (subState == 12 && (MemoryGame2.allMatched || MemoryGame2.timeUp))
                    return;
                if (inMiniGame)
                    return;
                savedSubState = subState;
                stopMusic();
                subState = 7;
                changeScreen((byte) 11, (byte) 1, 0);
                try {
                    Thread.sleep(100L);
                } catch (Exception e) {
                }
                return;
            case '\u0002':
            case '5':
                if (subState != 5) {
                    if (chapterIndex == 0) {
                        if (cursorIndex == 1 || cursorIndex == 2) {
                            throwing = true;
                            throwPending = true;
                        }
                    } else if (chapterIndex == 1) {
                        if (cursorIndex == 1 || cursorIndex == 2 || cursorIndex == 3) {
                            throwing = true;
                            throwPending = true;
                        }
                    } else if (chapterIndex == 2) {
                        if (cursorIndex == 1 || cursorIndex == 2 || cursorIndex == 3 || cursorIndex == 4) {
                            throwing = true;
                            throwPending = true;
                        }
                    } else if (chapterIndex == 3) {
                        throwing = true;
                        throwPending = true;
                    }
                }
                checkStage();
                return;
            case '\u0003':
            case '4':
                scrollLeftFlag = true;
                scrollRightFlag = false;
                blinkTick = 0L;
                cursorIndex--;
                if (cursorIndex < 1) {
                    cursorIndex = chapterLength();
                }
                break;
            case '\u0004':
            case '6':
                scrollLeftFlag = false;
                scrollRightFlag = true;
                blinkTick = 0L;
                cursorIndex++;
                if (cursorIndex > chapterLength()) {
                    cursorIndex = 1;
                }
                break;
            case '\u0005':
            case '2':
                return;
            case '\u0006':
            case '8':
                return;
        }
    }

    private void checkSecret(char key) {
        if (!secretFound && Mid.secretCodeEnabled) {
            if (key == secretCode[secretIndex]) {
                secretIndex++;
                if (secretIndex != secretCode.length) {
                    return;
                }
                secretFound = true;
            }
            secretIndex = 0;
        }
    }


    // Main loop: runs the logic in fixed steps of 80 ms and repaints when a step ran
    public final void run() {
        keys.clear();
        lastFrameTime = System.currentTimeMillis();
        frameAccum = 0;
        running = true;
        while (running) {
            frameDirty = false;
            int accum = (int) (frameAccum + measureFrameTime());
            while (true) {
                frameAccum = accum;
                if (frameAccum < 80 || !running) {
                    break;
                }
                frameDirty = true;
                updateFrame();
                accum = frameAccum - 80;
            }
            if (frameDirty && running) {
                repaint();
                serviceRepaints();
            }
            try {
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        keys.clear();
    }


    public static long measureFrameTime() {
        long now = System.currentTimeMillis();
        long dt = now - lastFrameTime;
        lastFrameTime = now;

        totalElapsed += dt;

		if (dt >= 160L) {
            return 160L;
        }
        return dt;
    }


    public static final String replaceAll(String source, String find, String replace) {
        if (source.length() == 0)
            return source;
        int find_len = find.length();
        if (find_len == 0)
            return source;
        StringBuffer result = new StringBuffer();
        int i;
        while ((i = source.indexOf(find)) != -1) {
            if (i != 0) {
                result.append(source.substring(0, i) + replace);
            } else {
                result.append(replace);
            }
            source = source.substring(i + find_len);
        }
        result.append(source);
        return result.toString();
    }


    public static String[] splitString(String input, char separator) {
        Vector chunks = new Vector();

        int from = 0;
        int to = input.indexOf(separator);
        while (to >= 0) {
            String chunk = input.substring(from, to);
            if (chunk.equals(""))
                chunk = null;
            chunks.addElement(chunk);

            from = to + 1;
            to = input.indexOf(separator, from);
        }

        String chunk = input.substring(from, input.length());
        if (chunk.equals(""))
            chunk = null;
        chunks.addElement(chunk);

        String[] result = new String[chunks.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = (String) chunks.elementAt(i);

        return result;
    }

    public static void shutdownGame() {
        keys.clear();

        stopMusic();

        unloadGameAssets();

        gameState = -1;
    }

    public static class GameInfo {
        public String title = null;
        public String text = null;
        public String url = null;
        public Image image = null;
    }
}
