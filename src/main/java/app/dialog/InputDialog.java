/*
 * Runs a blocking modal dialog on a 240x320 portrait screen that shows wrapped message text, which
 * may scroll, and in some states one or two text-entry fields. showDialog builds an instance,
 * publishes it in GameCore.dialog and calls runLoop. runLoop calls update in fixed 80 ms steps and
 * then asks the display to repaint, while paint draws from the same fields. update drains key
 * events through processInput, which sets result and clears running to end the loop. The state
 * field chooses both the paint layout and how each key is read, style chooses the insets and
 * background, and key buffers and frame timing are shared through static GameCore fields.
 */
package app.dialog;

import javax.microedition.lcdui.Graphics;

import app.dialog.playw.InsultBox.Mid;

public final class InputDialog {

    /**
     * Stays 0 unless state 1 closes the dialog: key 0 gives 1, key 1 gives 2, and the select keys
     * give 1 or 2 depending on variant.
     */
    public int result = 0;

    /**
     * Paint layouts: 0, 1, 2 and 7 show plain message text, 3 shows one input field, 5 shows two
     * fields (the lower one masked), 6 blinks the message and closes after 5 s, 8 adds a footer
     * string, and 9 scrolls on its own.
     */
    public int state = 0;
    /**
     * 0 fills black with no inset, 1 and 2 inset 40 px from the top, 2 also centres the text above
     * the input box, and 3 draws a splash backdrop; setup sets insets only for 0 to 2, so other
     * styles keep the field values.
     */
    public int style = 0;

    public TextRenderer renderer;
    public GameCore display;

    public char[] message = new char[0];
    public char[] bottomText = new char[0];
    public char[] title = new char[0];

    /**
     * Bit 1 lets the select keys accept or close, and bit 4 lets key 1 close states 0 and 9. In
     * states 3 and 5, update overwrites this with 4, 8 or 9 on every step, and the value is also
     * handed to GameCore.drawIcons.
     */
    public int flags;

    public int insetX = 0;
    public int insetY = 0;
    public int areaWidth = 0;
    public int areaHeight = 0;

    public int topY = 0;
    public int bottomY = 0;
    public int barWidth = 0;
    public int barHeight = 0;

    public int textX = 0;
    public int textY = 0;
    public int textWidth = 0;
    public int textHeight = 0;
    public int inputY = 0;

    /**
     * Static, so every instance shares it: 1 keeps scrolling up, 2 keeps scrolling down, and -1
     * stops. setup resets it, and every incoming key event resets it too.
     */
    public static int scrollDirection = -1;

    public boolean scrollable = false;
    public int scrollOffset = 0;
    public int visibleLines = 0;

    /**
     * One entry per wrapped line from renderer.wrapLines; the entry count sets the scroll limits.
     */
    public short[][] lineLayout;

    /**
     * Holds the single field in state 3 and the upper field in state 5.
     */
    public StringBuffer inputText = new StringBuffer();
    /**
     * Holds the lower field in state 5, which is painted as one X per character.
     */
    public StringBuffer passwordBuffer = new StringBuffer();

    /**
     * Decides which buffer GameCore.keys.text is pointed at in state 5, and the minimum length
     * update checks (2 for the top field, 4 for the bottom one).
     */
    private boolean editingTop = true;
    public int variant = 0;

    /**
     * Both are overwritten in setup: startTime times the state 6 close, and tick counts paints for
     * the state 6 blink.
     */
    public long startTime = -1L;
    public int tick = 11;
    /**
     * runLoop sets it to true; key handling, backspace or the state 6 timeout set it to false.
     */
    private boolean running;

    private InputDialog(int state, int style, char[] message, char[] title, TextRenderer renderer, GameCore display, int flags) {
        // The bottom label starts empty; it is only drawn in state 5.
        setup(state, style, message, new char[0], title, renderer, display, flags);
    }

