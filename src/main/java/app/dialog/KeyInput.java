package app.dialog;

import app.dialog.playw.InsultBox.Mid;

/**
 * Circular queue of key events (state 0 press, 1 release), plus a multi-tap mode in which digit
 * pads cycle through characters into text.
 */
public  final   class   KeyInput
{
    // buffers
    public  byte        state;
    public  char        key;
    private int lastDigit           = -1;

    private byte[]      kinds;
    private char[]      keys;
    private short       readIndex,
                        writeIndex;

    public  boolean     enabled             = true,
                        releasesEnabled     = true,
                        pending             = false;

    // input mode
    public  boolean     multiTapMode        = false;

    // MultiTap input vars
    public  StringBuffer    text;
    public  int             maxLength       = 0;
    private int             tapIndex        = 0;
    private long lastTapTime;

    // character retrieval table
    private char[][]        multiTapChars;

    /**
     * charTable holds '^'-separated groups, group n listing the characters of digit pad n.
     */
    public  KeyInput(String charTable)
    {
        loadCharTable(charTable);
    }

    private void loadCharTable(String table)
    {
        // create 2D char array
        char[][] chars   = new char[10][];

        int     pad = 0;

        // parse char table and store the result in 'chars
         String  groups[] = GameCore.splitString(table,'^');
        while (pad < chars.length)
        {
            // save current char array
            String  currentGroup;
            // The split result is read for all ten pads, so it needs at least ten entries; a null
            // group leaves that pad empty and its taps are ignored.
            if ((currentGroup = groups[pad]) != null)
            {
                // create new char array and add to table
                chars[pad] =
                    new char[currentGroup.length()];

                // load array
                for (int pointer = 0; pointer < currentGroup.length();
                ++pointer)
                    chars[pad][pointer] =
                        currentGroup.charAt(pointer);
            }
            else
                chars[pad] = new char[0];
            ++pad;
        }

        // Sixty slots; enqueue does not check for a full queue, so once writeIndex laps readIndex
        // the unread events are overwritten.
        init(chars, 60);

        multiTapMode = false;
        tapIndex = 0;
        // cycleChar dereferences text, so it must be set before multi-tap input arrives.
        text = null;
    }

    public  final   synchronized  void    clear()
    {
        // re-synchronize
        readIndex = writeIndex;
        pending   = false;
    }

    private void init(char[][] multiTapChars, int queueSize)
    {
        // set-up
        this.multiTapChars   = multiTapChars;
        readIndex = writeIndex = 0;
        kinds                  = new byte[queueSize];
        keys                   = new char[queueSize];
        pending           = false;
    }

    public  final   synchronized  char nextChar()
    {
        // Keys that map to '\b' are never queued, so '\b' here always means the queue is empty;
        // state and key then keep the last polled event.
        if (!pending)
            return '\b';

        state = kinds[readIndex];
        key  = keys [readIndex];

        advanceRead();

        return key;
    }


    public  final   synchronized  void    press(int keyCode)
    {
        if (!enabled)
            return;
        if (multiTapMode)
        {
            onMultiTap(keyCode);
            return;
        }

        // numeric keypad input
        int     asDigit;

        // keyToDigit returns 0-11, indexing this string: 10 gives '*', 11 gives '#'.
        if ((asDigit = keyToDigit(keyCode)) != -1)
            enqueue((byte)0, "0123456789*#".charAt(asDigit));

        // other keys mapped by the midlet
        else
        {
            char    mappedKey   = Mid.mapKeyCode(keyCode);

            if (mappedKey == '\b')
                return;

            enqueue((byte)0, mappedKey);
        }
    }

    public  final   synchronized  void    release(int keyCode)
    {
        // Releases are dropped when releasesEnabled is off or in multi-tap mode, while presses only
        // check enabled.
        if (!releasesEnabled | multiTapMode)
            return;

        // numeric keypad input
        int     asDigit;

        if ((asDigit = keyToDigit(keyCode)) != -1)
            enqueue((byte)1, "0123456789*#".charAt(asDigit));

        // other keys mapped by the midlet
        else
        {
            char   mappedKey   = Mid.mapKeyCode(keyCode);

            if (mappedKey == '\b')
                return;

            enqueue((byte)1, mappedKey);
        }
    }

    private synchronized    void    onMultiTap(int keyCode)
    {
        // numeric keypad input
        int     asDigit;

        // '*' and '#' give 10 and 11, past the ten pads, so cycleChar ignores them.
        if ((asDigit = keyToDigit(keyCode)) != -1)
            cycleChar(asDigit);

        // other keys mapped by the midlet
        else
        {
            char    mappedKey   = Mid.mapKeyCode(keyCode);

            if (mappedKey == '\b')
                return;

            enqueue((byte)0, mappedKey);
        }
    }

    /**
     * A repeat tap on the same pad within 1000 ms replaces the last character with the next one of
     * that pad, wrapping: four quick taps on "abc" give a, b, c, a. A one-character pad always
     * appends.
     */
    private void    cycleChar(int inPad)
    {
        long    millis          = System.currentTimeMillis();

        // check input pad has characters assigned to it
        if (((inPad < 0) || (inPad >= multiTapChars.length))
        || (multiTapChars[inPad].length <= 0))
            return;

        // repeated tap on a pad with more characters: cycle the last one
        if ((inPad == lastDigit) &&
        (lastTapTime + 1000) > millis
        && (multiTapChars[inPad].length > 1))
        {
            deleteLast();

            // cycle character on pad/map to text
            tapIndex = (tapIndex + 1)
                        % multiTapChars[inPad].length;
        }

        // first press, set up pad/re-init tap vars
        else
        {
            // When the buffer is full, the last character is deleted at maxLength - 1, so
            // maxLength must be at least 1 and the new character takes its place.
            tapIndex = 0;

            // remove char if entry too long
            if (text.length() >= maxLength)
                text.deleteCharAt(maxLength - 1);
        }

        // append selected character to text
        text.append(multiTapChars[inPad][tapIndex]);

        // The window is measured from the previous tap, so a run of quick taps keeps cycling.
        lastTapTime = millis;
        lastDigit = inPad;
    }

    private static  int     keyToDigit(int ofKey)
    {
        switch (ofKey)
        {
            case '*'    :
                return 10;

            case '#'   :
                return 11;

            case '0': return 0;
            case '1': return 1;
            case '2': return 2;
            case '3': return 3;
            case '4': return 4;
            case '5': return 5;
            case '6': return 6;
            case '7': return 7;
            case '8': return 8;
            case '9': return 9;
        }

        return -1;
    }

    private void    deleteLast()
    {
        if (text.length() > 0)
            text.deleteCharAt(text.length() - 1);
    }

    private void    enqueue(byte kind, char key)
    {
        // add event description and enqueue
        kinds[writeIndex] = kind;
        keys[writeIndex]  = key;

        if ((++ writeIndex) == keys.length) writeIndex = 0;

        // update 'pending' flag
        pending   = true;


    }

    private void    advanceRead()
    {
        if ((++ readIndex) == keys.length) readIndex = 0;

        // update 'pending' flag
        pending   = (readIndex != writeIndex);

    }
}
