/*
 * Runs a timed memory minigame on a 3x3 grid drawn on a 176x220 screen. Each round, paint picks a
 * random cell and flashes it, and onKey lets the player press the matching digit 1 to 9 to score.
 * paint drives both the clock and a four-state machine held in the static state field, while onKey
 * only moves that machine from state 1 to 2. The round ends as timed out after 60 clock ticks or
 * as complete at 15 points; after that, paint shows only a result panel and onKey ignores keys.
 * Score, state, pick and chosen are static, so all instances share them.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.InsultBox.Mid;

public  final   class   MemoryGame
{
    // references
    public  GameEngine  engine                  = null;
    /**
     * selectImages[1] marks a correct answer and selectImages[0] a wrong or missed one; they are
     * filled from "select1.png" and "select0.png".
     */
    public  Image       background              = null,
                            
                        selectImages[]          = { null, null };
    /**
     * drawHud sets this to a bold monospace medium font on every call, so the state 3 branch draws
     * with that font.
     */
    public  Font font;

    // flash selected tunit parameters
    public  static  int cellCount               = 9,
                        pick,
                        chosen                  = -1;

    /**
     * Round state: 0 picks a cell, 1 flashes it and accepts a key, 2 closes the response, and 3
     * shows the verdict. Both paint and onKey write it.
     */
    public  static  byte    state               = 0;

    // visual parameters
    private Image       highlighter             = null;
    /**
     * rowHeight spaces the panel's text lines at y 66, 91, 116 and 141. ticksPerStep paces both
     * the clock and how long the verdict stays on screen.
     */
    public  int         rowHeight               = 25,
                        frameCounter            = 0,
                        tickCounter             = 0,
                        ticksPerStep            = 20,
                        flashCounter            = 0;

    // screen layout
    public  static  int gridX                   = 14,
                        gridY                   = 28,
                        cellWidth               = 51,
                        cellHeight              = 47;

    public  static  int score                   = 0;
    /**
     * Clock ticks counted by paint. The HUD shows 60 minus this value, and a value above 59 ends
     * the round.
     */
    private long    elapsed;

    /**
     * Either flag freezes play: paint stops after drawing the result panel, and onKey returns at
     * once.
     */
    public  static  boolean     complete,
                                timedOut;

    public  MemoryGame()
    {
        // create engine instance, if not done already
        if (engine == null)
            engine = new GameEngine();

        // reset uses engine, so it must run after the engine exists. initRandom then makes sure a
        // Random is present and loads the images.
        reset();
        initRandom();
    }

    /**
     * Clears the end flags, clock, score and state so that the next paint starts with a new pick.
     * tickCounter, flashCounter, frameCounter, pick and chosen keep their values.
     */
    public  final   void    reset()
    {
        timedOut = false;
        complete = false;
        elapsed = 0L;

        engine.randomInt(3);

            score = 0;
            elapsed = 0l;
            state = 0;

    }

    private void initRandom()
    {
        if (engine.random == null)
            engine.random = new Random();

        // get image references
        loadImages();
    }

    /**
     * The background and highlighter load only when null, but both select images are fetched again
     * on every call.
     */
    private void loadImages()
    {
        // background
        if (background == null)
            background = ImageLoader.getInstance().loadImage("Minigame_bg3.png");

        // highlighter
        if (highlighter == null)
            highlighter = ImageLoader.getInstance().loadImage("highlighter3.png");

        // selected/flashed
        for (int at = 0; at < selectImages.length; ++at)
            selectImages[at] =
                ImageLoader.getInstance().loadImage("select" + at + ".png");
    }

    public  final   void    releaseImages()
    {
        background  = null;
        highlighter = null;

        for (int at = 0; at < selectImages.length; ++at)
            selectImages[at] = null;
    }

    /**
     * Draws the HUD, then a dark red box over the middle of the screen holding end-of-round text,
     * with timedOut checked before complete. While play continues, paint calls drawHud again,
     * which clears the whole screen and covers this box.
     */
    private void drawPanel(Graphics g)
    {
        drawHud(g);

        // clear frame
        g.setColor(0);
        g.fillRect(0, 55, 176, 73);

        // draw message box
        g.setColor(0x660000);
        g.fillRect(2, 57, 172, 120);

        // Each further message line is shifted down by rowHeight, so with 25 the lines start at y
        // 66, 91, 116 and 141.
        if (timedOut)
        {
            // 'time is up' message
            GameEngine.textRenderer.drawTextBox(g, GameEngine.texts[136], 8, 66, 160, 110, 17);
            GameEngine.textRenderer.drawTextBox(g, GameEngine.texts[137], 8, 66 + rowHeight, 160, 110, 17);
        }

        else if (complete)
        {
            // success message
            GameEngine.textRenderer.drawTextBox(g, GameEngine.texts[135], 8, 66, 160, 110, 17);
            GameEngine.textRenderer.drawTextBox(g, GameEngine.texts[141], 8, 66 + rowHeight, 160, 110, 17);

            // prompt
            GameEngine.textRenderer.drawTextBox(g, GameEngine.texts[146], 8, 66 + (rowHeight << 1), 160, 110, 17);

            // [cleared]
            GameEngine.textRenderer.drawTextBox(g, GameEngine.texts[147], 8, 66 + (rowHeight * 3), 160, 110, 17);
        }

        // draw soft key image
        g.drawImage(GameEngine.softKeyImage, 2, 209, 6);
    }

    public  final   void    paint(Graphics g)
    {
        // Any exception thrown while drawing is caught and dropped, which ends only that frame.
        try
        {
            // draw message interface
            drawPanel(g);

            // stop once the round is over
            if ((timedOut) || (complete))
                return;

        // advance the clock every few frames
        if (tickCounter ++ > ticksPerStep)
        {
            // The test reads tickCounter before it is incremented, so with ticksPerStep at 20 it
            // passes on the 22nd frame (values 0 through 21). That gives one tick every 22 paint
            // calls.
            ++elapsed;
            tickCounter = 0;
        }

            // This check comes after the tick, so the round times out on the frame where elapsed
            // reaches 60; the rest of that frame still runs.
            if (elapsed > 59)
                timedOut = true;

            // Score grows by at most one per flash, so it reaches exactly 15 and the round ends as
            // complete.
            if (score == 15) complete = true;
            // draw layout
            drawHud(g);

            // draw grid highlighter

            if (state > 0
            && state != 3)
                g.drawImage(highlighter,
                            gridX + (cellWidth * (pick % 3)),
                            gridY + (cellHeight * (pick / 3)) + 4, 0);


            // state machine
            switch (state)
            {
                // idle - generate & preview flash tunit
                case    0   :

                    // pick is a cell from 0 to 8 laid out row by row. For example, cell 5 is
                    // column 5 % 3 = 2 and row 5 / 3 = 1, so it is drawn at x 14 + 102 = 116 and y
                    // 28 + 47 + 4 = 79.
                    pick = engine.randomInt(cellCount);

                    state = 1;
                    flashCounter = 0;

                    break;

                // flash selected tunit
                case    1   :
                    // The flash lasts 13 paint calls. Until then paint returns here without
                    // reaching the break, and onKey may answer and move state to 2 early.
                    flashCounter++;

                    if (flashCounter>12)
                    {
                    state = 2;
                    // Reaching this point means no key came in time, so chosen is cleared to -1
                    // and the verdict shows a miss.
                    chosen = -1;
                    flashCounter=0;
                    }

                    else return;

                    break;

                // evaluate response
                case    2   :

                    // State 2 lasts a single frame and only hands control to the verdict display.
                    state = 3;


                    break;

                // flash evaluation
                case    3   :

                    g.setColor(0x660000);
                    g.setFont(font);
                    g.setColor(0x660000);

                    // reflect evaluation response on grid with flash
                    if (pick == chosen)
                        g.drawImage(selectImages[1],
                                    gridX + (cellWidth * (pick % 3)),
                                    gridY + (cellHeight * (pick / 3)) + 4, 0);

                    else
                        g.drawImage(selectImages[0],
                                    gridX + (cellWidth * (pick % 3)),
                                    gridY + (cellHeight * (pick / 3)) + 4, 0);

                    // reset to idle
                    if ((++frameCounter) > ticksPerStep)
                    {
                        // The verdict stays on screen for ticksPerStep + 1 frames, which is 21
                        // with the default, before a new cell is picked.
                        state = 0;
                        frameCounter = 0;
                    }

                    break;
            }
        }
        catch (Exception p)
        {
        }
    }

    private void drawHud(Graphics g)
    {
        // clear layout
        g.setColor(0);
        // Clears the full 176x220 frame before the background and text are drawn.
        g.fillRect(0, 0, 176, 220);

        // draw main grid layout
        g.drawImage(background,
                    gridX - 9,
                    gridY - 10, 0);

        font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
        g.setFont(font);
        // set up graphics context
        g.setColor(0xFFFFFF);

        // remaining time and items collected
        switch (Mid.language)
        {
            // Each of languages 0 to 4 draws the same four strings at the same positions, and any
            // other value draws no HUD text. The clock line is a fixed prefix followed by the
            // seconds left, 60 - elapsed, at x 136.
            case 0  :   GameEngine.textRenderer.drawString(g, "TIME 00:", 98, 3, 17);
                        GameEngine.textRenderer.drawString(g, "" + (60 - elapsed), 136, 3, 17);

                        // matches up header
                        GameEngine.textRenderer.drawString(g, "ITEMS COLLECTED : ", 88, 205, 17);
                        GameEngine.textRenderer.drawString(g, "" + score, 143, 205, 17); break;

            case 1  :   GameEngine.textRenderer.drawString(g, "TEMPS 00:", 98, 3, 17);
                        GameEngine.textRenderer.drawString(g, "" + (60 - elapsed), 136, 3, 17);

                        GameEngine.textRenderer.drawString(g, "OBJETS OBTENUS : ", 88, 205, 17);
                        GameEngine.textRenderer.drawString(g, "" + score, 143, 205, 17); break;

            case 2  :   GameEngine.textRenderer.drawString(g, "ZEIT 00:", 98, 3, 17);
                        GameEngine.textRenderer.drawString(g, "" + (60 - elapsed), 136, 3, 17);

                        // matches up header
                        GameEngine.textRenderer.drawString(g, "GESAMMELTE : ", 88, 205, 17);
                        GameEngine.textRenderer.drawString(g, "" + score, 143, 205, 17); break;

            case 3  :   GameEngine.textRenderer.drawString(g, "TEMPO 00:", 98, 3, 17);
                        GameEngine.textRenderer.drawString(g, "" + (60 - elapsed), 136, 3, 17);

                        // matches up header
                        GameEngine.textRenderer.drawString(g, "OGGETTI RACCOLTI : ", 88, 205, 17);
                        GameEngine.textRenderer.drawString(g, "" + score, 143, 205, 17); break;

            case 4  :   GameEngine.textRenderer.drawString(g, "TIEMPO 00:", 98, 3, 17);
                        GameEngine.textRenderer.drawString(g, "" + (60 - elapsed), 136, 3, 17);

                        // matches up header
                        GameEngine.textRenderer.drawString(g, "ART\ufffdCULOS OBTENIDOS : ", 88, 205, 17);
                        GameEngine.textRenderer.drawString(g, "" + score, 143, 205, 17); break;
        }
    }

    /**
     * Compares the cell of the pressed key with the flashed cell. A wrong key costs nothing; it
     * simply adds no point.
     */
    private static void scoreIfMatch()
    {
        if (pick == chosen)
            ++score;
    }

    public  final   void    onKey(char keyDown)
    {
        if ((timedOut) || (complete))
            return;
        // manual response while a cell is flashing
        switch (keyDown)
        {

            // Digits 1 to 9 map to cells 0 to 8 in the same row-by-row order as the grid, so '1'
            // is top left and '9' bottom right. Each key is accepted only while state is 1, and
            // the immediate move to state 2 allows one answer per flash.
            case    '1' :           // tunit #1
                if (state != 1) return;
                chosen = 0;
                scoreIfMatch();
                state = 2;
                break;

            case    '2' :           // tunit #2
                if (state != 1) return;
                chosen = 1;
                scoreIfMatch();
                state = 2; break;

            case    '3' :           // tunit #3
                if (state != 1) return;
                chosen = 2;
                scoreIfMatch();
                state = 2; break;

            case    '4' :           // tunit #4
                if (state != 1) return;
                chosen = 3;
                scoreIfMatch();
                state = 2; break;

            case    '5' :           // tunit #5
                if (state != 1) return;
                chosen = 4;
                scoreIfMatch();
                state = 2; break;

            case    '6' :           // tunit #6
                if (state != 1) return;
                chosen = 5;
                scoreIfMatch();
                state = 2; break;

            case    '7' :           // tunit #7
                if (state != 1) return;
                chosen = 6;
                scoreIfMatch();
                state = 2; break;

            case    '8' :           // tunit #8
                if (state != 1) return;
                chosen = 7;
                scoreIfMatch();
                state = 2; break;

            case    '9' :           // tunit #9
                if (state != 1) return;
                chosen = 8;
                scoreIfMatch();
                state = 2; break;
        }
    }

}