    private void setup(int state, int style, char[] message, char[] bottom, char[] title, TextRenderer renderer, GameCore display, int flags) {
        this.tick = 0;
        startTime = System.currentTimeMillis();
        this.state = state;
        this.style = style;
        this.message = message;
        this.bottomText = bottom;
        this.title = title;
        // The byte cast keeps only the low 8 bits, sign-extended.
        this.flags = (byte) flags;
        this.renderer = renderer;
        this.display = display;
        this.scrollable = false;

        switch (style) {
        case 0:
            insetX = 0;
            insetY = 0;
            break;
        case 1:
        case 2:
            insetX = 0;
            insetY = 40;
            break;
        }

        // The layout is fixed to a 240x320 portrait screen. With style 1 or 2, insetY 40 gives
        // areaHeight 320-40-29 = 251. The 29 px reserved at the bottom is kept free for the frame
        // drawn by drawIcons.
        areaWidth = 240 - insetX * 2;
        areaHeight = 320 - insetY - 29;
        topY = insetY + 2;
        bottomY = insetY + areaHeight - 2;
        barHeight = 5;
        barWidth = barHeight * 2;
        textX = insetX + 2;
        textY = topY + barHeight + 2;
        textWidth = areaWidth - 4;
        // Worked for style 1: areaHeight 251, topY 42, bottomY 289, textY 49 and textHeight
        // 251-4-10-4 = 233; for style 0 areaHeight is 291 and textHeight 273.
        textHeight = areaHeight - 4 - barHeight * 2 - 4;

        lineLayout = renderer.wrapLines(message, textWidth);
        // No gap follows the last line, so one lineGap is subtracted: 20 lines at lineHeight 12
        // and gap 2 give 20*14-2 = 278, which is over 273 and makes the text scrollable.
        int totalHeight = lineLayout.length * (renderer.lineHeight + renderer.lineGap) - renderer.lineGap;
        scrollDirection = -1;
        if (totalHeight > textHeight) {
            scrollable = true;
        }

        // Floor division, so a partial line does not count: 273 / 14 = 19.
        visibleLines = textHeight / (renderer.lineHeight + renderer.lineGap);

        switch (style) {
        case 2:
            // centre the text together with the input field below it
            textY += textHeight - totalHeight - 16 - 8 >> 1;
            inputY = textY + totalHeight + 8;
            break;
        }
    }

    public final void paint(Graphics g) {
        // The clip is reset on every paint because the state branches narrow it.
        g.setClip(0, 0, 240, 320);

        // In landscape only the notice is drawn, with no scroll hints or icons; update also
        // returns early, so the dialog stays frozen until the screen is turned back.
        if (GameCore.isLandscape(display.getWidth(), display.getHeight())) {
            g.setClip(0, 0, 320, 240);
            g.setColor(0);
            g.fillRect(0, 0, 320, 240);
            g.setColor(0xFFFFFF);
            g.drawString("This game does not support LandScape mode.", 0, 0, 0);
            return;
        }

        switch (style) {
        case 0:
            g.setColor(0x000000);
            g.fillRect(0, 0, 240, 320);
            GameCore.drawBackground(g);
            break;
        case 3: {
            GameCore.drawBackground(g);
            g.drawImage(GameCore.splashBackground, 0, 0, 0);
            // Picks the splash image by country index and loads it once into
            // GameCore.menuBackdrop; later paints reuse the cached image.
            switch (Mid.countryIndex) {
            case 0:
                if (GameCore.menuBackdrop == null) {
                    GameCore.menuBackdrop = AssetLoader.loadImage("splash.png");
                }
                break;
            case 1:
                if (GameCore.menuBackdrop == null) {
                    GameCore.menuBackdrop = AssetLoader.loadImage("splash_fr.png");
                }
                break;
            case 2:
                if (GameCore.menuBackdrop == null) {
                    GameCore.menuBackdrop = AssetLoader.loadImage("splash_de.png");
                }
                break;
            case 3:
                if (GameCore.menuBackdrop == null) {
                    GameCore.menuBackdrop = AssetLoader.loadImage("splash_it.png");
                }
                break;
            case 4:
                if (GameCore.menuBackdrop == null) {
                    GameCore.menuBackdrop = AssetLoader.loadImage("splash_es.png");
                }
                break;
            }
            g.drawImage(GameCore.menuBackdrop, 0, 0, 0);
            break;
        }
        default:
            GameCore.drawBackground(g);
            break;
        }

        if (title != null && !title.equals("")) {
            // Anchor 17 is HCENTER|TOP, so the title is centred at x 120 on the top edge.
            GameCore.fontBig.drawString(g, new String(title), 120, 0, 17);
        }

        switch (state) {
        case 0:
        case 1:
        case 2:
        case 7:
            g.setClip(textX, textY, textWidth, textHeight);
            if (scrollable) {
                renderer.drawLines(g, message, lineLayout, textX, textY + renderer.lineGap - scrollOffset % (renderer.lineHeight + renderer.lineGap), textWidth, 1, scrollOffset / (renderer.lineHeight + renderer.lineGap), visibleLines + 1);
            } else {
                renderer.drawTextBox(g, message, textX, textY + renderer.lineGap, textWidth, textHeight, 3);
            }
            g.setClip(0, 0, 240, 320);
            break;
        case 3:
            // Anchor 17 draws the prompt top-centred; the 232x16 box below it starts at x 4.
            renderer.drawTextBox(g, message, textX, textY, textWidth, textHeight, 17);
            g.drawRect(4, inputY, 231, 15);
            // The key buffer is pointed at inputText on every paint, so typed characters land in
            // that field.
            GameCore.keys.text = inputText;
            renderer.drawWrapped(g, GameCore.keys.text.toString(), 4, inputY, 232, 16, 3);
            break;
        case 5:
            paintTwoFields(g);
            break;
        case 6:
            // blinking message
            if (tick % 20 > 10) {
                renderer.drawTextBox(g, message, 0, 80, 240, 160, 3);
            }
            ++tick;
            break;
        case 8:
            g.setClip(textX, textY, textWidth, textHeight);
            if (scrollable) {
                renderer.drawLines(g, message, lineLayout, textX, textY - scrollOffset % (renderer.lineHeight + renderer.lineGap), textWidth, 1, scrollOffset / (renderer.lineHeight + renderer.lineGap), visibleLines + 1);
            } else {
                renderer.drawTextBox(g, message, textX, textY, textWidth, textHeight, 3);
            }
            g.setClip(0, 0, 240, 320);
            // The footer string is drawn centred on the bottom line.
            renderer.drawString(g, GameCore.strings[45], 120, 320 - renderer.lineHeight - renderer.lineGap, 17);
            break;
        case 9:
            // text scrolls down on its own
            g.setClip(textX, textY, textWidth, textHeight);
            if (scrollable) {
                renderer.drawLines(g, message, lineLayout, textX, textY - scrollOffset % (renderer.lineHeight + renderer.lineGap), textWidth, 1, scrollOffset / (renderer.lineHeight + renderer.lineGap), visibleLines + 1);
            } else {
                renderer.drawTextBox(g, message, textX, textY, textWidth, textHeight, 3);
            }
            g.setClip(0, 0, 240, 320);
            // Auto-scroll advances 2 px per paint, not per update, and stops at the same maximum
            // as the scroll keys.
            scrollDown();
            break;
        }

        // Both run for every portrait state.
        paintScrollHints(g);
        GameCore.drawIcons(g, flags);
    }

