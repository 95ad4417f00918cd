package game;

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

import game.playw.InsultBox.Mid;

public final class GameEngine
extends Canvas {
    public static MessageBox message = null;
    public static byte screenState = 0;
    public static byte menuState = 0;
    public static byte gameState = 0;
    public static byte previousState;
    public static Image splashImage;
    public static int splashLeft;
    public static int splashTop;
    public static int sourceHeight;
    public static long lastTickTime;
    public static int splashStep = 0;
    public static int mouseX = 120;
    public static int mouseY = 160;
    public int timeLeft = 0;
    public int[] chapterTimes = {1200, 900, 600, 600};
    public int minutes;
    public int seconds;
    public int ticksPerSecond = 10;
    public int meterWidth = 50;
    public int stripeHeight = 0;
    public int fixedHeight = 0;
    private static Image[] selectorBigImages;
    private static Image selectorBigQuesImage;
    private static Image selectorQuesImage;
    private static Image[] selectorFrames;
    private static Image[] selectorImages;
    public static int selectedItem = 1;
    public static byte[] chapterStates = {1, 0, 0, 0};
    public static short currentChapter = 0;
    public static byte[][] levelStates = {{1, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
    public static byte currentLevel = 0;
    public static String[] texts;
    public static Keyboard keyboard = new Keyboard("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#");
    public static BitmapFont font;
    public static BitmapFont titleFont;
    public static BitmapFont textFont;
    public static BitmapFont mediumFont;
    public static Image splashImage2 = null;
    public static Image menuBackground = null;
    public static int loadProgress = 0;
    public static int loadTotal = 0;
    public static boolean loading = false;
    public static boolean hit = false;
    public static byte softKeys = 0;
    public static short[][] menus = {{1, 2, 14, 4, 19, 6, 20, 21}, new short[0], {23, 22}, {5, 4}, Mid.languageItems, {25, 26},
            {27, 28}, {8, 9, 10}, new short[0], new short[0], {0, 1, 2, 3, 4}, {32, 33}, {58, 59}, {77, 76}, {16, 17, 18},
            new short[0], new short[0], new short[0]};
    public static short[][] levelMenus = {{104, 104, 104, 104}, {104, 104, 104, 104}, {104, 104, 104, 104},
            {104, 104, 104, 104}};
    public static short[] menuItems;
    public byte[] menuStack = new byte[100];
    public int menuStackTop = -1;
    public int[] menuBounds = new int[4];
    public InsultTable insultTable;
    public Animation iconAnimation;
    public boolean menuLoaded = false;
    public Scroller menuList;
    public Image crosshair;
    public Image timerHud;
    public Image inventoryHud;
    public Image angryBar;
    public Image angryMeter;
    public Image table;
    public Image talkBubble;
    public Image talkImage;
    public static int selectorCount = 5;
    private static Image lockImage;
    public static Animation arrowAnimation = null;
    public Image background;
    public static Image okKeyImage;
    public static Image nextKeyImage;
    public static Image backKeyImage;
    public static Image selectKeyImage;
    public static Image menuKeyImage;
    public static Image moreKeyImage;
    public Animation headAnimation;
    public AnimationPlayer headPlayer;
    public Animation talkAnimation;
    public Image[] smileImages = {null, null, null, null, null, null};
    public Image[][] eggImages = {{null, null, null, null, null, null, null}, {null, null, null, null, null, null, null},
            {null, null, null, null, null, null, null}, {null, null, null, null, null, null, null},
            {null, null, null, null, null, null, null}};
    public boolean gameLoaded = false;
    public Random random;
    public int insultIndex;
    public int headIndex = 8;
    public int introTextIndex;
    public String[] savedInsults = new String[20];
    public int[] scores;
    public static boolean skipUpdate = false;
    public static long lastPaintTime = -1L;
    public boolean startPending;
    public boolean splashPainted = false;
    public long blinkCounter = 0L;
    public static boolean levelFinished;
    public int[] smilePos = {136, 35};
    public int smileIndex = 0;
    public int cursorMoveDelay = 14;
    public int cursorMoveCounter = 0;
    public int throwStep = 30;
    public int[][] throwPath = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
    public int throwFrame = 0;
    public boolean throwing;
    public int[] head1HitB = {10, 53, 78, 94};
    public int[] head1HitA = {26, 94, 84, 126};
    public int[] head1BodyA = {31, 128, 107, 190};
    public int[] head1BodyB = {106, 152, 123, 193};
    public int[] head3HitA = {20, 48, 100, 147};
    public int[] head3HitB = {0, 0, 0, 0};
    public int[] head3BodyA = {52, 146, 112, 191};
    public int[] head3BodyB = {114, 145, 148, 202};
    public int[] head5HitA = {29, 51, 85, 127};
    public int[] head5HitB = {28, 127, 101, 187};
    public int[] head5BodyA = {102, 143, 125, 194};
    public int[] head7BodyA = {21, 52, 98, 118};
    public int[] head7BodyB = {48, 120, 84, 143};
    public int[] head7HitA = {39, 137, 105, 188};
    public int[] head7HitB = {107, 171, 142, 199};
    public boolean bodyHit;
    public boolean headHit;
    public boolean throwPending;
    public static CreditEntry[] credits = null;
    public static int creditIndex = 0;
    private static final int[][] chapterPositions = {{130, 85}, {130, 105}, {130, 125}, {130, 145}};
    private static final int[][] levelLockPositions = {{130, 106}, {130, 128}, {130, 150}, {130, 166}};
    public static int textScroll = 0;
    public String[] levelNames = {"LEVEL1", "LEVEL2", "LEVEL3", "LEVEL4"};
    public int insultX;
    public long phaseStartTime = -1L;
    public int messageCount = 0;
    public int messageTimer = 0;
    public int reactionTimer = 0;
    public static boolean showMessage = false;
    public int reactionDuration = 140;
    public MiniGameOne miniGameOne = null;
    public MiniGameTwo miniGameTwo = null;
    public MiniGameThree miniGameThree = null;
    public MiniGameFour miniGameFour = null;
    public static boolean showingIntro = false;
    public int[][] particlePositions = new int[50][2];
    public int[] particleAngles = new int[50];
    public int[] particleSpeeds = new int[50];
    public byte[] particleTypes = new byte[50];
    public int[] wordScroll = new int[4];
    public int[] wordScrollNext = new int[4];
    public static boolean insultsShown = false;
    public static long gameTime = 0L;
    public static int chapterNumber = 0;
    public static int quickMode = 0;
    public static int storyMode = 1;
    public static int gameMode = quickMode;
    public static boolean firstStart = true;
    public static byte helpShown = 0;
    public static byte storyHelpShown = 0;
    public boolean resetMenuStack = false;
    public static boolean miniGameIntro;
    public int angerLevel = 0;
    public boolean[] miniGameRetry = {false, false, false, false};
    public int messageIndex;
    public int headType = 0;
    public int choice;
    public int secondChoice;
    public String[] insultWords = new String[4];
    public static int levelOffset = 0;
    public int cheatPos = 0;
    public boolean cheatActive = false;
    public char[] cheatCode = {'9', '7', '1', '0', '3'};
    public static boolean running = false;
    public static boolean dirty = false;
    public static long totalTime = 0L;
    public static int pendingTime;
    public static long lastFrameTime;

    /** Title, body, link and picture of one entry on the credits / more games screen. */
    public static class CreditEntry {
        public String title = null;
        public String body = null;
        public String url = null;
        public Image image = null;
    }

    public GameEngine() {
        setFullScreen(true);
        loadRecords();
        splashStep = 0;
        gameState = 0;
        screenState = 0;
        menuState = 0;
    }

    private void setFullScreen(boolean fullScreen) {
        super.setFullScreenMode(fullScreen);
    }

    private static void loadRecords() {
        DataInputStream dataStream = Mid.openRecord("SAVERECORDS11");
        try {
            for (int chapter = 0; chapter < 4; chapter++) {
                for (int level = 0; level < 4; level++) {
                    levelStates[chapter][level] = dataStream.readByte();
                    System.out.println("loadSavedRecords ::::stateLevelsHistory[" + chapter + "][" + level + "] - >>>"
                            + levelStates[chapter][level]);
                }
            }
            for (int chapter = 0; chapter < 4; chapter++) {
                chapterStates[chapter] = dataStream.readByte();
                System.out.println("loadSavedRecords ::::stateChaptersHistory[" + chapter + "] - >>>" + chapterStates[chapter]);
            }
        } catch (Exception e) {
            System.out.println("");
        }
        saveRecords();
    }

    public static void saveRecords() {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteStream);
            for (int chapter = 0; chapter < 4; chapter++) {
                for (int level = 0; level < 4; level++) {
                    dataOutputStream.writeByte(levelStates[chapter][level]);
                    System.out.println("stateLevelsHistory[" + chapter + "][" + level + "] ::::::::::"
                            + levelStates[chapter][level]);
                }
            }
            for (int chapter = 0; chapter < 4; chapter++) {
                dataOutputStream.writeByte(chapterStates[chapter]);
                System.out.println("stateChaptersHistory[" + chapter + "]::::::::::" + chapterStates[chapter]);
            }
            Mid.saveRecord("SAVERECORDS11", byteStream);
            dataOutputStream.close();
            byteStream.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void refreshLoading() {
        if (loading) {
            repaint();
            serviceRepaints();
            loadProgress++;
            lastPaintTime = System.currentTimeMillis();
        }
    }

    private static void loadSplash() {
        loading = true;
        loadTotal = 2;
        loadProgress = 0;
        splashImage = ImageLoader.loadImage("zed.png");
        sourceHeight = splashImage.getHeight();
        splashLeft = 88 - (splashImage.getWidth() >> 1);
        splashTop = 110 - (sourceHeight >> 1);
        loading = false;
    }

    private static void releaseSplash() {
        splashImage = null;
        Runtime.getRuntime().gc();
    }

    private void loadGameImages() {
        loading = true;
        loadTotal = 11;
        loadProgress = 0;
        refreshLoading();
        loadSavedInsults();
        refreshLoading();
        refreshLoading();
        font = new BitmapFont(ImageLoader.getInstance().readBytes("DDerby_mediumfont240.ajo"), 0, "DDerby_mediumfont240");
        mediumFont = new BitmapFont(ImageLoader.getInstance().readBytes("DDerby_medium.ajo"), 0, "DDerby_mediumfont240");
        refreshLoading();
        ImageLoader.loadImage("game over.png");
        splashImage2 = ImageLoader.loadImage("splash1.png");
        refreshLoading();
        backKeyImage = ImageLoader.loadImage("n3.png");
        refreshLoading();
        selectKeyImage = ImageLoader.loadImage("n4.png");
        refreshLoading();
        moreKeyImage = ImageLoader.loadImage("n9.png");
        refreshLoading();
        random = new Random();
        loadProgress = loadTotal;
        refreshLoading();
        loading = false;
    }

    private static void releaseGameImages() {
        font = null;
        mediumFont = null;
        Runtime.getRuntime().gc();
    }

    private void loadMenuAssets() {
        if (menuLoaded) {
            return;
        }
        loading = true;
        loadTotal = 8;
        loadProgress = 0;
        refreshLoading();
        refreshLoading();
        iconAnimation = new Animation(ImageLoader.getInstance().readBytes("icon.ajo"), 0, true);
        refreshLoading();
        lockImage = ImageLoader.loadImage("citymap_lock.png");
        refreshLoading();
        titleFont = new BitmapFont(ImageLoader.getInstance().readBytes("DDerby_mediumfont240.ajo"), 0, "DDerby_mediumfont240");
        refreshLoading();
        textFont = new BitmapFont(ImageLoader.getInstance().readBytes("DDerby_mediumfont240.ajo"), 0, "DDerby_mediumfont240");
        refreshLoading();
        refreshLoading();
        menuList = new Scroller();
        loadProgress = loadTotal;
        refreshLoading();
        menuLoaded = true;
        loading = false;
    }

    private void releaseMenu() {
        titleFont = null;
        menuBackground = null;
        splashImage2 = null;
        Runtime.getRuntime().gc();
        menuLoaded = false;
    }

    private void loadGame(boolean reload) {
        if (gameLoaded) {
            return;
        }
        loading = true;
        loadTotal = reload ? 5 : 15;
        loadProgress = 0;
        refreshLoading();
        if (reload) {
            headAnimation = null;
            headPlayer = null;
            System.gc();
            refreshLoading();
        }
        if (gameMode != quickMode) {
            for (int row = 0; row < eggImages.length; row++) {
                for (int frame = 0; frame < eggImages[row].length; frame++) {
                    eggImages[row][frame] = ImageLoader.loadImage("throw_egg" + row + "" + frame + ".png");
                }
            }
            for (int i = 0; i < smileImages.length - 1; i++) {
                smileImages[i] = ImageLoader.loadImage("smile_" + i + ".png");
            }
        }
        selectHead();
        refreshLoading();
        headAnimation = new Animation(ImageLoader.getInstance().readBytes("head" + headIndex + ".ajo"), 0, true);
        headPlayer = new AnimationPlayer(headAnimation);
        refreshLoading();
        if (!reload) {
            createInsultTable();
            refreshLoading();
            background = ImageLoader.loadImage("BG1.png");
            crosshair = ImageLoader.loadImage("Crosscursor.png");
            angryMeter = ImageLoader.loadImage("angry_meter.png");
            if (gameMode != quickMode) {
                timerHud = ImageLoader.loadImage("timer_hud.png");
                inventoryHud = ImageLoader.loadImage("inventory_hud.png");
                angryBar = ImageLoader.loadImage("angry_bar.png");
                talkImage = ImageLoader.loadImage("talk2.png");
                talkAnimation = new Animation(ImageLoader.getInstance().readBytes("talk2.ajo"), 0, true);
            }
            table = ImageLoader.loadImage("table.png");
            talkBubble = ImageLoader.loadImage("talk1.png");
            selectorQuesImage = ImageLoader.loadImage("SelectorQues.png");
            selectorBigQuesImage = ImageLoader.loadImage("SelectorBigQues.png");
            selectorFrames = new Image[selectorCount + 1];
            selectorImages = new Image[selectorCount + 1];
            selectorBigImages = new Image[selectorCount + 1];
            for (int i = 0; i < selectorFrames.length; i++) {
                selectorImages[i] = ImageLoader.loadImage("Selector" + i + ".png");
            }
            for (int i = 0; i < selectorFrames.length; i++) {
                selectorBigImages[i] = ImageLoader.loadImage("SelectorBig" + i + ".png");
            }
            refreshLoading();
            new Animation(ImageLoader.getInstance().readBytes("fire.ajo"), 0, true);
            refreshLoading();
            refreshLoading();
            okKeyImage = ImageLoader.loadImage("n1.png");
            refreshLoading();
            nextKeyImage = ImageLoader.loadImage("n2.png");
            refreshLoading();
            menuKeyImage = ImageLoader.loadImage("n8.png");
            refreshLoading();
            if (arrowAnimation == null) {
                arrowAnimation = new Animation(ImageLoader.getInstance().readBytes("indicator_sarrow.ajo"), 0, true);
            }
            refreshLoading();
            refreshLoading();
            new BitmapFont(ImageLoader.getInstance().readBytes("bigfont240.ajo"), 0, "bigfont240");
            refreshLoading();
        }
        loadProgress = loadTotal;
        refreshLoading();
        gameLoaded = true;
        loading = false;
    }

    private void createInsultTable() {
        insultTable = new InsultTable();
    }

    public final int nextRandom(int bound) {
        if (random != null) {
            return Math.abs(random.nextInt() % bound);
        }
        return -1;
    }

    private void releaseGame() {
        talkAnimation = null;
        okKeyImage = null;
        nextKeyImage = null;
        menuKeyImage = null;
        background = null;
        for (int i = 0; i < selectorFrames.length; i++) {
            selectorImages[i] = null;
            selectorFrames[i] = null;
            selectorBigImages[i] = null;
        }
        crosshair = null;
        lockImage = null;
        timerHud = null;
        inventoryHud = null;
        angryBar = null;
        angryMeter = null;
        table = null;
        selectorQuesImage = null;
        selectorBigQuesImage = null;
        talkBubble = null;
        talkImage = null;
        headAnimation = null;
        headPlayer = null;
        insultTable = null;
        for (int row = 0; row < 5; row++) {
            for (int frame = 0; frame < 7; frame++) {
                eggImages[row][frame] = null;
            }
        }
        for (int i = 0; i < 6; i++) {
            smileImages[i] = null;
        }
        Runtime.getRuntime().gc();
        gameLoaded = false;
    }

    private void loadLanguage(int language) {
        Mid.language = language;
        loading = true;
        loadTotal = 5;
        loadProgress = 0;
        refreshLoading();
        Mid.initLanguage();
        refreshLoading();
        texts = loadTexts("lang" + Mid.languageCodes[Mid.language] + ".dat");
        refreshLoading();
        loadProgress = loadTotal;
        refreshLoading();
        loading = false;
    }

    private static String[] loadTexts(String fileName) {
        try {
            byte[] data = ImageLoader.getInstance().readBytes(fileName);
            Vector lines = new Vector();
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int read;
            while ((read = input.read()) != -1) {
                line.write(read);
                if (read == 10) {
                    lines.addElement(new String(line.toByteArray(), "UTF-8"));
                    line.reset();
                }
            }
            String[] result = new String[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                result[i] = (String) lines.elementAt(i);
                if (result[i].endsWith("\r\n")) {
                    result[i] = result[i].substring(0, result[i].length() - 2);
                }
                result[i] = replaceAll(result[i], "^", "\n");
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    private void resetSavedInsults() {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteStream);
            for (int i = 0; i < savedInsults.length; i++) {
                dataOutputStream.writeByte(0);
                dataOutputStream.write("".getBytes());
                savedInsults[i] = "";
            }
            Mid.saveRecord("sg_box", byteStream);
            dataOutputStream.close();
            byteStream.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void loadSavedInsults() {
        DataInputStream dataStream = Mid.openRecord("sg_box");
        try {
            for (int i = 0; i < savedInsults.length; i++) {
                savedInsults[i] = "";
            }
            for (int i = 0; i < savedInsults.length; i++) {
                byte length;
                if ((length = dataStream.readByte()) > 0) {
                    byte[] bytes = new byte[length];
                    dataStream.read(bytes, 0, length);
                    savedInsults[i] = new String(bytes);
                }
            }
            dataStream.close();
            return;
        } catch (Exception e) {
            resetSavedInsults();
            return;
        }
    }

    private static void loadHelpFlags() {
        DataInputStream dataStream = Mid.openRecord("sgs_box");
        try {
            helpShown = dataStream.readByte();
            storyHelpShown = dataStream.readByte();
            dataStream.close();
            return;
        } catch (Exception e) {
            helpShown = 0;
            storyHelpShown = 0;
            return;
        }
    }

    private static void saveHelpFlags() {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteStream);
            dataOutputStream.writeByte(helpShown);
            dataOutputStream.writeByte(storyHelpShown);
            Mid.saveRecord("sgs_box", byteStream);
            dataOutputStream.close();
            byteStream.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void saveInsult(int slot) {
        if (MessageBox.show(1, 0, texts[100].toCharArray(), null, font, this, 3) == 2) {
            return;
        }
        savedInsults[slot] = "";
        switch (Mid.language) {
            case 0:
            case 2:
                for (int i = 0; i < 4; i++) {
                    savedInsults[slot] = savedInsults[slot] + insultWords[i] + " ";
                }
                break;
            case 1:
            case 3:
            case 4:
                savedInsults[slot] = savedInsults[slot] + insultWords[0] + " " + insultWords[1] + " " + insultWords[2];
                break;
            default:
                break;
        }
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteStream);
            for (int i = 0; i < savedInsults.length; i++) {
                byte[] bytes = savedInsults[i].getBytes();
                dataOutputStream.writeByte(bytes.length);
                dataOutputStream.write(bytes);
            }
            Mid.saveRecord("sg_box", byteStream);
            dataOutputStream.close();
            byteStream.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void updateScores(int score) {
        scores = new int[5];
        try {
            DataInputStream input = Mid.openRecord("sr_box");
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteStream);
            if (input != null) {
                for (int i = 0; i < scores.length; i++) {
                    scores[i] = input.readInt();
                    // insert the new score in descending order, shifting the rest down
                    if (score > scores[i]) {
                        int previous = scores[i];
                        scores[i] = score;
                        score = previous;
                    }
                    dataOutputStream.writeInt(scores[i]);
                }
                Mid.saveRecord("sr_box", byteStream);
            }
            dataOutputStream.close();
            byteStream.close();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    public final void showNotify() {
        if (screenState == 4 && gameState != 6 && gameState != 7 && gameState != 8) {
            previousState = gameState;
            gameState = 7;
            changeState((byte) 11, (byte) 1, 0);
        }
        if (menuList != null) {
            menuList.heldKey = -1;
        }
        keyboard.reset();
        MessageBox.pressedKey = -1;
    }

    public final void hideNotify() {
        if (menuList != null) {
            menuList.heldKey = -1;
        }
        if (screenState == 4 && gameState != 6 && gameState != 7 && gameState != 8) {
            previousState = gameState;
            gameState = 7;
            changeState((byte) 11, (byte) 1, 0);
        }
        MessageBox.pressedKey = -1;
        keyboard.reset();
    }

    public static boolean greaterThan(int a, int b) {
        if (a > b) {
            return true;
        }
        return false;
    }

    public final void paint(Graphics graphics) {
        if (greaterThan(getWidth(), getHeight())) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            if (font != null && texts != null) {
                font.drawText(graphics, texts[43], 10, 10, getWidth() - 10, getHeight() - 10, 0);
            }
            return;
        }
        // a long pause between paints means the application was suspended
        if (System.currentTimeMillis() - lastPaintTime > 11000L && lastPaintTime != -1L && !loading) {
            hideNotify();
            showNotify();
        }
        lastPaintTime = System.currentTimeMillis();
        paintScreen(graphics);
    }

    private void paintScreen(Graphics graphics) {
        if (!running) {
            graphics.setColor(-16777216);
            graphics.fillRect(0, 0, 176, 220);
            return;
        }
        if (loading) {
            drawLoad(graphics);
            return;
        }
        if (message != null) {
            message.paint(graphics);
            return;
        }
        switch (screenState) {
            case 0:
                paintSplash(graphics);
                return;
            case 1:
                paintMenu(graphics);
                return;
            case 2:
                paintChapterSelect(graphics);
                return;
            case 3:
                startPending = true;
                paintMenu(graphics);
                return;
            case 4:
                paintGame(graphics);
                return;
            case 5:
                paintCredits(graphics);
                break;
            case 6:
                if (startPending) {
                    startPending = false;
                    startGame();
                    return;
                }
                paintLevelIntro(graphics);
                return;
            default:
                break;
        }
    }

    private void paintSplash(Graphics graphics) {
        splashPainted = false;
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 220);
        switch (splashStep) {
            case 0:
                graphics.setColor(1118481);
                graphics.fillRect(0, 0, 176, 220);
                break;
            case 1:
                graphics.drawImage(splashImage, splashLeft, splashTop, 20);
                break;
            case 2:
                graphics.setColor(1118481);
                graphics.fillRect(0, 0, 176, 220);
                break;
            default:
                break;
        }
        splashPainted = true;
    }

    private void paintMenu(Graphics graphics) {
        paintBackground(graphics);
        graphics.setClip(0, 0, 176, 220);
        if (menuState == 4) {
            titleFont.drawString(graphics, texts[4], 88, 26, 17);
        } else if (screenState == 3) {
            titleFont.drawString(graphics, texts[104], 88, 26, 17);
        } else if (menuState == 14) {
            titleFont.drawString(graphics, texts[menuState], 88, 6, 17);
        } else if (menuState == 0) {
            titleFont.drawString(graphics, texts[menuState], 88, 36, 17);
            titleFont.drawString(graphics, texts[155], 88, 61, 17);
        } else {
            titleFont.drawString(graphics, texts[menuState], 88, 36, 17);
        }
        paintList(graphics, menuList);
        drawSoftKeys(graphics, softKeys);
    }

    public static void paintBackground(Graphics graphics) {
        graphics.setColor(5386340);
        graphics.fillRect(0, 0, 176, 220);
    }

    private void paintTable(Graphics graphics) {
        graphics.drawImage(table, 0, 160, 0);
    }

    private void paintSelector(Graphics graphics) {
        int bigOffset = (selectorBigImages[0].getWidth() - selectorImages[0].getWidth()) / 2;
        int step = selectorImages[0].getWidth() + 6;
        int left = 88 - (selectorImages.length + 1) * step / 2 + 8;
        for (int i = 1; i < selectorImages.length; i++) {
            if (blinkCounter > 100L) {
                blinkCounter = 0L;
            }
            Image image;
            if (currentChapter == 0) {
                if (i != 1 && i != 2) {
                    image = selectorQuesImage;
                } else {
                    image = selectorImages[i];
                }
            } else if (currentChapter == 1) {
                if (i != 1 && i != 2 && i != 3) {
                    image = selectorQuesImage;
                } else {
                    image = selectorImages[i];
                }
            } else if (currentChapter == 2) {
                if (i != 1 && i != 2 && i != 3 && i != 4) {
                    image = selectorQuesImage;
                } else {
                    image = selectorImages[i];
                }
            } else {
                image = selectorImages[i];
            }
            graphics.drawImage(image, i * step + left, 18, 20);
        }
        Image image;
        int x;
        int y;
        if (currentChapter == 0) {
            if (selectedItem != 1 && selectedItem != 2) {
                image = selectorBigQuesImage;
                x = selectedItem * step - bigOffset + left;
                y = 16;
            } else if (blinkCounter++ % 4L == 0L) {
                image = selectorBigImages[selectedItem];
                x = selectedItem * step - bigOffset + left - 2;
                y = 16;
            } else {
                image = selectorImages[selectedItem];
                x = selectedItem * step + left;
                y = 18;
            }
        } else if (currentChapter == 1) {
            if (selectedItem != 1 && selectedItem != 2 && selectedItem != 3) {
                image = selectorBigQuesImage;
                x = selectedItem * step - bigOffset + left;
                y = 16;
            } else if (blinkCounter++ % 4L == 0L) {
                image = selectorBigImages[selectedItem];
                x = selectedItem * step - bigOffset + left - 2;
                y = 16;
            } else {
                image = selectorImages[selectedItem];
                x = selectedItem * step + left;
                y = 18;
            }
        } else if (currentChapter == 2) {
            if (selectedItem != 1 && selectedItem != 2 && selectedItem != 3 && selectedItem != 4) {
                image = selectorBigQuesImage;
                x = selectedItem * step - bigOffset + left - 1;
                y = 16;
            } else if (blinkCounter++ % 4L == 0L) {
                image = selectorBigImages[selectedItem];
                x = selectedItem * step - bigOffset + left - 2;
                y = 16;
            } else {
                image = selectorImages[selectedItem];
                x = selectedItem * step + left;
                y = 18;
            }
        } else if (blinkCounter++ % 4L == 0L) {
            image = selectorBigImages[selectedItem];
            x = selectedItem * step - bigOffset + left + 1;
            y = 16;
        } else {
            image = selectorImages[selectedItem];
            x = selectedItem * step + left;
            y = 18;
        }
        graphics.drawImage(image, x, y, 20);
    }

    private void updateTimer() {
        if (timeLeft > 0) {
            timeLeft--;
        }
        computeTime(0);
        if (timeLeft == 0) {
            levelFinished = false;
            gameState = 5;
        }
        if (stripeHeight == 0 && !levelFinished) {
            levelFinished = true;
            gameState = 5;
        }
    }

    private void advanceLevel() {
        if (currentLevel < 3) {
            smileIndex = 0;
            throwFrame = 0;
            currentLevel++;
            levelStates[currentChapter][currentLevel] = 2;
            System.out.println("in LevelChanged stateLevelsHistory[" + currentChapter + "][" + currentLevel + "] = LEVEL_PASS");
        } else {
            if (currentChapter < 3) {
                currentChapter++;
            }
            smileIndex = 0;
            throwFrame = 0;
            currentLevel = 0;
            chapterStates[currentChapter] = 2;
            System.out.println("in 4th level\tstateChaptersHistory[" + currentChapter + "] = PASS");
        }
    }

    private static void completeChapter() {
        for (int i = 0; i < 4; i++) {
            levelStates[currentChapter][i] = 2;
        }
        chapterStates[currentChapter] = 2;
        saveRecords();
        loadRecords();
    }

    private void computeTime(int offset) {
        minutes = (timeLeft + ticksPerSecond) / (ticksPerSecond * 60);
        seconds = (timeLeft + ticksPerSecond) / ticksPerSecond - minutes * 60 - offset;
        if (seconds == 60) {
            seconds = 0;
        }
    }

    private void paintTime(Graphics graphics) {
        if (seconds == 60) {
            seconds = 0;
        }
        if (seconds >= 10) {
            font.drawString(graphics, minutes + ":" + seconds, 78, 214, 0);
            return;
        }
        font.drawString(graphics, minutes + ":0" + seconds, 78, 214, 0);
    }

    private void paintTimerHud(Graphics graphics) {
        graphics.drawImage(timerHud, 65, 185, 0);
    }

    private void paintInventory(Graphics graphics) {
        graphics.drawImage(inventoryHud, 28, 12, 0);
        arrowAnimation.drawFrame(graphics, 3, System.currentTimeMillis(), 8, 15, 0, true);
        arrowAnimation.drawFrame(graphics, 2, System.currentTimeMillis(), 154, 15, 0, true);
    }

    private void paintSmile(Graphics graphics) {
        // anger is measured in tenths of the meter height
        if (stripeHeight / (fixedHeight / 10) == 8) {
            smileIndex = 1;
        } else if (stripeHeight / (fixedHeight / 10) == 6) {
            smileIndex = 2;
        } else if (stripeHeight / (fixedHeight / 10) == 3) {
            smileIndex = 3;
        } else if (stripeHeight / (fixedHeight / 10) == 0) {
            smileIndex = 4;
        }
        graphics.drawImage(smileImages[smileIndex], smilePos[0], smilePos[1], 0);
        graphics.drawImage(angryBar, 176 - angryBar.getWidth(), 73, 0);
    }

    private void paintAngerMeter(Graphics graphics) {
        graphics.setClip(176 - angryBar.getWidth(), 73 + (fixedHeight - stripeHeight), meterWidth,
                fixedHeight - (fixedHeight - stripeHeight));
        graphics.drawImage(angryMeter, 176 - angryBar.getWidth(), 73, 0);
        graphics.setClip(0, 0, 176, 220);
    }

    private void paintThrow(Graphics graphics) {
        if (cursorMoveCounter > cursorMoveDelay && throwFrame == 0 && stripeHeight > 0) {
            mouseX = random.nextInt(64) + 25;
            mouseY = random.nextInt(115) + 25;
            cursorMoveCounter = 0;
        } else {
            cursorMoveCounter = cursorMoveCounter + 1;
        }
        int shift = 0;
        switch (selectedItem) {
            case 5:
                shift = 10;
                break;
            default:
                break;
        }
        if (throwing && gameState != 5) {
            throwPath[5][0] = mouseX - shift;
            throwPath[5][1] = mouseY - shift;
            throwPath[4][0] = mouseX;
            throwPath[4][1] = mouseY;
            throwPath[3][0] = throwPath[4][0] + throwStep;
            throwPath[3][1] = throwPath[4][1] + throwStep;
            throwPath[2][0] = throwPath[4][0] + 2 * throwStep;
            throwPath[2][1] = throwPath[4][1] + 2 * throwStep;
            throwPath[1][0] = throwPath[4][0] + 3 * throwStep;
            throwPath[1][1] = throwPath[4][1] + 3 * throwStep;
            throwPath[0][0] = throwPath[4][0] + 4 * throwStep;
            throwPath[0][1] = throwPath[4][1] + 4 * throwStep;
            if (throwing && gameState != 5) {
                if (currentChapter == 0) {
                    if (selectedItem == 1 || selectedItem == 2) {
                        checkHit();
                    }
                } else if (currentChapter == 1) {
                    if (selectedItem == 1 || selectedItem == 2 || selectedItem == 3) {
                        checkHit();
                    }
                } else if (currentChapter == 2) {
                    if (selectedItem == 1 || selectedItem == 2 || selectedItem == 3 || selectedItem == 4) {
                        checkHit();
                    }
                } else if (currentChapter == 3) {
                    checkHit();
                }
            }
            if (throwFrame < eggImages[selectedItem - 1].length - 1) {
                int frame;
                if (!headHit && !bodyHit) {
                    frame = throwFrame + 1;
                } else {
                    frame = throwFrame;
                }
                graphics.drawImage(eggImages[selectedItem - 1][frame], throwPath[throwFrame][0], throwPath[throwFrame][1], 20);
            }
            sleep(100);
            throwFrame++;
            if (throwFrame == eggImages[selectedItem - 1].length - 1 && headHit) {
                stripeHeight -= fixedHeight / 10;
            }
            if (throwFrame == eggImages[selectedItem - 1].length - 1 && bodyHit) {
                stripeHeight -= fixedHeight / 10;
            }
            if (throwFrame > eggImages[selectedItem - 1].length - 1) {
                throwing = false;
                headHit = false;
                bodyHit = false;
                throwFrame = 0;
                sleep(200);
            }
        }
        if (throwFrame == 0) {
            graphics.drawImage(crosshair, mouseX, mouseY, 0);
        }
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void checkHit() {
        if (headIndex == 1) {
            if (mouseX > head1HitA[0] && mouseX < head1HitA[2] && mouseY > head1HitA[1] && mouseY < head1HitA[3]) {
                hit = true;
                headHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head1HitB[0] && mouseX < head1HitB[2] && mouseY > head1HitB[1] && mouseY < head1HitB[3]) {
                hit = true;
                headHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head1BodyA[0] && mouseX < head1BodyA[2] && mouseY > head1BodyA[1] && mouseY < head1BodyA[3]) {
                hit = true;
                bodyHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head1BodyB[0] && mouseX < head1BodyB[2] && mouseY > head1BodyB[1] && mouseY < head1BodyB[3]) {
                hit = true;
                bodyHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (headHit || bodyHit || stripeHeight > fixedHeight - fixedHeight / 10 || !throwPending) {
                return;
            }
        } else if (headIndex == 3) {
            if (mouseX > head3HitA[0] && mouseX < head3HitA[2] && mouseY > head3HitA[1] && mouseY < head3HitA[3]) {
                hit = true;
                headHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head3HitB[0] && mouseX < head3HitB[2] && mouseY > head3HitB[1] && mouseY < head3HitB[3]) {
                hit = true;
                headHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head3BodyA[0] && mouseX < head3BodyA[2] && mouseY > head3BodyA[1] && mouseY < head3BodyA[3]) {
                hit = true;
                bodyHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head3BodyB[0] && mouseX < head3BodyB[2] && mouseY > head3BodyB[1] && mouseY < head3BodyB[3]) {
                hit = true;
                bodyHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (headHit || bodyHit || stripeHeight > fixedHeight - fixedHeight / 10 || !throwPending) {
                return;
            }
        } else if (headIndex == 5) {
            if (mouseX > head5HitA[0] && mouseX < head5HitA[2] && mouseY > head5HitA[1] && mouseY < head5HitA[3]) {
                hit = true;
                headHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head5HitB[0] && mouseX < head5HitB[2] && mouseY > head5HitB[1] && mouseY < head5HitB[3]) {
                hit = true;
                headHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head5BodyA[0] && mouseX < head5BodyA[2] && mouseY > head5BodyA[1] && mouseY < head5BodyA[3]) {
                hit = true;
                bodyHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (headHit || bodyHit || stripeHeight > fixedHeight - fixedHeight / 10 || !throwPending) {
                return;
            }
        } else {
            if (headIndex != 7) {
                return;
            }
            if (mouseX > head7HitA[0] && mouseX < head7HitA[2] && mouseY > head7HitA[1] && mouseY < head7HitA[3]) {
                hit = true;
                headHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head7HitB[0] && mouseX < head7HitB[2] && mouseY > head7HitB[1] && mouseY < head7HitB[3]) {
                hit = true;
                headHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head7BodyA[0] && mouseX < head7BodyA[2] && mouseY > head7BodyA[1] && mouseY < head7BodyA[3]) {
                hit = true;
                bodyHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (mouseX > head7BodyB[0] && mouseX < head7BodyB[2] && mouseY > head7BodyB[1] && mouseY < head7BodyB[3]) {
                hit = true;
                bodyHit = true;
                reactionTimer = 0;
                advanceGameState();
                return;
            }
            if (headHit || bodyHit || stripeHeight > fixedHeight - fixedHeight / 10 || !throwPending) {
                return;
            }
        }
        // a missed throw calms the target down a little
        stripeHeight += fixedHeight / 10;
        throwPending = false;
    }

    private void paintCredits(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 220);
        font.drawString(graphics, credits[creditIndex].title.toUpperCase(), 88, 22, 3);
        int top = 22 + font.height;
        int height = 220 - top - 29;
        if (credits[creditIndex].image != null) {
            graphics.drawImage(credits[creditIndex].image, 88, 83, 3);
            top = 132;
            height = 66;
        }
        textFont.drawText(graphics, credits[creditIndex].body.toUpperCase(), 2, top, 172, height, 17);
        if (Mid.moreGamesEnabled) {
            if (creditIndex > 0) {
                paintArrow(graphics, 10, 110, 16777215, (byte) 1, 5);
            }
            if (creditIndex < credits.length - 1) {
                paintArrow(graphics, 166, 110, 16777215, (byte) 0, 5);
            }
        }
        drawSoftKeys(graphics, softKeys);
    }

    private static void paintArrow(Graphics graphics, int x, int y, int color, byte direction, int size) {
        int length = (size << 1) - 1;
        int step = 1;
        graphics.setColor(color);
        graphics.setClip(0, 0, 176, 220);
        if (direction == 1) {
            step = -1;
        }
        int top = y - size;
        // blinks twice a second
        if (lastFrameTime % 1000L > 500L) {
            while (length > 0) {
                graphics.drawLine(x, top, x, top + length - 1);
                length -= 2;
                top++;
                x += step;
            }
        }
    }

    private void loadCredits() {
        loading = true;
        loadProgress = 0;
        loadTotal = 5;
        int count = Mid.moreGamesCount + 1;
        if (Mid.moreGamesEnabled) {
            loadTotal += count;
            refreshLoading();
        }
        credits = new CreditEntry[count];
        credits[count - 1] = new CreditEntry();
        credits[count - 1].title = texts[19];
        if (!Mid.customInfo) {
            credits[count - 1].body = replaceAll(texts[38], "$MGINFOURL", Mid.infoUrl);
        } else {
            if (Mid.infoMode.equals("off")) {
                credits[count - 1].body = texts[40];
            } else {
                credits[count - 1].body = texts[39];
            }
            if (!Mid.rated) {
                credits[count - 1].body = credits[count - 1].body + texts[90];
            }
            credits[count - 1].body = credits[count - 1].body + texts[91];
        }
        credits[count - 1].url = Mid.infoUrl;
        refreshLoading();
        for (int i = 0; i < count - 1; i++) {
            credits[i] = Mid.getCreditEntry(i);
            refreshLoading();
        }
        creditIndex = 0;
        loading = false;
    }

    private static void releaseCredits() {
        credits = null;
        Runtime.getRuntime().gc();
    }

    public static void drawSoftKeys(Graphics graphics, int mask) {
        if (mask == -1) {
            return;
        }
        graphics.setClip(0, 0, 176, 220);
        font.setSpacing(0);
        if (screenState == 2) {
            graphics.drawImage(selectKeyImage, 2, 209, 6);
            graphics.drawImage(backKeyImage, 174, 209, 10);
        } else if (screenState == 6) {
            graphics.drawImage(selectKeyImage, 2, 209, 6);
        } else if (screenState == 5 && message == null) {
            graphics.drawImage(selectKeyImage, 2, 209, 6);
            graphics.drawImage(backKeyImage, 174, 209, 10);
        } else {
            if ((mask & 1) == 1) {
                graphics.drawImage(selectKeyImage, 2, 209, 6);
            } else if ((mask & 0x10) == 16) {
                graphics.drawImage(okKeyImage, 2, 209, 6);
            }
            if ((mask & 2) == 2) {
                graphics.drawImage(backKeyImage, 174, 209, 10);
            } else if ((mask & 4) == 4) {
                graphics.drawImage(backKeyImage, 174, 209, 10);
            } else if ((mask & 8) == 8) {
                font.drawString(graphics, texts[37], 174, 209, 10);
            } else if ((mask & 0x20) == 32) {
                graphics.drawImage(nextKeyImage, 174, 209, 10);
            } else if ((mask & 0x40) == 64) {
                graphics.drawImage(moreKeyImage, 174, 209, 10);
            }
        }
    }

    private static void paintChapterSelect(Graphics graphics) {
        graphics.setClip(0, 0, 176, 220);
        paintBackground(graphics);
        switch (Mid.language) {
            case 0: {
                titleFont.drawString(graphics, "CHAPTER", 88, 26, 17);
                break;
            }
            case 1: {
                titleFont.drawString(graphics, "CHAPITRE", 88, 26, 17);
                break;
            }
            case 2: {
                titleFont.drawString(graphics, "KAPITEL", 88, 26, 17);
                break;
            }
            case 3: {
                titleFont.drawString(graphics, "CAPITOLO", 88, 26, 17);
                break;
            }
            case 4: {
                titleFont.drawString(graphics, "CAP\ufffdTULO", 88, 26, 17);
                break;
            }
            default:
                break;
        }
        if (currentChapter == 0) {
            graphics.setColor(3937166);
            graphics.fillRect(0, 80, 176, font.height);
        } else if (currentChapter == 1) {
            graphics.setColor(3937166);
            graphics.fillRect(0, 99, 176, font.height);
        } else if (currentChapter == 2) {
            graphics.setColor(3937166);
            graphics.fillRect(0, 119, 176, font.height);
        } else if (currentChapter == 3) {
            graphics.setColor(3937166);
            graphics.fillRect(0, 140, 176, font.height);
        }
        for (int chapter = 0; chapter < chapterStates.length; chapter++) {
            switch (Mid.language) {
                case 0: {
                    font.drawString(graphics, "CHAPTER " + (chapter + 1),
                            chapterPositions[chapter][0] - 40, chapterPositions[chapter][1], 3);
                    break;
                }
                case 1: {
                    font.drawString(graphics, "CHAPITRE " + (chapter + 1),
                            chapterPositions[chapter][0] - 40, chapterPositions[chapter][1], 3);
                    break;
                }
                case 2: {
                    font.drawString(graphics, "KAPITEL " + (chapter + 1),
                            chapterPositions[chapter][0] - 40, chapterPositions[chapter][1], 3);
                    break;
                }
                case 3: {
                    font.drawString(graphics, "CAPITOLO " + (chapter + 1),
                            chapterPositions[chapter][0] - 40, chapterPositions[chapter][1], 3);
                    break;
                }
                case 4: {
                    font.drawString(graphics, "CAP\ufffdTULO  " + (chapter + 1),
                            chapterPositions[chapter][0] - 40, chapterPositions[chapter][1], 3);
                    break;
                }
                default:
                    break;
            }
            if (chapterStates[chapter] == 0) {
                graphics.drawImage(lockImage, chapterPositions[chapter][0], chapterPositions[chapter][1], 3);
            }
        }
        drawSoftKeys(graphics, softKeys);
    }

    private static void drawLoad(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 220);
        if (font != null && texts != null) {
            font.drawString(graphics, texts[42], 88, 110, 3);
        }
        graphics.setColor(-26368);
        graphics.fillRect(4, 214, 168, 4);
        graphics.setColor(-16777216);
        graphics.fillRect(5, 215, 166, 2);
        graphics.setColor(-26368);
        graphics.fillRect(5, 215, loadProgress * 166 / loadTotal, 2);
    }

    private void paintList(Graphics graphics, Scroller scroller) {
        int y = scroller.getStartY();
        for (int item = scroller.firstVisible; item <= scroller.lastVisible; item++) {
            if (menuState == 0) {
                graphics.setClip(Scroller.clipX, 90 + Scroller.scrollY, Scroller.clipWidth, 101 - Scroller.scrollY + 3);
            } else {
                graphics.setClip(Scroller.clipX, 40 + Scroller.scrollY + 3, Scroller.clipWidth, 151 - Scroller.scrollY + 3);
            }
            if (screenState == 3) {
                for (int level = 0; level < levelStates[currentChapter].length; level++) {
                    if (levelStates[currentChapter][level] == 0) {
                        graphics.drawImage(lockImage, levelLockPositions[level][0], levelLockPositions[level][1], 3);
                    }
                }
            }
            drawItem(graphics, item, y, scroller.active ? item == scroller.selected : false);
            y += Scroller.getItemSpan(item);
        }
        scroller.paintScrollbar(graphics);
    }

    private void drawItem(Graphics graphics, int item, int y, boolean selected) {
        switch (menuList.listType) {
            case 0:
                drawRowText(graphics, item, y, selected);
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                paintScoreItem(graphics, item, y);
                return;
            case 4:
                drawSavedItem(graphics, item, y, selected);
                break;
            case 5:
                drawLevelItem(graphics, item, y, selected);
                return;
            default:
                break;
        }
    }

    private void drawWrapText(Graphics graphics, int slot, int x, int y) {
        textScroll = x + font.stringWidth(savedInsults[slot].toCharArray()) - textScroll > 0 ? textScroll + 5 : -(176 - x);
        graphics.setClip(x, 0, 176 - x - 15, 220);
        font.drawString(graphics, savedInsults[slot], x - textScroll, y, 20);
    }

    private void drawSavedItem(Graphics graphics, int item, int y, boolean selected) {
        graphics.setClip(0, 0, 176, 220);
        if (selected) {
            graphics.setColor(3937166);
            graphics.fillRect(0, y - 1, 176, font.height + 2 + 4);
        }
        font.drawString(graphics, (item + 1) + ".", 3, y, 20);
        graphics.setClip(17, 0, 144, 220);
        if (selected && savedInsults[item] != "") {
            drawWrapText(graphics, item, 47, y);
        } else if (savedInsults[item] != null && savedInsults[item] != "") {
            font.drawString(graphics, savedInsults[item], 47, y, 20);
        } else {
            font.drawString(graphics, texts[101], 47, y, 20);
        }
        graphics.setColor(286331153);
        graphics.drawLine(17, y + Scroller.itemHeights[item] + 2, 159, y + Scroller.itemHeights[item] + 2);
    }

    private void drawLevelItem(Graphics graphics, int item, int y, boolean selected) {
        graphics.setClip(0, 0, 176, 220);
        if (selected) {
            graphics.setColor(3937166);
            graphics.fillRect(0, y - 1, 176, font.height + 2 + 4);
        }
        switch (Mid.language) {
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
            default:
                break;
        }
        font.drawString(graphics, levelNames[item], 65, y, 20);
    }

    private void drawRowText(Graphics graphics, int item, int y, boolean selected) {
        if (selected) {
            graphics.setColor(3937166);
            graphics.fillRect(0, y - 1, 176, font.height + 2 + 4);
            if (menuState == 4) {
                Mid.languageNames[menuItems[item]].toCharArray();
            } else {
                texts[menuItems[item]].toCharArray();
            }
        }
        font.setSpacing(1);
        if (menuState == 4) {
            font.drawString(graphics, Mid.languageNames[menuItems[item]], 88, y, 17);
            return;
        }
        if (menuState == 16) {
            font.drawString(graphics, texts[menuItems[item]] + " " + (levelOffset + item + 1), 88, y, 17);
            return;
        }
        font.drawString(graphics, texts[menuItems[item]], 88, y, 17);
    }

    private void paintScoreItem(Graphics graphics, int item, int y) {
        font.drawString(graphics, (item + 1) + ".   " + scores[item], 17, y, 20);
        graphics.setColor(286331153);
        graphics.drawLine(17, y + Scroller.itemHeights[item] + 2, 159, y + Scroller.itemHeights[item] + 2);
    }

    private static void drawNextArrow(Graphics graphics) {
        graphics.drawImage(menuKeyImage, 174, 209, 10);
    }

    private void paintMiniGameIntro(Graphics graphics) {
        if (titleFont == null) {
            titleFont = new BitmapFont(ImageLoader.getInstance().readBytes("DDerby_mediumfont240.ajo"), 0, "DDerby_mediumfont240");
        }
        paintBackground(graphics);
        switch (gameState) {
            case 9: {
                titleFont.drawString(graphics, texts[114], 88, 10, 17);
                titleFont.drawText(graphics, texts[115], 20, 40, 146, talkAnimation.getFrameHeight(0) + 140, 1);
                break;
            }
            case 10: {
                titleFont.drawString(graphics, texts[112], 88, 10, 17);
                titleFont.drawText(graphics, texts[113], 20, 40, 146, talkAnimation.getFrameHeight(0) + 120, 1);
                break;
            }
            case 11: {
                titleFont.drawString(graphics, texts[110], 88, 10, 17);
                titleFont.drawText(graphics, texts[111], 20, 40, 146, talkAnimation.getFrameHeight(0) + 120, 1);
                break;
            }
            case 12: {
                mediumFont.drawString(graphics, texts[116], 88, 10, 17);
                titleFont.drawText(graphics, texts[117], 20, 40, 146, talkAnimation.getFrameHeight(0) + 140, 1);
                break;
            }
            default:
                break;
        }
        graphics.drawImage(selectKeyImage, 2, 209, 6);
    }

    private void paintGame(Graphics graphics) {
        switch (gameState) {
            case 0: {
                graphics.drawImage(background, 0, 0, 0);
                selectedItem = 1;
                stripeHeight = angryMeter.getHeight();
                paintSmile(graphics);
                paintAngerMeter(graphics);
                if (headIndex == 3) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 43, 132, 0, true);
                } else if (headIndex == 5) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 114, 0, true);
                } else if (headIndex == 7) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 124, 0, true);
                } else {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 63, 177, 0, true);
                }
                graphics.drawImage(talkImage, 0, 15, 0);
                font.drawText(graphics, texts[introTextIndex], 5, 0, 166, talkAnimation.getFrameHeight(0), 3);
                paintTable(graphics);
                paintTimerHud(graphics);
                drawNextArrow(graphics);
                return;
            }
            case 1:
                graphics.drawImage(background, 0, 0, 0);
                messageCount = 0;
                paintSmile(graphics);
                paintAngerMeter(graphics);
                updateTimer();
                if (reactionTimer++ < reactionDuration && !throwing) {
                    if (headIndex == 3) {
                        headAnimation.drawFrame(graphics, 3, System.currentTimeMillis(), 43, 132, 0, true);
                    } else if (headIndex == 5) {
                        headAnimation.drawFrame(graphics, 3, System.currentTimeMillis(), 23, 114, 0, true);
                    } else if (headIndex == 7) {
                        headAnimation.drawFrame(graphics, 3, System.currentTimeMillis(), 23, 124, 0, true);
                    } else {
                        headAnimation.drawFrame(graphics, 3, System.currentTimeMillis(), 63, 177, 0, true);
                    }
                } else if (headIndex == 3) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 43, 132, 0, true);
                } else if (headIndex == 5) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 114, 0, true);
                } else if (headIndex == 7) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 124, 0, true);
                } else {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 63, 177, 0, true);
                }
                if (hit && stripeHeight / (fixedHeight / 10) == 9) {
                    showMessage = true;
                    messageCount++;
                }
                if (showMessage && messageCount == 1) {
                    if (messageTimer++ < reactionDuration - 80) {
                        graphics.drawImage(talkBubble, 66, 32, 0);
                        font.drawText(graphics, texts[messageIndex], 74, 25, 92, 140, 3);
                    }
                    showMessage = false;
                    messageTimer = 0;
                }
                paintTable(graphics);
                paintTimerHud(graphics);
                paintTime(graphics);
                paintThrow(graphics);
                paintInventory(graphics);
                paintSelector(graphics);
                drawNextArrow(graphics);
                return;
            case 2:
                messageCount = 0;
                graphics.drawImage(background, 0, 0, 0);
                paintSmile(graphics);
                paintAngerMeter(graphics);
                updateTimer();
                if (reactionTimer++ < reactionDuration && !throwing) {
                    if (headIndex == 3) {
                        headAnimation.drawFrame(graphics, 4, System.currentTimeMillis(), 43, 132, 0, true);
                    } else if (headIndex == 5) {
                        headAnimation.drawFrame(graphics, 4, System.currentTimeMillis(), 23, 114, 0, true);
                    } else if (headIndex == 7) {
                        headAnimation.drawFrame(graphics, 4, System.currentTimeMillis(), 23, 124, 0, true);
                    } else {
                        headAnimation.drawFrame(graphics, 4, System.currentTimeMillis(), 63, 177, 0, true);
                    }
                } else if (headIndex == 3) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 43, 132, 0, true);
                } else if (headIndex == 5) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 114, 0, true);
                } else if (headIndex == 7) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 124, 0, true);
                } else {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 63, 177, 0, true);
                }
                if (hit && stripeHeight / (fixedHeight / 10) == 7) {
                    showMessage = true;
                    messageCount++;
                }
                if (showMessage && messageCount == 1) {
                    if (messageTimer++ < reactionDuration - 40) {
                        graphics.drawImage(talkBubble, 66, 32, 0);
                        font.drawText(graphics, texts[messageIndex + 1], 74, 25, 92, 140, 3);
                    }
                    showMessage = false;
                    messageTimer = 0;
                }
                paintTable(graphics);
                paintTimerHud(graphics);
                paintTime(graphics);
                paintThrow(graphics);
                paintInventory(graphics);
                paintSelector(graphics);
                drawNextArrow(graphics);
                return;
            case 3:
                messageCount = 0;
                graphics.drawImage(background, 0, 0, 0);
                paintSmile(graphics);
                paintAngerMeter(graphics);
                updateTimer();
                if (reactionTimer++ < reactionDuration && !throwing) {
                    if (headIndex == 3) {
                        headAnimation.drawFrame(graphics, 5, System.currentTimeMillis(), 43, 132, 0, true);
                    } else if (headIndex == 5) {
                        headAnimation.drawFrame(graphics, 5, System.currentTimeMillis(), 23, 114, 0, true);
                    } else if (headIndex == 7) {
                        headAnimation.drawFrame(graphics, 5, System.currentTimeMillis(), 23, 124, 0, true);
                    } else {
                        headAnimation.drawFrame(graphics, 5, System.currentTimeMillis(), 63, 177, 0, true);
                    }
                } else if (headIndex == 3) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 43, 132, 0, true);
                } else if (headIndex == 5) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 114, 0, true);
                } else if (headIndex == 7) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 124, 0, true);
                } else {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 63, 177, 0, true);
                }
                if (hit && stripeHeight / (fixedHeight / 10) == 4) {
                    showMessage = true;
                    messageCount++;
                }
                if (showMessage && messageCount == 1) {
                    if (messageTimer++ < reactionDuration - 40) {
                        graphics.drawImage(talkBubble, 66, 32, 0);
                        font.drawText(graphics, texts[messageIndex + 2], 74, 25, 92, 140, 3);
                    }
                    showMessage = false;
                    messageTimer = 0;
                }
                paintTable(graphics);
                paintTimerHud(graphics);
                paintTime(graphics);
                paintThrow(graphics);
                paintInventory(graphics);
                paintSelector(graphics);
                drawNextArrow(graphics);
                return;
            case 4:
                graphics.drawImage(background, 0, 0, 0);
                messageCount = 0;
                paintSmile(graphics);
                paintAngerMeter(graphics);
                updateTimer();
                if (reactionTimer++ < reactionDuration && !throwing) {
                    if (headIndex == 3) {
                        headAnimation.drawFrame(graphics, 5, System.currentTimeMillis(), 43, 132, 0, true);
                    } else if (headIndex == 5) {
                        headAnimation.drawFrame(graphics, 5, System.currentTimeMillis(), 23, 114, 0, true);
                    } else if (headIndex == 7) {
                        headAnimation.drawFrame(graphics, 5, System.currentTimeMillis(), 23, 124, 0, true);
                    } else {
                        headAnimation.drawFrame(graphics, 5, System.currentTimeMillis(), 63, 177, 0, true);
                    }
                } else if (headIndex == 3) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 43, 132, 0, true);
                } else if (headIndex == 5) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 114, 0, true);
                } else if (headIndex == 7) {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 23, 124, 0, true);
                } else {
                    headAnimation.drawFrame(graphics, 0, System.currentTimeMillis(), 63, 177, 0, true);
                }
                paintTable(graphics);
                paintTimerHud(graphics);
                paintTime(graphics);
                if (hit && stripeHeight / (fixedHeight / 10) == 2) {
                    showMessage = true;
                    messageCount++;
                }
                if (showMessage && messageCount == 1) {
                    if (messageTimer++ < reactionDuration - 80) {
                        graphics.drawImage(talkBubble, 66, 32, 0);
                        font.drawText(graphics, texts[messageIndex + 3], 74, 25, 92, 140, 3);
                    }
                    showMessage = false;
                    messageTimer = 0;
                }
                paintThrow(graphics);
                paintInventory(graphics);
                paintSelector(graphics);
                drawNextArrow(graphics);
                return;
            case 5:
                if (gameMode == quickMode) {
                    graphics.drawImage(background, 0, 0, 0);
                    if (headIndex == 3) {
                        headAnimation.drawFrame(graphics, 6, System.currentTimeMillis(), 43, 132, 0, true);
                    } else if (headIndex == 5) {
                        headAnimation.drawFrame(graphics, 6, System.currentTimeMillis(), 23, 114, 0, true);
                    } else if (headIndex == 7) {
                        headAnimation.drawFrame(graphics, 6, System.currentTimeMillis(), 23, 124, 0, true);
                    } else {
                        headAnimation.drawFrame(graphics, 6, System.currentTimeMillis(), 63, 177, 0, true);
                    }
                    graphics.drawImage(talkBubble, 62, 32, 0);
                    font.drawText(graphics, texts[57], 70, 40, 100, font.height * 2 + font.lineSpacing * 2, 3);
                    paintTable(graphics);
                    paintInsults(graphics);
                    drawNextArrow(graphics);
                    return;
                }
                throwing = false;
                graphics.drawImage(background, 0, 0, 0);
                if (headIndex == 3) {
                    headAnimation.drawFrame(graphics, 6, System.currentTimeMillis(), 43, 132, 0, true);
                } else if (headIndex == 5) {
                    headAnimation.drawFrame(graphics, 6, System.currentTimeMillis(), 23, 114, 0, true);
                } else if (headIndex == 7) {
                    headAnimation.drawFrame(graphics, 6, System.currentTimeMillis(), 23, 124, 0, true);
                } else {
                    headAnimation.drawFrame(graphics, 6, System.currentTimeMillis(), 63, 177, 0, true);
                }
                if (reactionTimer++ < reactionDuration - 30) {
                    paintTimerHud(graphics);
                    paintThrow(graphics);
                    paintInventory(graphics);
                    paintSelector(graphics);
                    paintSmile(graphics);
                    paintAngerMeter(graphics);
                    paintTime(graphics);
                }
                paintTable(graphics);
                graphics.drawImage(talkBubble, 62, 33, 0);
                if (timeLeft == 0) {
                    font.drawText(graphics, texts[118], 67, 40, 100, font.height * 2 + font.lineSpacing * 2, 3);
                    if (headIndex == 1) {
                        if (currentChapter == 0) {
                            font.drawText(graphics, texts[119], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 1) {
                            font.drawText(graphics, texts[120], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 2) {
                            font.drawText(graphics, texts[121], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 3) {
                            font.drawText(graphics, texts[122], 70, 10, 92, 140, 3);
                        }
                    } else if (headIndex == 3) {
                        if (currentChapter == 0) {
                            font.drawText(graphics, texts[123], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 1) {
                            font.drawText(graphics, texts[124], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 2) {
                            font.drawText(graphics, texts[125], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 3) {
                            font.drawText(graphics, texts[126], 70, 10, 92, 140, 3);
                        }
                    } else if (headIndex == 5) {
                        if (currentChapter == 0) {
                            font.drawText(graphics, texts[127], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 1) {
                            font.drawText(graphics, texts[128], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 2) {
                            font.drawText(graphics, texts[129], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 3) {
                            font.drawText(graphics, texts[130], 70, 10, 92, 140, 3);
                        }
                    } else if (headIndex == 7) {
                        if (currentChapter == 0) {
                            font.drawText(graphics, texts[131], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 1) {
                            font.drawText(graphics, texts[132], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 2) {
                            font.drawText(graphics, texts[133], 70, 10, 92, 140, 3);
                        } else if (currentChapter == 3) {
                            font.drawText(graphics, texts[134], 70, 10, 92, 140, 3);
                        }
                    }
                } else {
                    font.drawText(graphics, texts[57], 67, 40, 100, font.height * 2 + font.lineSpacing * 2, 3);
                }
                if (timeLeft == 0) {
                    insultsShown = true;
                    paintContinuePrompt(graphics);
                } else {
                    paintInsults(graphics);
                }
                drawNextArrow(graphics);
                return;
            case 6: {
                paintBackground(graphics);
                font.drawText(graphics, texts[55], 0, 22, 176, 110, 3);
                paintList(graphics, menuList);
                graphics.drawImage(selectKeyImage, 2, 209, 6);
                return;
            }
            case 7: {
                paintBackground(graphics);
                font.drawText(graphics, texts[menuState], 0, 22, 176, 40, 3);
                break;
            }
            case 8: {
                paintBackground(graphics);
                font.drawText(graphics, texts[menuState], 0, 22, 176, 40, 3);
                break;
            }
            case 9:
                if (miniGameIntro) {
                    stopSound();
                    showingIntro = true;
                    paintMiniGameIntro(graphics);
                    return;
                }
                showingIntro = false;
                miniGameOne.paint(graphics);
                if (!MiniGameOne.playerWin && !MiniGameOne.playerLose) {
                    drawNextArrow(graphics);
                    return;
                }
                return;
            case 10:
                if (miniGameIntro) {
                    stopSound();
                    showingIntro = true;
                    paintMiniGameIntro(graphics);
                    return;
                }
                showingIntro = false;
                miniGameTwo.paint(graphics);
                if (!MiniGameTwo.playerWin && !MiniGameTwo.playerLose) {
                    graphics.drawImage(menuKeyImage, 174, 209, 10);
                    return;
                }
                return;
            case 11:
                if (miniGameIntro) {
                    stopSound();
                    showingIntro = true;
                    paintMiniGameIntro(graphics);
                    return;
                }
                showingIntro = false;
                miniGameThree.paint(graphics);
                if (!MiniGameThree.playerWin && !MiniGameThree.playerLose) {
                    graphics.drawImage(menuKeyImage, 176, 209, 10);
                    return;
                }
                return;
            case 12:
                if (miniGameIntro) {
                    stopSound();
                    showingIntro = true;
                    paintMiniGameIntro(graphics);
                    return;
                }
                showingIntro = false;
                miniGameFour.paint(graphics);
                if (!MiniGameFour.playerWin && !MiniGameFour.playerLose) {
                    drawNextArrow(graphics);
                    return;
                }
                return;
            default:
                return;
        }
        paintList(graphics, menuList);
        drawSoftKeys(graphics, softKeys);
    }

    private void initParticles() {
        for (int i = 0; i < 50; i++) {
            particleAngles[i] = nextRandom(360);
            if (particleAngles[i] / 90 != 1 && particleAngles[i] / 90 != 3) {
                particleSpeeds[i] = 50;
            } else {
                particleSpeeds[i] = -50;
            }
            particleTypes[i] = (byte) nextRandom(2);
            particlePositions[i] = TrigTable.offsetPoint(88, 165, particleAngles[i], nextRandom(50));
        }
    }

    private void drawInsultWord(Graphics graphics, int word, int x, int y) {
        int width;
        if ((width = font.stringWidth(insultWords[word].toCharArray())) > 92) {
            // words wider than the bubble scroll through it, drawn twice for a seamless loop
            graphics.setClip(74, 25, 92, 140);
            if (x + width + wordScroll[word] < 70 - width / 2 - font.spaceWidth * 6) {
                wordScroll[word] = 50;
            } else {
                wordScroll[word] = wordScroll[word] - 4;
            }
            font.drawString(graphics, insultWords[word], x + wordScroll[word], y, 20);
            if (x + width + wordScrollNext[word] + width + font.spaceWidth * 6 < 70 - width / 2 - font.spaceWidth * 6) {
                wordScrollNext[word] = 50 - width - font.spaceWidth * 6;
            } else {
                wordScrollNext[word] = wordScrollNext[word] - 4;
            }
            font.drawString(graphics, insultWords[word], x + wordScrollNext[word] + width + font.spaceWidth * 6, y, 20);
            graphics.setClip(0, 0, 176, 220);
            return;
        }
        font.drawString(graphics, insultWords[word], x, y, 17);
    }

    private void paintInsults(Graphics graphics) {
        int lineHeight = font.height + font.lineSpacing;
        switch (Mid.language) {
            case 0:
            case 2:
                if (System.currentTimeMillis() - phaseStartTime > 500L) {
                    drawInsultWord(graphics, 0, insultX, 50 + lineHeight);
                }
                if (System.currentTimeMillis() - phaseStartTime > 1000L) {
                    drawInsultWord(graphics, 1, insultX, 50 + lineHeight * 2);
                }
                if (System.currentTimeMillis() - phaseStartTime > 1500L) {
                    drawInsultWord(graphics, 2, insultX, 50 + lineHeight * 3);
                }
                if (System.currentTimeMillis() - phaseStartTime > 2000L) {
                    drawInsultWord(graphics, 3, insultX, 50 + lineHeight * 4);
                }
                if (System.currentTimeMillis() - phaseStartTime > 2500L) {
                    break;
                }
                return;
            case 1:
            case 3:
            case 4:
                if (System.currentTimeMillis() - phaseStartTime > 500L) {
                    drawInsultWord(graphics, 0, insultX, 50 + lineHeight);
                }
                if (System.currentTimeMillis() - phaseStartTime > 1000L) {
                    drawInsultWord(graphics, 1, insultX, 50 + lineHeight * 2);
                }
                if (System.currentTimeMillis() - phaseStartTime > 1500L) {
                    drawInsultWord(graphics, 2, insultX, 50 + lineHeight * 3);
                }
                if (System.currentTimeMillis() - phaseStartTime > 2000L) {
                    break;
                }
                return;
            default:
                return;
        }
        paintInsultsDone(graphics);
        insultsShown = true;
    }

    private void paintContinuePrompt(Graphics graphics) {
        if ((System.currentTimeMillis() - phaseStartTime) % 1000L >= 500L) {
            font.drawString(graphics, texts[45], 88, 190, 17);
        }
    }

    private void paintInsultsDone(Graphics graphics) {
        drawSoftKeys(graphics, 16);
        paintContinuePrompt(graphics);
    }

    public static void clearScreen(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 220);
    }

    private void update() {
        gameTime += 80L;
        if (greaterThan(getWidth(), getHeight())) {
            if (texts == null) {
                if (Mid.language == -1) {
                    Mid.language = 0;
                    loadLanguage(Mid.language);
                    Mid.language = -1;
                } else {
                    loadLanguage(Mid.language);
                }
            }
            if (font == null) {
                font = new BitmapFont(ImageLoader.getInstance().readBytes("DDerby_mediumfont240.ajo"), 0, "DDerby_mediumfont240");
            }
            if (screenState == 4) {
                hideNotify();
            }
            if (screenState == 1 || screenState == 0) {
                skipUpdate = true;
            }
            return;
        }
        processKeys();
        switch (screenState) {
            case 0:
                updateSplash();
                if (skipUpdate) {
                    skipUpdate = false;
                    return;
                }
                break;
            case 1:
                updateMenu();
                if (skipUpdate) {
                    skipUpdate = false;
                    return;
                }
                break;
            case 3:
                updateMenu();
                break;
            default:
                break;
        }
    }

    private static void advanceSplash(int steps) {
        lastTickTime = gameTime;
        splashStep += steps;
    }

    private static void paintLevelIntro(Graphics graphics) {
        chapterNumber = currentChapter + 1;
        paintBackground(graphics);
        switch (Mid.language) {
            case 0: {
                titleFont.drawString(graphics, "CHAPTER " + chapterNumber, 88, 26, 17);
                break;
            }
            case 1: {
                titleFont.drawString(graphics, "CHAPITRE " + chapterNumber, 88, 26, 17);
                break;
            }
            case 2: {
                titleFont.drawString(graphics, "KAPITEL " + chapterNumber, 88, 26, 17);
                break;
            }
            case 3: {
                titleFont.drawString(graphics, "CAPITOLO " + chapterNumber, 88, 26, 17);
                break;
            }
            case 4: {
                titleFont.drawString(graphics, "CAP\ufffdTULO  " + chapterNumber, 88, 26, 17);
                break;
            }
            default:
                break;
        }
        font.drawString(graphics, texts[104] + " " + (currentLevel + 1), 88, 55, 17);
        graphics.drawImage(selectKeyImage, 2, 209, 6);
    }

    private void updateSplash() {
        switch (splashStep) {
            case 0:
                loadSplash();
                advanceSplash(1);
                return;
            case 1:
                if (splashPainted && gameTime - lastTickTime > 3000L) {
                    advanceSplash(1);
                    return;
                }
                break;
            case 2:
                releaseSplash();
                loadGameImages();
                loadMenuAssets();
                if (Mid.language != -1) {
                    loadLanguage(Mid.language);
                    if (Mid.moreGamesAtStart) {
                        screenState = 5;
                        loadCredits();
                        return;
                    }
                    screenState = 1;
                    changeState((byte) 0, (byte) 1, 0);
                    showStartMessages();
                    return;
                }
                Mid.language = 0;
                loadLanguage(Mid.language);
                changeState((byte) 4, (byte) 1, 0);
                screenState = 1;
                break;
            default:
                break;
        }
    }

    private void updateMenu() {
        menuList.update(gameTime);
    }

    private static void setScreenState(byte state) {
        screenState = state;
    }

    private void setGameState(byte state, long time) {
        gameState = state;
        phaseStartTime = System.currentTimeMillis();
    }

    private void changeState(byte menu, byte keys, int listType) {
        changeStateEx(menu, keys, listType, false);
    }

    private void changeStateEx(byte menu, byte keys, int listType, boolean forcePush) {
        if (menu == 0) {
            menuStackTop = -1;
        }
        if (!forcePush) {
            if (menu != menuState && (keys & 4) == 4) {
                pushMenu();
            }
        } else {
            pushMenu();
        }
        menuState = menu;
        softKeys = keys;
        int count;
        if (listType == 4) {
            setupMenuItems();
            count = 20;
        } else {
            setupMenuItems();
            count = menuItems.length;
        }
        int lineHeight = font.height;
        int[] heights = new int[count];
        for (int i = 0; i < count; i++) {
            if (i == 5 && count == 7 && listType == 1) {
                heights[i] = lineHeight / 4;
            } else {
                heights[i] = lineHeight;
            }
        }
        menuList.configure(listType, menuBounds, heights, 8, true, 0);
    }

    private void popMenu(int listType, boolean toMainMenu) {
        if (!toMainMenu) {
            int position = menuStackTop * 10;
            menuState = menuStack[position];
            position++;
            softKeys = menuStack[position];
            position++;
            menuList.selected = readInt(menuStack, position);
            menuList.scrollPosition = readInt(menuStack, position + 4);
            menuStackTop--;
            setupMenuItems();
            menuList.restore(listType, menuBounds, menuItems.length, font.height, 8, true, 0, menuList.selected,
                    menuList.scrollPosition);
            return;
        }
        changeState((byte) 0, (byte) 1, 0);
    }

    private void setupMenuItems() {
        short[] items;
        switch (menuState) {
            case 4:
                items = Mid.languageItems;
                break;
            case 14:
                items = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
                break;
            case 15:
                items = new short[]{0, 1, 2, 3};
                break;
            default: {
                if (screenState == 3) {
                    items = levelMenus[currentChapter];
                } else {
                    items = menus[menuState];
                }
                break;
            }
        }
        menuItems = items;
        switch (menuState) {
            case 0:
                menuBounds[0] = 0;
                menuBounds[1] = 90;
                menuBounds[2] = 176;
                menuBounds[3] = 105;
                return;
            case 16:
                menuBounds[0] = 0;
                menuBounds[1] = 80;
                menuBounds[2] = 176;
                menuBounds[3] = 121;
                return;
            default:
                break;
        }
        menuBounds[0] = 0;
        menuBounds[1] = 40;
        menuBounds[2] = 176;
        menuBounds[3] = 151;
    }

    private void pushMenu() {
        if (menuStackTop >= 9) {
            return;
        }
        menuStackTop++;
        // each entry: menu, soft keys, selected index (4 bytes), scroll position (4 bytes)
        int position = menuStackTop * 10;
        menuStack[position] = menuState;
        position++;
        menuStack[position] = softKeys;
        position++;
        writeInt(menuStack, position, menuList.selected);
        writeInt(menuStack, position + 4, menuList.scrollPosition);
    }

    private static void writeInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) ((value & ~0xffffff) >> 24);
        buffer[offset + 1] = (byte) ((value & 0xff0000) >> 16);
        buffer[offset + 2] = (byte) ((value & 0xff00) >> 8);
        buffer[offset + 3] = (byte) (value & 0xff);
    }

    private static int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xff) << 24 | (buffer[offset + 1] & 0xff) << 16 | (buffer[offset + 2] & 0xff) << 8
                | buffer[offset + 3] & 0xff;
    }

    private static void stopSound() {
        System.out.println("Here Inside STOPSOUND");
    }

    private void startGame() {
        try {
            releaseMenu();
            loadGame(false);
            setScreenState((byte) 4);
            if (gameMode == quickMode) {
                setGameState((byte) 5, gameTime);
            } else {
                setGameState((byte) 0, gameTime);
            }
            stripeHeight = angryMeter.getHeight();
            fixedHeight = angryMeter.getHeight();
            System.out.println("22222222222222222222 sCurrentStripeHeight ==============> " + stripeHeight);
            System.out.println("22222222222222222222 FixedHeight ==============> " + fixedHeight);
            prepareLevel();
            return;
        } catch (Exception e) {
            System.out.println("in start game==" + e);
            return;
        }
    }

    private void restartLevel() {
        if (miniGameRetry[0] && MiniGameOne.playerLose) {
            miniGameRetry[0] = false;
            miniGameOne.reset();
            gameState = 9;
            setScreenState((byte) 4);
            return;
        }
        if (miniGameRetry[1] && MiniGameTwo.playerLose) {
            miniGameRetry[1] = false;
            miniGameTwo.reset();
            gameState = 10;
            setScreenState((byte) 4);
            return;
        }
        if (miniGameRetry[2] && MiniGameThree.playerLose) {
            miniGameRetry[2] = false;
            miniGameThree.reset();
            gameState = 11;
            setScreenState((byte) 4);
            return;
        }
        if (miniGameRetry[3] && MiniGameFour.playerLose) {
            miniGameRetry[3] = false;
            miniGameFour.reset();
            gameState = 12;
            setScreenState((byte) 4);
            return;
        }
        gameLoaded = false;
        loadGame(true);
        setScreenState((byte) 4);
        if (gameMode == quickMode) {
            setGameState((byte) 5, gameTime);
        } else {
            stripeHeight = angryMeter.getHeight();
            setGameState((byte) 0, gameTime);
        }
        bodyHit = false;
        throwFrame = 0;
        smileIndex = 0;
        headHit = false;
        prepareLevel();
    }

    public final void keyPressed(int keyCode) {
        keyboard.keyPressed(keyCode);
    }

    public final void keyReleased(int keyCode) {
        keyboard.keyReleased(keyCode);
    }

    public final void pointerPressed(int x, int y) {}

    public final void pointerReleased(int x, int y) {}

    public final void pointerDragged(int x, int y) {}

    private void processKeys() {
        if (keyboard == null) {
            return;
        }
        while (keyboard.hasEvents) {
            char key = keyboard.nextKey();
            switch (keyboard.eventType) {
                case 0:
                    checkCheat(key);
                    handleKeyPress(key);
                    break;
                case 1:
                    handleKeyRelease(key);
                    break;
                default:
                    continue;
            }
            keyboard.eventType = -100;
        }
    }

    private void handleKeyRelease(char key) {
        switch (screenState) {
            case 1:
            case 3:
                break;
            default:
                return;
        }
        menuList.releaseKey();
        releaseKey(key);
    }

    private void releaseKey(char key) {
        keyReleased(key);
    }

    private void handleKeyPress(char key) {
        switch (screenState) {
            case 0:
                skipSplash();
                return;
            case 1:
                handleMenuKey(key);
                return;
            case 2:
                handleChapterKey(key);
                return;
            case 3:
                handleLevelKey(key);
                return;
            case 4:
                if (gameState != 7 && gameState != 6 && gameState != 8) {
                    if (gameState == 11) {
                        if ((MiniGameThree.playerLose || MiniGameThree.playerWin) && key == '\u0001') {
                            return;
                        }
                        if (miniGameIntro && (key == '\0' || key == '\u0002')) {
                            miniGameIntro = false;
                        } else {
                            MiniGameThree.handleKey(key);
                            if (!MiniGameThree.playerLose && !MiniGameThree.playerWin && key == '\u0001') {
                                if (miniGameIntro) {
                                    return;
                                }
                                System.out.println("loadSavedRecords :::: 33333333333");
                                stopSound();
                                completeChapter();
                                previousState = 11;
                            } else if (MiniGameThree.playerWin && key == '\0') {
                                try {
                                    stopSound();
                                    MiniGameThree.release();
                                    completeChapter();
                                    System.out.println("loadSavedRecords :::: 33333333333 win");
                                    currentChapter++;
                                    currentLevel = 0;
                                    chapterStates[currentChapter] = 2;
                                    levelStates[currentChapter][currentLevel] = 2;
                                    loadMenuAssets();
                                    selectHead();
                                    headAnimation = null;
                                    headPlayer = null;
                                    headAnimation = new Animation(
                                            ImageLoader.getInstance().readBytes("head" + headIndex + ".ajo"), 0, true);
                                    headPlayer = new AnimationPlayer(headAnimation);
                                    screenState = 6;
                                } catch (Exception e) {}
                            } else if (MiniGameThree.playerLose && key == '\0') {
                                stopSound();
                                completeChapter();
                                System.out.println("loadSavedRecords :::: 33333333333 lose");
                                previousState = 0;
                                gameState = 6;
                                miniGameRetry[2] = true;
                                changeState((byte) 12, (byte) 1, 0);
                            }
                        }
                    } else if (gameState == 10) {
                        if ((MiniGameTwo.playerLose || MiniGameTwo.playerWin) && key == '\u0001') {
                            return;
                        }
                        if (miniGameIntro && (key == '\0' || key == '\u0002')) {
                            miniGameIntro = false;
                            System.out.println("@@@@@@@@@@@@@@@@@@@");
                        } else {
                            miniGameTwo.handleKey(key);
                            if (!MiniGameTwo.playerLose && !MiniGameTwo.playerWin && key == '\u0001') {
                                if (miniGameIntro) {
                                    return;
                                }
                                System.out.println("loadSavedRecords :::: 2222222222222222");
                                System.out.println("chapterSelected :::: chapterSelected :: " + currentChapter);
                                completeChapter();
                                stopSound();
                                previousState = 10;
                            } else if (MiniGameTwo.playerWin && (key == '\0' || key == '5' || key == '\u0002')) {
                                try {
                                    stopSound();
                                    miniGameTwo.release();
                                    System.out.println("loadSavedRecords :::: 2222222222222222 win");
                                    completeChapter();
                                    currentChapter++;
                                    currentLevel = 0;
                                    chapterStates[currentChapter] = 2;
                                    levelStates[currentChapter][currentLevel] = 2;
                                    loadMenuAssets();
                                    selectHead();
                                    headAnimation = null;
                                    headPlayer = null;
                                    headAnimation = new Animation(
                                            ImageLoader.getInstance().readBytes("head" + headIndex + ".ajo"), 0, true);
                                    headPlayer = new AnimationPlayer(headAnimation);
                                    screenState = 6;
                                } catch (Exception e) {}
                            } else if (MiniGameTwo.playerLose && (key == '\0' || key == '5' || key == '\u0002')) {
                                stopSound();
                                completeChapter();
                                System.out.println("loadSavedRecords :::: 2222222222222222 lose");
                                previousState = 0;
                                gameState = 6;
                                miniGameRetry[1] = true;
                                changeState((byte) 12, (byte) 1, 0);
                            }
                        }
                    }
                    if (gameState == 9) {
                        if (miniGameIntro && (key == '\0' || key == '\u0002')) {
                            miniGameIntro = false;
                            return;
                        }
                        miniGameOne.handleKey(key);
                        if (!MiniGameOne.playerLose && !MiniGameOne.playerWin && key == '\u0001') {
                            if (miniGameIntro) {
                                return;
                            }
                            stopSound();
                            completeChapter();
                            previousState = 9;
                            gameState = 7;
                            changeState((byte) 11, (byte) 1, 0);
                            return;
                        }
                        if (MiniGameOne.playerWin && (key == '\0' || key == '5' || key == '\u0002')) {
                            try {
                                stopSound();
                                miniGameOne.release();
                                completeChapter();
                                currentChapter++;
                                currentLevel = 0;
                                chapterStates[currentChapter] = 2;
                                levelStates[currentChapter][currentLevel] = 2;
                                loadMenuAssets();
                                selectHead();
                                headAnimation = null;
                                headPlayer = null;
                                headAnimation = new Animation(
                                        ImageLoader.getInstance().readBytes("head" + headIndex + ".ajo"), 0, true);
                                headPlayer = new AnimationPlayer(headAnimation);
                                screenState = 6;
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        if (MiniGameOne.playerLose && (key == '\0' || key == '5' || key == '\u0002')) {
                            stopSound();
                            completeChapter();
                            previousState = 0;
                            gameState = 6;
                            miniGameRetry[0] = true;
                            changeState((byte) 12, (byte) 1, 0);
                            return;
                        }
                        break;
                    }
                    if (gameState == 12) {
                        if (miniGameIntro && (key == '\0' || key == '\u0002')) {
                            miniGameIntro = false;
                            return;
                        }
                        System.out.println("here in fire pressssssssss");
                        miniGameFour.handleKey(key);
                        if (!MiniGameFour.playerLose && !MiniGameFour.playerWin && key == '\u0001') {
                            if (miniGameIntro) {
                                return;
                            }
                            stopSound();
                            completeChapter();
                            previousState = 12;
                            gameState = 7;
                            changeState((byte) 11, (byte) 1, 0);
                            return;
                        }
                        if (MiniGameFour.playerWin && (key == '\0' || key == '5' || key == '\u0002')) {
                            try {
                                miniGameFour.release();
                                completeChapter();
                                stopSound();
                                returnToMainMenu();
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        if (MiniGameFour.playerLose && (key == '\0' || key == '5' || key == '\u0002')) {
                            stopSound();
                            completeChapter();
                            previousState = 0;
                            gameState = 6;
                            miniGameRetry[3] = true;
                            changeState((byte) 12, (byte) 1, 0);
                            return;
                        }
                        break;
                    }
                    handleGameKey(key);
                    return;
                }
                handleMenuKey(key);
                return;
            case 5:
                if (key != '5' && key != '\0' && key != '\u0002') {
                    if (key == '\u0001') {
                        screenState = 1;
                        releaseCredits();
                        loadMenuAssets();
                        changeStateEx((byte) 0, (byte) 1, 0, false);
                    }
                    break;
                }
                try {
                    running = false;
                    dirty = false;
                    saveRecords();
                    Mid.instance.platformRequest(Mid.instance.getAppProperty("GMG-URL"));
                    running = false;
                    shutdown();
                    Mid.instance.exit();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 6:
                if (key != '5' && key != '\0' && key != '\u0002') {
                    break;
                }
                startGame();
                return;
            default:
                break;
        }
    }

    private static void skipSplash() {
        splashStep = 2;
    }

    private void handleMenuKey(char key) {
        menuList.handleKey(key, gameTime);
        switch (key) {
            case '\0':
            case '\u0002':
            case '5':
                if (menuList.listType != 1 && menuList.listType != 3) {
                    if (menuList.listType == 4) {
                        if (screenState == 4 && gameState == 8) {
                            saveInsult(menuList.selected);
                        }
                        break;
                    }
                    selectMenuItem(menuItems[menuList.selected]);
                }
                break;
            case '\u0001':
                switch (screenState) {
                    case 1:
                        if (menuStackTop >= 0) {
                            popMenu(0, resetMenuStack);
                            resetMenuStack = false;
                        }
                        break;
                    case 4:
                        if (gameState == 8) {
                            gameState = previousState;
                            break;
                        }
                        if (menuStackTop >= 0 && menuState == 5) {
                            popMenu(0, false);
                        }
                        break;
                    default:
                        break;
                }
                textScroll = 0;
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

    private void selectMenuItem(int item) {
        if (menuState == 15) {
            String question = "";
            switch (Mid.language) {
                case 0:
                    question = "DO YOU WANT TO PLAY?";
                    break;
                case 1:
                    question = "xyz";
                    break;
                case 2:
                    question = "xyz";
                    break;
                case 3:
                    question = "xyzs";
                    break;
                case 4:
                    question = "xyz";
                    break;
                default:
                    break;
            }
            if (MessageBox.show(1, 0, question.toCharArray(), null, font, this, 3) == 1) {
                startMode(storyMode);
            }
            return;
        }
        if (menuState == 4) {
            loadLanguage(menuList.selected);
            if (menuStackTop < 0) {
                if (Mid.moreGamesAtStart) {
                    screenState = 5;
                    loadCredits();
                    return;
                }
                changeState((byte) 0, (byte) 1, 0);
                showStartMessages();
                return;
            }
            popMenu(0, false);
            return;
        }
        switch (item) {
            case 1:
                startMode(quickMode);
                return;
            case 2:
                startMode(storyMode);
                return;
            case 3:
                changeState((byte) 3, (byte) 5, 0);
                return;
            case 4:
                changeState((byte) 4, (byte) 5, 0);
                return;
            case 6:
                changeState((byte) 6, (byte) 5, 0);
                return;
            case 7:
                changeState((byte) 7, (byte) 5, 0);
                return;
            case 10:
                showScores();
                return;
            case 13:
                changeState((byte) 13, (byte) 5, 0);
                return;
            case 14:
                showSavedInsults();
                return;
            case 19:
                showCredits();
                return;
            case 20:
                showAbout();
                return;
            case 21:
                saveRecords();
                exitGame();
                break;
            case 22:
                startSelectedMode();
                return;
            case 23:
                return;
            case 27:
                showHelp();
                return;
            case 28:
                showHowToPlay();
                return;
            case 32:
                resumeGame();
                return;
            case 33: {
                if (titleFont == null) {
                    titleFont = new BitmapFont(ImageLoader.getInstance().readBytes("DDerby_mediumfont240.ajo"), 0, "DDerby_mediumfont240");
                }
                if (MessageBox.show(1, 0, texts[44].toCharArray(), texts[21].toCharArray(), font, this, 3) == 1) {
                    returnToMainMenu();
                    return;
                }
                break;
            }
            case 58:
                restartLevel();
                return;
            case 59:
                returnToMainMenu();
                return;
            case 76:
                chooseQuickMode();
                return;
            case 77:
                chooseStoryMode();
                return;
            default:
                break;
        }
    }

    private void chooseQuickMode() {
        gameMode = quickMode;
        if (menuStackTop >= 0) {
            popMenu(0, false);
            return;
        }
        changeState((byte) 0, (byte) 1, 0);
    }

    private void chooseStoryMode() {
        gameMode = storyMode;
        if (menuStackTop >= 0) {
            popMenu(0, false);
            return;
        }
        changeState((byte) 0, (byte) 1, 0);
    }

    private void exitGame() {
        if (Mid.moreGamesOnExit) {
            screenState = 5;
            loadCredits();
            return;
        }
        if (titleFont == null) {
            titleFont = new BitmapFont(ImageLoader.getInstance().readBytes("DDerby_mediumfont240.ajo"), 0, "DDerby_mediumfont240");
        }
        if (MessageBox.show(1, 1, texts[41].toCharArray(), texts[21].toCharArray(), font, this, 3) == 1) {
            running = false;
            return;
        }
        changeState((byte) 0, (byte) 1, 0);
    }

    private void showCredits() {
        pushMenu();
        screenState = 5;
        loadCredits();
    }

    private void startSelectedMode() {
        if (gameMode == quickMode) {
            startGame();
            return;
        }
        showStoryHelp();
        screenState = 2;
    }

    private void startMode(int mode) {
        gameMode = mode;
        startSelectedMode();
    }

    private void showScores() {
        updateScores(-1);
        changeState((byte) 10, (byte) 4, 3);
    }

    private void showSavedInsults() {
        changeState((byte) 14, (byte) 4, 4);
    }

    private void showAbout() {
        MessageBox.show(0, 1,
                (texts[0] + " " + texts[155] + " V." + Mid.version + texts[31]).toCharArray(),
                texts[20].toCharArray(), textFont, this, 4);
    }

    private void showHowToPlay() {
        MessageBox.show(0, 1, texts[30].toCharArray(), texts[28].toCharArray(), textFont, this, 4);
    }

    private void showHelp() {
        MessageBox.show(0, 1, texts[29].toCharArray(), texts[27].toCharArray(), textFont, this, 4);
    }

    private void showStartMessages() {
        if (firstStart) {
            MessageBox.show(6, 3, texts[45].toCharArray(), null, font, this, -1);
            menuBackground = null;
            loadHelpFlags();
            if (helpShown == 0) {
                MessageBox.show(8, 1, texts[29].toCharArray(), texts[27].toCharArray(), textFont, this, -1);
                helpShown = 1;
                saveHelpFlags();
            }
            firstStart = false;
        }
    }

    private void showStoryHelp() {
        if (storyHelpShown == 0) {
            MessageBox.show(8, 1, texts[153].toCharArray(), texts[154].toCharArray(), textFont, this, -1);
            storyHelpShown = 1;
            saveHelpFlags();
        }
    }

    private void resumeGame() {
        gameState = previousState;
    }

    private void returnToMainMenu() {
        if (miniGameRetry[0] || miniGameRetry[1] || miniGameRetry[2] || miniGameRetry[3]) {
            miniGameRetry[0] = false;
            miniGameRetry[1] = false;
            miniGameRetry[2] = false;
            miniGameRetry[3] = false;
        }
        releaseGame();
        loadMenuAssets();
        screenState = 1;
        resetMenuStack = true;
        changeState((byte) 0, (byte) 1, 0);
    }

    private void advanceGameState() {
        switch (gameState) {
            case 0:
                if (gameMode == quickMode) {
                    gameState = 5;
                    return;
                }
                phaseStartTime = System.currentTimeMillis();
                gameState++;
                return;
            case 1:
                if (hit && stripeHeight / (fixedHeight / 10) == 8) {
                    angerLevel = stripeHeight / (fixedHeight / 10);
                    System.out.println("sCurrentStripeHeight ============> " + stripeHeight);
                    System.out.println("FixedHeight ===============================> " + fixedHeight);
                    System.out.println("val ===========================================> " + angerLevel);
                    gameState++;
                    hit = false;
                    return;
                }
                break;
            case 2:
                phaseStartTime = System.currentTimeMillis();
                if (hit && stripeHeight / (fixedHeight / 10) == 6) {
                    gameState++;
                    hit = false;
                    return;
                }
                break;
            case 3:
                phaseStartTime = System.currentTimeMillis();
                if (hit && stripeHeight / (fixedHeight / 10) == 3) {
                    gameState++;
                    hit = false;
                    return;
                }
                break;
            case 4:
                phaseStartTime = System.currentTimeMillis();
                if (hit && stripeHeight / (fixedHeight / 10) == 0) {
                    gameState++;
                    hit = false;
                    return;
                }
                break;
            case 5:
                if (insultsShown) {
                    if (gameMode == quickMode) {
                        restartLevel();
                        return;
                    }
                    if (levelFinished) {
                        // the last level of each chapter leads to that chapter's mini game
                        if (currentChapter == 0 && currentLevel == 3) {
                            miniGameOne = new MiniGameOne();
                            saveRecords();
                            miniGameIntro = true;
                            gameState = 9;
                            setScreenState((byte) 4);
                        } else if (currentChapter == 1 && currentLevel == 3) {
                            miniGameTwo = new MiniGameTwo(Mid.instance);
                            saveRecords();
                            miniGameIntro = true;
                            gameState = 10;
                            setScreenState((byte) 4);
                        } else if (currentChapter == 2 && currentLevel == 3) {
                            miniGameThree = new MiniGameThree();
                            saveRecords();
                            miniGameIntro = true;
                            gameState = 11;
                            setScreenState((byte) 4);
                        } else if (currentChapter == 3 && currentLevel == 3) {
                            miniGameFour = new MiniGameFour();
                            saveRecords();
                            miniGameIntro = true;
                            gameState = 12;
                            setScreenState((byte) 4);
                        } else {
                            try {
                                advanceLevel();
                                loadMenuAssets();
                                selectHead();
                                headAnimation = null;
                                headPlayer = null;
                                headAnimation = new Animation(
                                        ImageLoader.getInstance().readBytes("head" + headIndex + ".ajo"), 0, true);
                                headPlayer = new AnimationPlayer(headAnimation);
                                screenState = 6;
                            } catch (Exception e) {}
                        }
                        levelFinished = false;
                        return;
                    }
                    tryAgain();
                }
                break;
            case 6:
                return;
            case 7:
                return;
            default:
                break;
        }
    }

    private void tryAgain() {
        previousState = 0;
        if (timeLeft == 0) {
            System.out.println("here in go to try again==" + timeLeft);
            gameState = 6;
            miniGameRetry[0] = false;
            miniGameRetry[1] = false;
            miniGameRetry[2] = false;
            miniGameRetry[3] = false;
            changeState((byte) 12, (byte) -1, 0);
            return;
        }
        levelFinished = true;
    }

    private void openSaveMenu() {
        stopSound();
        previousState = 5;
        gameState = 8;
        changeState((byte) 14, (byte) 5, 4);
    }

    private void prepareLevel() {
        selectMessages();
        randomizeChoices();
        pickInsult();
        initParticles();
        insultX = 120;
        insultsShown = false;
    }

    private void selectMessages() {
        if (headIndex == 1) {
            headType = 0;
        } else if (headIndex == 3) {
            headType = 1;
        } else if (headIndex == 5) {
            headType = 2;
        } else if (headIndex == 7) {
            headType = 3;
        }
        switch (headType) {
            case 0:
                messageIndex = 60;
                break;
            case 1:
                messageIndex = 64;
                break;
            case 2:
                messageIndex = 68;
                break;
            case 3:
                messageIndex = 72;
                break;
            default:
                return;
        }
    }

    private void randomizeChoices() {
        choice = nextRandom(2);
        if (choice == 0) {
            nextRandom(3);
            return;
        }
        secondChoice = nextRandom(2);
    }

    private void selectHead() {
        timeLeft = chapterTimes[currentChapter];
        headIndex += 2;
        if (chapterStates[2] != 2 ? headIndex > 3 : chapterStates[3] != 2 && headIndex > 5) {
            headIndex = 1;
        }
        if (headIndex > 8) {
            headIndex = 1;
        }
        if (headIndex > 8) {
            headIndex = 1;
        }
        if (gameMode != quickMode) {
            if (currentLevel == 0) {
                headIndex = 1;
            } else if (currentLevel == 1) {
                headIndex = 3;
            } else if (currentLevel == 2) {
                headIndex = 5;
            } else if (currentLevel == 3) {
                headIndex = 7;
            }
        }
        if (headIndex != 1 && headIndex != 7) {
            if (headIndex != 3 && headIndex != 5) {
                return;
            }
            introTextIndex = 53;
        } else {
            introTextIndex = 52;
        }
    }

    private void pickInsult() {
        if (Mid.language == 0) {
            for (int i = 0; i < insultTable.wordCount; i++) {
                insultIndex = nextRandom(1000);
                insultWords[i] = insultTable.words[insultIndex][i];
                wordScroll[i] = 0;
                wordScrollNext[i] = 0;
            }
            return;
        }
        insultIndex = nextRandom(1000);
        for (int i = 0; i < insultTable.wordCount; i++) {
            insultWords[i] = insultTable.words[insultIndex][i];
            wordScroll[i] = 0;
            wordScrollNext[i] = 0;
        }
    }

    private static int maxItemsForChapter() {
        return currentChapter == 0 ? 2 : currentChapter == 1 ? 3 : currentChapter == 2 ? 4 : 5;
    }

    private void handleChapterKey(char key) {
        switch (key) {
            case '\0':
            case '\u0002':
            case '5':
                currentLevel = 0;
                currentLevel = 0;
                levelOffset = 0;
                screenState = 3;
                changeState((byte) 16, (byte) 5, 0);
                return;
            case '\u0001':
                screenState = 1;
                changeState((byte) 0, (byte) 1, 0);
                return;
            case '\u0005':
            case '2':
                if (currentChapter > 0) {
                    currentChapter--;
                    return;
                }
                return;
            case '\u0006':
            case '8':
                if (currentChapter < chapterStates.length - 1 && chapterStates[currentChapter + 1] != 0) {
                    currentChapter++;
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void handleLevelKey(char key) {
        switch (key) {
            case '\0':
            case '\u0002':
            case '5':
                if (levelStates[currentChapter][currentLevel] != 0) {
                    screenState = 6;
                    menuList.handleKey(key, gameTime);
                }
                break;
            case '\u0001':
                screenState = 2;
                menuList.handleKey(key, gameTime);
                repaint();
                serviceRepaints();
                return;
            case '\u0005':
            case '2':
                if (currentLevel > 0) {
                    currentLevel--;
                    menuList.handleKey(key, gameTime);
                }
                repaint();
                serviceRepaints();
                return;
            case '\u0006':
            case '8':
                if (currentLevel < levelStates[currentChapter].length - 1
                        && (levelStates[currentChapter][currentLevel] == 2 || levelStates[currentChapter][currentLevel] == 1)
                        && levelStates[currentChapter][currentLevel + 1] == 2) {
                    currentLevel++;
                    menuList.handleKey(key, gameTime);
                }
                repaint();
                serviceRepaints();
                return;
            default:
                break;
        }
    }

    private void handleGameKey(char key) {
        switch (key) {
            case '\0':
                if (gameState == 5 && timeLeft != 0 && insultsShown) {
                    openSaveMenu();
                    return;
                }
                break;
            case '\u0001':
                System.out.println("Here 11111111111111  Inside PWAdvancedKeyboard.RIGHT_BUTTON");
                if (gameState != 9 && gameState != 10 && gameState != 11 && gameState != 12) {
                    stopSound();
                    previousState = gameState;
                    gameState = 7;
                    changeState((byte) 11, (byte) 1, 0);
                    break;
                }
                System.out.println("Here 22222222222222  Inside PWAdvancedKeyboard.RIGHT_BUTTON");
                if (gameState == 9) {
                    if (MiniGameOne.playerWin || MiniGameOne.playerLose) {
                        return;
                    }
                    if (gameState == 10) {
                        if (MiniGameTwo.playerWin || MiniGameTwo.playerLose) {
                            return;
                        }
                        if (gameState == 11) {
                            if (MiniGameThree.playerWin || MiniGameThree.playerLose) {
                                return;
                            }
                            if (gameState == 12 && (MiniGameFour.playerWin || MiniGameFour.playerLose)) {
                                return;
                            }
                        }
                    }
                }
                if (showingIntro) {
                    return;
                }
                System.out.println("Here 3333333333333  Inside PWAdvancedKeyboard.RIGHT_BUTTON");
                System.out.println("InfoScreenMinigame 44444444444444 Inside PWAdvancedKeyboard.RIGHT_BUTTON" + showingIntro);
                previousState = gameState;
                System.out.println("MG1.PlayerWin  " + MiniGameOne.playerWin);
                System.out.println("MG1.PlayerLose  " + MiniGameOne.playerLose);
                System.out.println("MG2.PlayerWin  " + MiniGameTwo.playerWin);
                System.out.println("MG2.PlayerLose  " + MiniGameTwo.playerLose);
                System.out.println("MG3.PlayerWin  " + MiniGameThree.playerWin);
                System.out.println("MG3.PlayerLose  " + MiniGameThree.playerLose);
                System.out.println("MG4.PlayerWin  " + MiniGameFour.playerWin);
                System.out.println("MG4.PlayerLose  " + MiniGameFour.playerLose);
                stopSound();
                gameState = 7;
                changeState((byte) 11, (byte) 1, 0);
                try {
                    Thread.sleep(100L);
                    return;
                } catch (Exception e) {
                    return;
                }
            case '\u0002':
            case '5':
                if (gameState != 5) {
                    // only the items unlocked in the current chapter can be thrown
                    if (currentChapter == 0) {
                        if (selectedItem == 1 || selectedItem == 2) {
                            throwing = true;
                            throwPending = true;
                        }
                    } else if (currentChapter == 1) {
                        if (selectedItem == 1 || selectedItem == 2 || selectedItem == 3) {
                            throwing = true;
                            throwPending = true;
                        }
                    } else if (currentChapter == 2) {
                        if (selectedItem == 1 || selectedItem == 2 || selectedItem == 3 || selectedItem == 4) {
                            throwing = true;
                            throwPending = true;
                        }
                    } else if (currentChapter == 3) {
                        throwing = true;
                        throwPending = true;
                    }
                }
                advanceGameState();
                return;
            case '\u0003':
            case '4':
                blinkCounter = 0L;
                selectedItem--;
                if (selectedItem < 1) {
                    selectedItem = maxItemsForChapter();
                    return;
                }
                break;
            case '\u0004':
            case '6':
                blinkCounter = 0L;
                selectedItem++;
                if (selectedItem > maxItemsForChapter()) {
                    selectedItem = 1;
                    return;
                }
                break;
            case '\u0005':
            case '2':
                return;
            case '\u0006':
            case '8':
                return;
            default:
                break;
        }
    }

    private void checkCheat(char key) {
        if (!cheatActive && Mid.cheatsEnabled) {
            if (key == cheatCode[cheatPos]) {
                cheatPos++;
                if (cheatPos != cheatCode.length) {
                    return;
                }
                cheatActive = true;
            }
            cheatPos = 0;
            return;
        }
    }

    public final void runLoop() {
        keyboard.reset();
        lastFrameTime = System.currentTimeMillis();
        pendingTime = 0;
        running = true;
        while (running) {
            dirty = false;
            // run fixed 80 ms updates for the time elapsed since the last frame
            int time = (int) (pendingTime + frameDelta());
            while (true) {
                pendingTime = time;
                if (pendingTime < 80 || !running) {
                    break;
                }
                dirty = true;
                update();
                time = pendingTime - 80;
            }
            if (dirty && running) {
                repaint();
                serviceRepaints();
            }
            try {
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        keyboard.reset();
    }

    public static long frameDelta() {
        long now = System.currentTimeMillis();
        long delta = now - lastFrameTime;
        lastFrameTime = now;
        totalTime += delta;
        if (delta < 160L) {
            return delta;
        }
        return 160L;
    }

    public static final String replaceAll(String text, String target, String replacement) {
        if (text.length() == 0) {
            return text;
        }
        int length;
        if ((length = target.length()) == 0) {
            return text;
        }
        StringBuffer buffer = new StringBuffer();
        int index;
        for (; (index = text.indexOf(target)) != -1; text = text.substring(index + length)) {
            if (index != 0) {
                buffer.append(text.substring(0, index - length + target.length()) + replacement);
            } else {
                buffer.append(replacement);
            }
        }
        buffer.append(text);
        return buffer.toString();
    }

    public static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        int index = text.indexOf(separator);
        while (index >= 0) {
            String part;
            if ((part = text.substring(start, index)).equals("")) {
                part = null;
            }
            parts.addElement(part);
            start = index + 1;
            index = text.indexOf(separator, start);
        }
        String last;
        if ((last = text.substring(start, text.length())).equals("")) {
            last = null;
        }
        parts.addElement(last);
        String[] result = new String[parts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) parts.elementAt(i);
        }
        return result;
    }

    private void shutdown() {
        keyboard.reset();
        releaseGameImages();
        screenState = -1;
    }
}
