/*
 * Bootstraps a MIDlet that reads launcher properties into static settings, restores and saves a
 * small enciphered state record, and hands control to a GameCore menu on its own thread. The first
 * startApp starts that thread. run calls initSettings, which loads the saved record, reads
 * properties, may detect a country from msisdn and filters the main menu; run then runs the menu
 * and quits when it returns. Saved state is written as length-prefixed strings plus a long and an
 * int, enciphered in 8-byte blocks by cipherBlock, and kept as the one record of the store
 * "ud_box". Settings live in public static fields shared with other classes, so instance must be
 * set before getAppProperty or initSettings is used.
 */
package app.dialog.playw.InsultBox;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Mid extends MIDlet implements Runnable
{
    /**
     * Looks the property up through the static instance and returns defaultValue when it is
     * absent, so startApp must have set instance first.
     */
    private static String getAppProperty(String propertyName, String defaultValue)
    {
        String returnValue = instance.getAppProperty(propertyName);
        if (returnValue == null)
        {
            returnValue = defaultValue;
        }
        return returnValue;
    }

    /**
     * Reads the launcher properties for game number index+1, so index 0 reads GMG-Game1-*. It
     * picks the country's field from Name and Desc and turns underscores into spaces. Desc falls
     * back to the URL, and when the text equals the URL the field pick and replacement are
     * skipped, so a bare URL is shown unchanged. The image is loaded from under /gmgimages/ only
     * when an Image property exists.
     */
    public static app.dialog.GameCore.GameInfo loadGameInfo(int index)
    {
        app.dialog.GameCore.GameInfo gameInfo = new app.dialog.GameCore.GameInfo();
        gameInfo.title = getAppProperty("GMG-Game" + (index + 1) + "-Name", "");
        gameInfo.title = getCountryField(gameInfo.title);
        gameInfo.title = app.dialog.GameCore.replaceAll(gameInfo.title, "_", " ");
        gameInfo.url = getAppProperty("GMG-Game" + (index + 1) + "-URL", "");
        gameInfo.text = getAppProperty("GMG-Game" + (index + 1) + "-Desc", gameInfo.url);
        if (gameInfo.url.compareTo(gameInfo.text) != 0)
        {
            gameInfo.text = getCountryField(gameInfo.text);
            gameInfo.text = app.dialog.GameCore.replaceAll(gameInfo.text, "_", " ");
        }
        String imageUrl = getAppProperty("GMG-Game" + (index + 1) + "-Image", null);

        if (imageUrl != null)
        {
            gameInfo.image = app.dialog.AssetLoader.loadImagePrefixed("/gmgimages/" + imageUrl, false);
        }
        return gameInfo;
    }

    /**
     * Returns the countryIndex-th field of a ';'-separated list, counted from zero. For "A;B;C"
     * with countryIndex 2 the loop strips "A;" and "B;" and returns "C". With countryIndex -1 the
     * loop is skipped and "A" is returned. With too few fields, e.g. "A;B" and index 3, the loop
     * stops at the last field and returns "B".
     */
    private static String getCountryField(String fields)
    {
        String countryFirstField = fields;
        int fieldNo;
        for (fieldNo = 0; fieldNo < countryIndex; fieldNo++)
        {
            int separatorPos = countryFirstField.indexOf(";");
            if (separatorPos != -1)
            {
                countryFirstField = countryFirstField.substring(separatorPos + 1, countryFirstField.length());
            }
            else
            {
                // No separator is left, so the counter jumps to the end and the last field is
                // kept.
                fieldNo = countryIndex;
            }
        }

        // Cuts off whatever follows the chosen field.
        int separatorPos = countryFirstField.indexOf(";");

        if (separatorPos != -1)
        {
            countryFirstField = countryFirstField.substring(0, separatorPos);
        }
        return countryFirstField;
    }

    /**
     * Writes the fields in the order loadState reads them back: three strings, each with a
     * one-byte length prefix, then timestamp as a long and countryIndex as an int. Failures are
     * printed and not rethrown.
     */
    public static void saveState()
    {
        try
        {
            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream dos = new java.io.DataOutputStream(baos);

            dos.write(encodeString(msisdn));
            dos.write(encodeString(boxStringTwo));
            dos.write(encodeString(boxStringThree));
            dos.writeLong(timestamp);
            dos.writeInt(countryIndex);
            writeRecord("ud_box", baos);
            dos.close();
            baos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fields in the order saveState wrote them. When the store is missing,
     * openRecordStream returns null; readString then yields "" for each string and readLong
     * throws. The catch resets every field to its default and writes a fresh record, so the next
     * start finds one.
     */
    public static void loadState()
    {
        try
        {
            java.io.DataInputStream dis = openRecordStream("ud_box");

            msisdn = readString(dis);
            boxStringTwo = readString(dis);
            boxStringThree = readString(dis);
            timestamp = dis.readLong();
            countryIndex = dis.readInt();
        }
        catch (Exception e)
        {
            msisdn = "";
            boxStringTwo = "";
            boxStringThree = "";
            timestamp = System.currentTimeMillis();
            countryIndex = -1;
            saveState();
        }
    }

    /**
     * The first call records the instance and display and starts run on a new thread. Later calls,
     * as after a pause, only bring the menu canvas back once run has created it.
     */
    public void startApp()
    {
        if (instance == null)
        {
            instance = this;
            display = Display.getDisplay(this);
            thread = new Thread(this);
            thread.start();
        }
        if (menuCanvas != null)
        {
            display.setCurrent(menuCanvas);
        }
    }

    /**
     * Lets the menu canvas react to the pause through its hideNotify.
     */
    public void pauseApp()
    {
        if (menuCanvas != null)
        {
            menuCanvas.hideNotify();
        }
    }


    /**
     * Makes sure a GameCore exists before the static shutdownGame runs, then drops the canvas so a
     * later startApp does not show it.
     */
    public void destroyApp(boolean unconditional)
            throws javax.microedition.midlet.MIDletStateChangeException
    {
        if (menuCanvas == null)
        {
            menuCanvas = new app.dialog.GameCore();
        }
        app.dialog.GameCore.shutdownGame();
        menuCanvas = null;
    }

    /**
     * Destroys unconditionally and tells the platform the MIDlet is gone. Clearing instance means
     * a fresh startApp would initialise again.
     */
    public final void quit()
    {
        try
        {
            destroyApp(true);
            notifyDestroyed();
        }
        catch (javax.microedition.midlet.MIDletStateChangeException me)
        {
            me.printStackTrace();
        }
        instance = null;
    }

    /**
     * run blocks until the menu finishes, then the MIDlet shuts itself down.
     */
    public void run()
    {
        // Settings load first, so the static flags and the filtered screenItems[0] are ready
        // before the menu is created and run.
        initSettings();
        if (menuCanvas == null)
        {
            menuCanvas = new app.dialog.GameCore();
            display.setCurrent(menuCanvas);
        }
        menuCanvas.run();
        quit();
    }

    public final void initSettings()
    {
        appVersion = instance.getAppProperty("MIDlet-Version");
        loadState();
        // Overwrites the msisdn just restored by loadState. With no zedid property it becomes "",
        // and detectCountry below then returns -1.
        msisdn = getAppProperty("zedid", "");
        String offTariff = getAppProperty("pw_cu", "NONE");
        gmgMode = getAppProperty("GMG-Mode", "off");
        gmgUrl = getAppProperty("GMG-URL", "");
        gmgLocation = getAppProperty("GMG-Location", "menu");
        String gmg_type = getAppProperty("GMG-Type", "static");

        gmgAppState = getAppProperty("GMG-AppState", "closed");
        String gprsMode = getAppProperty("WAP-Connection", "enabled");
        String serviceId = getAppProperty("serviceid", "2");
        pgServer = this.getAppProperty("pg_server");
        String pg2Server = this.getAppProperty("pg2_server");
        String pg2Port = this.getAppProperty("pg2_port");
        String sflags = instance.getAppProperty("sflags");
        String sourceid = getAppProperty("sourceid", "");
        String sourcecountry = getAppProperty("sourcecountry", "");
        String rapscode = getAppProperty("rapscode", "");
        String optextendeddata = getAppProperty("optextendeddata", "");
        moreGamesInfoUrl = getAppProperty("mginfourl", "");
        String pwcuOperation = getAppProperty("zggwoperation", "5");
        initialised = true;

        // Detection runs only while no country is stored. A successful result is saved, so later
        // starts keep it even if zedid changes or is removed.
        if ((countryIndex == -1) && (detectCountry() != -1))
        {
            saveState();
        }

        System.out.println("more games 11==" + instance.getAppProperty("gmg_mode"));
        // gmgModeOff becomes false only for the exact values "on" or "ON"; any other value, or a
        // missing gmg_mode property, leaves it true.
        if (instance.getAppProperty("gmg_mode") != null)
        {
            if (this.getAppProperty("gmg_mode").equals("on") || this.getAppProperty("gmg_mode").equals("ON"))
            {
                gmgModeOff = false;
            }
            else {
            	gmgModeOff = true;
            }
        }
        else
        {
        	gmgModeOff = true;
        }
        
        System.out.println("here in more games==" + gmgModeOff);

        // In "on" or "slideshow" mode, games count as available when either GMG-URL or mginfourl
        // is set. GMG-Location then chooses at most one of menu, boot or exit placement.
        if (gmgMode.equals("on") || gmgMode.equals("slideshow"))
        {

            System.out.println("Here inside IFIFIFIFIFFI @@@@@@@@@@@@@@@@@@@@@@@@@@@@");

            hasGames = (!gmgUrl.equals("") || !moreGamesInfoUrl.equals(""));
            slideshowMode = gmgMode.equals("slideshow");
            appStateOpen = gmgAppState.equals("open");
            showInMenu = (hasGames && gmgLocation.equals("menu"));
            showOnBoot = (hasGames && gmgLocation.equals("boot"));
            showOnExit = (hasGames && gmgLocation.equals("exit"));

            if (slideshowMode)
            {
                // A non-numeric GMG-Slide-Amount makes parseInt throw NumberFormatException, and
                // nothing in initSettings catches it.
                slideAmount = Integer.parseInt(getAppProperty("GMG-Slide-Amount", "0"));
            }
            // A non-empty GMG-URL takes precedence over mginfourl as the more-games address.
            if (!gmgUrl.equals(""))
            {
                moreGamesInfoUrl = gmgUrl;
            }
        }
        else
        {
            System.out.println("Here inside else @@@@@@@@@@@@@@@@@@@@@@@@@@@@");

            // With at least three sflags characters, every more-games placement is switched off.
            // Shorter or missing sflags leave the flags at their current values.
            if ((sflags != null) && (sflags.length() >= 3))
            {
                hasGames = false;
                slideshowMode = false;

                showInMenu = hasGames;
                showOnBoot = false;
                showOnExit = false;

                appStateOpen = gmgAppState.equals("open");
            }
            buildPageUrl(0);
        }
        // Runs in both branches, so item 19 is dropped whenever more games are off or not placed
        // in the menu.
        filterMenuItems();

        if ((sflags != null) && (sflags.length() >= 3))
        {
            // The third character of sflags sets secretCodeEnabled, and only the value '1' turns it on.
            secretCodeEnabled = sflags.charAt(2) == '1';
        }
    }

    /**
     * Rebuilds screenItems[0] in place, dropping item 19 when more games are not shown in the menu.
     * The size computed above must equal the number of items kept, or the copy below goes out of
     * bounds.
     */
    public static void filterMenuItems()
    {

        int menuItemCount = app.dialog.GameCore.screenItems[0].length;
        if ((!hasGames) || (!showInMenu))
        {
            menuItemCount--;
        }
        if ((!initialised))
        {
            menuItemCount--;
        }

        short[] newMenuItemsArray = new short[menuItemCount];
        int keptCount = 0;
        for (int i = 0; i < app.dialog.GameCore.screenItems[0].length; i++)
        {
            // item 19 (more games) is only kept when it is shown in the menu
            if (((!hasGames) || (!showInMenu)) &&
                    (app.dialog.GameCore.screenItems[0][i] == 19))
            {
                continue;
            }

            // keptCount advances only for kept items, so the survivors are packed to the front in
            // their original order.
            newMenuItemsArray[keptCount] = app.dialog.GameCore.screenItems[0][i];
            keptCount++;
        }
        app.dialog.GameCore.screenItems[0] = newMenuItemsArray;
    }


    public static String buildPageUrl(int offTariff)
    {
        StringBuffer url = new StringBuffer("http://");

        url.append(pgServer);
        url.append("/pg/");
        switch (offTariff)
        {
            case 0:
                url.append("miv3");
                break;
            case 1:
                url.append("dg");
        }
        return url.toString();
    }

    /**
     * Parses the first three characters of msisdn as a number, maps it to a countryIndex and
     * stores it. "353..." gives 353 and index 0, "033..." gives 33 and index 1, and an unlisted
     * prefix sets -1. Input shorter than three characters or non-numeric, such as "+44", returns
     * -1 without changing countryIndex.
     */
    public static int detectCountry()
    {
        try
        {
            if ((msisdn == null) || (msisdn.equals("")) || (msisdn.length() < 3))
            {
                return -1;
            }
            switch (Integer.parseInt(msisdn.substring(0, 3)))
            {
                case 33:
                    countryIndex = 1;
                    break;
                case 44:
                case 353:
                    countryIndex = 0;
                    break;
                case 49:
                    countryIndex = 2;
                    break;
                case 1:
                case 27:
                    countryIndex = 0;
                    break;
                case 39:
                    countryIndex = 3;
                    break;
                case 34:
                    countryIndex = 4;
                    break;
                default:
                    countryIndex = -1;
            }
        }
        catch (Exception e)
        {
            return -1;
        }
        return countryIndex;
    }

    public static void writeRecord(String name,
                                   java.io.ByteArrayOutputStream baos)
    {
        storeRecord(name, baos.toByteArray());
        try
        {
            baos.close();
        }
        catch (java.io.IOException ioe)
        {
            ioe.printStackTrace();
        }
    }

    /**
     * Opens or creates the named store, deletes every existing record and adds the enciphered data
     * as a single record, so a successful call leaves exactly one record. Errors are printed, not
     * rethrown.
     */
    public static void storeRecord(String name, byte[] data)
    {
        try
        {
            javax.microedition.rms.RecordStore rs;
            rs = javax.microedition.rms.RecordStore.openRecordStore(name, true);
            javax.microedition.rms.RecordEnumeration re;
            re = rs.enumerateRecords(null, null, false);
            while (re.hasNextElement())
            {
                rs.deleteRecord(re.nextRecordId());
            }
            byte[] encryptedData = encrypt(data);
            rs.addRecord(encryptedData, 0, encryptedData.length);
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns a stream over the deciphered first record of the named store. It returns null if the
     * store does not exist, is empty or any step fails. The stream reads from an in-memory array,
     * so closing the store before returning does not affect it.
     */
    public static java.io.DataInputStream openRecordStream(String name)
    {
        try
        {
            javax.microedition.rms.RecordStore rs =
                    javax.microedition.rms.RecordStore.openRecordStore(name, false);
            javax.microedition.rms.RecordEnumeration re =
                    rs.enumerateRecords(null, null, false);
            byte[] recordData = re.nextRecord();
            byte[] decryptedData = decrypt(recordData);
            java.io.ByteArrayInputStream bais =
                    new java.io.ByteArrayInputStream(decryptedData);
            java.io.DataInputStream dis = new java.io.DataInputStream(bais);
            rs.closeRecordStore();
            return dis;
        }
        catch (Exception e)
        {
        }
        return null;
    }

    public static String readString(java.io.DataInputStream dis)
    {
        try
        {
            // The length byte is signed, so a zero or negative value returns "". Any read error,
            // including a null stream, also returns "".
            int strLen = dis.readByte();
            if (strLen <= 0) return "";
            byte[] word = new byte[strLen];
            for (int i = 0; i < strLen; i++)
            {
                word[i] = dis.readByte();
            }
            // Decodes with the platform default charset, while encodeString writes UTF-8 when
            // available.
            return new String(word);
        }
        catch (Exception e)
        {
        }
        return "";
    }

    /**
     * Prefixes the bytes of str with their count in a single byte, and writes null as "", i.e. a
     * lone 0 byte. For "abc" the result is {3, 'a', 'b', 'c'}. The count is cast to byte, so only
     * lengths up to 127 read back unchanged through readString.
     */
    public static byte[] encodeString(String str)
    {
        byte[] data;
        if (str == null) str = "";
        try
        {
            data = str.getBytes("UTF-8");
        }
        catch (Exception ex)
        {
            // Falls back to the platform default encoding if UTF-8 is not supported.
            data = str.getBytes();
        }
        byte[] retData = new byte[data.length + 1];
        retData[0] = (byte) data.length;
        for (int i = 0; i < data.length; i++)
        {
            retData[i + 1] = data[i];
        }
        return retData;
    }

    public static Display display;
    public static Thread thread;
    /**
     * Set on the first startApp and cleared by quit; the static property helpers read through it.
     */
    public static Mid instance;
    public static app.dialog.GameCore menuCanvas;
    public static String msisdn = "";
    public static String boxStringTwo = "";
    public static String boxStringThree = "";
    public static String appVersion;
    public static String moreGamesInfoUrl = "";
    public static String gmgMode = "";
    public static String gmgUrl = "";
    public static String gmgLocation = "";
    public static String gmgAppState = "";
    /**
     * Set to the current time only when no saved state could be read, then persisted with the rest
     * of the record.
     */
    public static long timestamp = 0;
    public static String pgServer;

    public static boolean initialised = false;
    public static boolean hasGames = false;
    public static boolean slideshowMode = false;
    public static boolean appStateOpen = false;
    public static boolean showOnBoot = false;
    public static boolean showInMenu = false;
    public static boolean showOnExit = false;
    public static boolean gmgModeOff = true;
    public static boolean secretCodeEnabled = false;
    /**
     * Taken from GMG-Slide-Amount, and only in slideshow mode.
     */
    public static int slideAmount = 0;
    public static boolean musicEnabled = false;
    public static short[] languageMenuItems = {0, 1, 2,
            3,
            4};

    /**
     * Five display names in the same order as languageCodes.
     */
    public final static String[] languageNames =
            {
                    "ENGLISH",
                    "FRAN\u00c7AIS",
                    "DEUTSCH",
                    "ITALIANO",
                    "ESPA\u00d1OL"};


    public static String[] languageCodes =
            {
                    "en", "fr", "de", "it", "es"};


    /**
     * -1 means no country is known, in which case getCountryField returns the first field. The
     * value is persisted by saveState.
     */
    public static int countryIndex = -1;

    // XTEA algorithm implementation for data encryption/decryption in RMS
    public static int[] xteaKey = {0, 0, 0, 0};

    /**
     * Pads the input with zero bytes up to a multiple of 8 and enciphers each 8-byte block
     * independently. 13 input bytes become 2 blocks and 16 output bytes, and an empty input yields
     * an empty array.
     */
    public static final byte[] encrypt(byte[] inputData)
    {
        int blocks = inputData.length / 8;
        if (inputData.length % 8 > 0) blocks++;
        byte[] plainBlock = new byte[blocks * 8];
        System.arraycopy(inputData, 0, plainBlock, 0, inputData.length);
        byte[] encoded = new byte[plainBlock.length];
        for (int i = 0; i < blocks; i++)
        {
            System.arraycopy(cipherBlock(plainBlock, i * 8, false), 0, encoded, i * 8, 8);
        }
        return encoded;
    }

    /**
     * Reads the 8 bytes at start as two little-endian ints, z from the first four and y from the
     * next four. It runs 32 rounds and writes them back in the same order. inverted false runs the
     * forward loop used by encrypt; true runs the reverse loop used by decrypt.
     */
    public static final byte[] cipherBlock(byte[] data, int start, boolean inverted)
    {
        // The top byte needs no mask, since shifting left by 24 discards the sign-extended bits.
        int z = (((data[start++] & 0xff)) |
                ((data[start++] & 0xff) << 8) |
                ((data[start++] & 0xff) << 16) |
                (data[start++] << 24));
        int y = (((data[start++] & 0xff)) |
                ((data[start++] & 0xff) << 8) |
                ((data[start++] & 0xff) << 16) |
                (data[start] << 24));
        int n = 32;
        int sum = 0;
        int delta = 0x61C88647;

        if (!inverted)
        {
            while (n-- > 0)
            {
                // The key word index comes from the low two bits of sum here, and from bits 11 and
                // 12 in the second half-round.
                z += (y << 4 ^ y >> 5) + y ^ sum + xteaKey[sum & 3];
                sum -= delta;
                y += (z << 4 ^ z >> 5) + z ^ sum + xteaKey[sum >> 11 & 3];
            }
        }
        else
        {
            // decrypt
            sum = -957401312;
            while (n-- > 0)
            {
                y -= (z << 4 ^ z >> 5) + z ^ sum + xteaKey[sum >> 11 & 3];
                sum += delta;
                z -= (y << 4 ^ y >> 5) + y ^ sum + xteaKey[sum & 3];
            }
        }

        // The byte casts keep only the low 8 bits of each shifted value.
        byte[] result = new byte[8];
        result[0] = (byte) z;
        result[1] = (byte) (z >>> 8);
        result[2] = (byte) (z >>> 16);
        result[3] = (byte) (z >>> 24);
        result[4] = (byte) y;
        result[5] = (byte) (y >>> 8);
        result[6] = (byte) (y >>> 16);
        result[7] = (byte) (y >>> 24);
        return result;
    }

    /**
     * Deciphers whole 8-byte blocks only, and any trailing partial block stays as zero bytes. The
     * zero padding added by encrypt comes back too; loadState reads only the fields it expects, so
     * the padding is not read.
     */
    public static byte[] decrypt(byte[] inputData)
    {
        byte[] plainBlocks = new byte[inputData.length];
        int blocks = inputData.length / 8;
        for (int i = 0; i < blocks; i++)
        {
            System.arraycopy(cipherBlock(inputData, i * 8, true), 0, plainBlocks, i * 8, 8);
        }
        return plainBlocks;
    }

    /**
     * @param keyCode Key code for pressed key
     * @return Key identifier
     */
    public static char mapKeyCode(int keyCode)
    {
        // Key codes -1 to -8 map to fixed identifiers, for example -5 gives 2 and -6 gives 0.
        // Every other code, including all positive ones, gives 8.
        switch (keyCode)
        {
            case -1:
                return 5;
            case -2:
                return 6;
            case -3:
                return 3;
            case -4:
                return 4;
            case -5:
                return 2;
            case -6:
                return 0;
            case -7:
                return 1;
            case -8:
                return 9;
        }
        return 8;
    }

}