    private void paintScrollHints(Graphics g) {
        if (scrollable) {
            g.setColor(3937166);
            for (int i = 0; i < barHeight; ++i) {
                int w = barWidth - 2 * i;
                // The minus comes before the shift: width 10 gives x (240-10)>>1 = 115 and a line
                // from 115 to 124.
                int x = 240 - w >> 1;
                // Each arrow is barHeight rows that narrow by 2 px per row (10, 8, 6, 4, 2). The
                // down arrow shows while more than 2 px of scroll remain, and the up arrow once
                // the offset is at least 2.
                if (scrollOffset + 2 < (lineLayout.length - visibleLines) * (renderer.lineHeight + renderer.lineGap)) {
                    g.drawLine(x, bottomY - barHeight + i, x + w - 1, bottomY - barHeight + i);
                }
                if (scrollOffset - 2 >= 0) {
                    g.drawLine(x, topY + barHeight - i - 1, x + w - 1, topY + barHeight - i - 1);
                }
            }
        }
    }

    private void paintTwoFields(Graphics g) {
        // The two fields sit 53 px above and below the usual text and input positions.
        renderer.drawTextBox(g, message, textX, textY - 53, textWidth, textHeight, 17);
        g.drawRect(4, inputY - 53, 231, 15);
        if (editingTop) {
            // GameCore.keys.text is re-pointed while painting, so keystrokes go to whichever
            // buffer has focus. The cursor is drawn under the field being edited.
            GameCore.keys.text = inputText;
        }
        renderer.drawWrapped(g, inputText.toString(), 4, inputY - 53, 232, 16, 3);

        if (editingTop) {
            GameCore.drawCursor(g);
        }

        renderer.drawTextBox(g, bottomText, textX, textY + 53, textWidth, textHeight, 17);
        g.drawRect(4, inputY + 53, 231, 15);
        if (!editingTop) {
            GameCore.keys.text = passwordBuffer;
        }
        // Only the character count shows; the buffer contents are never drawn.
        String masked = "";
        int i = 0;
        while (i < passwordBuffer.length()) {
            masked = masked + "X";
            ++i;
        }
        renderer.drawWrapped(g, masked, 4, inputY + 53, 232, 16, 3);
        if (!editingTop) {
            GameCore.drawCursor(g);
        }
    }

    // Shows a modal dialog and returns its result once it is closed.
    public static int showDialog(int state, int style, char[] message, char[] title, TextRenderer renderer, GameCore display, int flags) {
        System.out.println("111111111111 Inside Show Dialog ===============>  ");
        // The dialog is published in GameCore.dialog before runLoop. The loop blocks the
        // calling thread until running turns false, and the reference is cleared afterwards, so at
        // most one dialog from this method is active at a time.
        GameCore.dialog = new InputDialog(state, style, message, title, renderer, display, flags);
        System.out.println("22222222222222222 Inside Show Dialog ===============>  ");
        GameCore.dialog.runLoop();
        System.out.println("33333333333333333 Inside Show Dialog ===============>  ");
        // Read after runLoop returns and before the shared reference is cleared.
        int result = GameCore.dialog.result;
        System.out.println("44444444444444444 Inside Show Dialog ===============>  ");
        GameCore.dialog = null;
        System.gc();
        System.out.println("55555555555555555 Inside Show Dialog ===============>  ");
        return result;
    }

    private void update() {
        // While in landscape, gameState 0 or 1 stops the music and sets resumeMusic, so the menu
        // music starts again on the first update after the screen is turned back. Key events are
        // not drained meanwhile.
        if (GameCore.isLandscape(display.getWidth(), display.getHeight())) {
            if (GameCore.gameState == 1 || GameCore.gameState == 0) {
                GameCore.stopMusic();
                GameCore.resumeMusic = true;
            }
            return;
        }

        // Measured from setup, so a state 6 dialog closes by itself about 5 s after it opens.
        if (state == 6 && System.currentTimeMillis() - startTime > 5000L) {
            running = false;
        }

        processInput();

        if (GameCore.resumeMusic) {
            display.playMusic(GameCore.menuMusic, -1);
            GameCore.resumeMusic = false;
        }

        // A held scroll key moves 2 px more on each 80 ms update until the next key event resets
        // scrollDirection.
        if (scrollable) {
            if (scrollDirection == 1) {
                scrollUp();
            } else if (scrollDirection == 2) {
                scrollDownKey();
            }
        }

        switch (state) {
        case 3:
        case 5:
            // Flags 9 carries bit 1, so the select keys accept; 4 (empty) and 8 (too short) do
            // not. State 3 never clears editingTop, so its minimum stays 2.
            int minLength = editingTop ? 2 : 4;
            if (GameCore.keys.text.length() == 0) {
                this.flags = 4;
            } else if (GameCore.keys.text.length() < minLength) {
                this.flags = 8;
            } else if (GameCore.keys.text.length() >= minLength) {
                this.flags = 9;
            }
            break;
        }
    }

    private void processInput() {
        if (GameCore.keys == null) {
            return;
        }

        // Drains every pending event in one update. Each continue moves to the next event, and
        // keys.state 1 events only stop scrolling.
        while (GameCore.keys.pending) {
            scrollDirection = -1;
            char key = GameCore.keys.nextChar();

            switch (GameCore.keys.state) {
            case 0:
                switch (key) {
                case 0:
                    switch (state) {
                    case 0:
                    case 3:
                    case 9:
                        if ((flags & 1) == 1) {
                            running = false;
                        }
                        continue;
                    case 1:
                        result = 1;
                        running = false;
                        continue;
                    case 5:
                        // With bit 1, the first accept moves focus to the lower field and gives
                        // the key buffer a new StringBuffer, which paintTwoFields replaces with
                        // passwordBuffer on the next paint; the second accept closes. The toString
                        // results are not used.
                        if ((flags & 1) == 1 && editingTop) {
                            editingTop = false;
                            GameCore.keys.text.toString();
                            GameCore.keys.text = new StringBuffer();
                        } else if ((flags & 1) == 1 && !editingTop) {
                            GameCore.keys.text.toString();
                            running = false;
                        }
                        continue;
                    }
                    continue;

                case 5:
                case 50: // '2'
                    switch (state) {
                    case 5:
                        // In state 5 the up keys only move focus back to the upper field.
                        if (!editingTop) {
                            editingTop = true;
                        }
                        continue;
                    default:
                        if (scrollable) {
                            scrollDirection = 1;
                            scrollUp();
                        }
                        continue;
                    }

                case 1:
                    switch (state) {
                    case 0:
                    case 9:
                        // Key 1 closes states 0 and 9 only when flags has bit 4; in states 3 and 5
                        // it works as backspace.
                        if ((flags & 4) == 4) {
                            running = false;
                        }
                        continue;
                    case 1:
                        result = 2;
                        running = false;
                        continue;
                    case 3:
                        backspace(false);
                        continue;
                    case 5:
                        backspace(true);
                        continue;
                    }
                    continue;

                case 6:
                case 56: // '8'
                    switch (state) {
                    case 5:
                        if ((flags & 1) == 1 && editingTop) {
                            editingTop = false;
                            GameCore.keys.text.toString();
                            GameCore.keys.text = new StringBuffer();
                        }
                        continue;
                    default:
                        if (scrollable) {
                            scrollDirection = 2;
                            scrollDownKey();
                        }
                        continue;
                    }

                // The tab character also works as backspace in the input states.
                case 9: // '\t'
                    switch (state) {
                    case 3:
                        backspace(false);
                        continue;
                    case 5:
                        backspace(true);
                        continue;
                    }
                    continue;

                case 2:
                case 53: // '5'
                    switch (state) {
                    case 0:
                    case 3:
                    case 8:
                    case 9:
                        if ((flags & 1) == 1) {
                            running = false;
                        }
                        continue;

                    case 1:
                        // Nothing in this class changes variant, so unless set from outside the
                        // select key gives 1 here.
                        if (variant == 0) {
                            result = 1;
                        } else {
                            result = 2;
                        }
                        running = false;
                        continue;

                    case 5:
                        if ((flags & 1) == 1 && editingTop) {
                            editingTop = false;
                            GameCore.keys.text.toString();
                            GameCore.keys.text = new StringBuffer();
                        } else if ((flags & 1) == 1 && !editingTop) {
                            GameCore.keys.text.toString();
                            running = false;
                        }
                        continue;

                    // States 6 and 7 close on the select keys whatever the flags are.
                    case 6:
                    case 7:
                        running = false;
                        continue;
                    }
                    continue;
                }
                continue;

            case 1:
                scrollDirection = -1;
                continue;
            }
        }

        // After processing all events, clear command
        GameCore.keys.state = -100;
    }

    /**
     * Deletes the last character. On an empty lower field in state 5 it moves focus back up; on
     * any other empty field it closes the dialog and leaves result unchanged.
     */
    private void backspace(boolean allowSwitch) {
        if (GameCore.keys.text.length() > 0) {
            GameCore.keys.text.deleteCharAt(GameCore.keys.text.length() - 1);
        } else if (allowSwitch && !editingTop) {
            editingTop = true;
        } else {
            running = false;
        }
    }

    private void scrollDown() {
        scrollOffset += 2;
        // The maximum is (lines - visibleLines) * pitch: 25 lines, 19 visible and pitch 14 give 84
        // px.
        if (scrollOffset >= (lineLayout.length - visibleLines) * (renderer.lineHeight + renderer.lineGap)) {
            scrollOffset = (lineLayout.length - visibleLines) * (renderer.lineHeight + renderer.lineGap);
        }
    }

    /**
     * Same clamp as scrollDown, used by the keys and by held scrolling in update.
     */
    private void scrollDownKey() {
        scrollOffset += 2;
        if (scrollOffset >= (lineLayout.length - visibleLines) * (renderer.lineHeight + renderer.lineGap)) {
            scrollOffset = (lineLayout.length - visibleLines) * (renderer.lineHeight + renderer.lineGap);
        }
    }

    private void scrollUp() {
        scrollOffset -= 2;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    private void runLoop() {
        // Cleared before and after, so events from before the dialog, or left when it closes, are
        // dropped.
        GameCore.keys.clear();
        GameCore.lastFrameTime = System.currentTimeMillis();
        GameCore.frameAccum = 0;

        // Each outer pass adds the elapsed time to frameAccum and runs one update per full 80 ms. A
        // 200 ms stall gives two updates and leaves 40 ms for the next pass. The inner loop stops
        // as soon as running turns false, so no update runs after the dialog closes. It requires
        // more than 80 ms, so exactly 80 carries over.
        for (running = true; running && GameCore.running; ) {
            // Repaint only follows a pass in which at least one update ran.
            GameCore.frameDirty = false;

            // run one update per 80 ms that have passed
            for (GameCore.frameAccum = (int)(GameCore.frameAccum + GameCore.measureFrameTime());
                    GameCore.frameAccum > 80 && running;
                    GameCore.frameAccum -= 80) {
                GameCore.frameDirty = true;
                update();
            }

            if (GameCore.frameDirty) {
                // Asks for a repaint and then flushes it, so the frame is drawn before the short
                // sleep.
                display.repaint();
                display.serviceRepaints();
            }

            try {
                // The 5 ms pause keeps the loop from spinning; it also ends when GameCore.running
                // turns false.
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        GameCore.keys.clear();
    }

}
