package app.dialog;

import java.util.Vector;

import app.dialog.playw.InsultBox.Mid;

/**
 * Loads "word<code>.dat" for the current language into words: one row per line, split on commas
 * into count fields.
 */
public  final   class   WordBank
{
    public String[][]   words;
    private Vector lines;
    private String  currentLine;
    public  int count;

    public  WordBank()
    {
         // create new vector for list of words
         lines = new Vector();

        try
        {
            // load the word file for the current language
            byte[]  fileData = AssetLoader.getInstance().loadBytes("word" + Mid.languageCodes[Mid.countryIndex] + ".dat");
            String  fileText = new String(fileData, "UTF-8");

            // extract lines from string
            int     pointer = 0;

            // A carriage return before the newline stays in the line.
            while (fileText.indexOf("\n", pointer) != -1)
            {
                // add line to vector 'lines'
                lines.addElement(fileText.substring(pointer,
                    fileText.indexOf("\n", pointer)));

                // get index of next line
                pointer = fileText.indexOf("\n", pointer) + 1;
            }
            // a last line with no trailing newline is a row too
            if (pointer < fileText.length())
                lines.addElement(fileText.substring(pointer));
            System.gc();
        }

        catch (Exception e)
        {
            // On failure the exception is only printed; lines stays empty, so words gets zero
            // rows.
            e.printStackTrace();
        }

        // initialize the 'count' attribute
        switch (Mid.countryIndex)
        {
            // Languages 0 and 2 have four fields per line, 1, 3 and 4 have three; any other value
            // leaves count at 0.
            case 0:
            case 2:   count = 4;
            break;

            case 1:
            case 3:
            case 4:   count = 3;
            break;
        }


        // initialize 2D string array
        words = new String[lines.size()][count];

        // populate array with values from each line
        for (int index = 0; index < lines.size(); ++index)
        {
            // get current line
            currentLine = (String)lines.elementAt(index);
            int     fieldStart      = 0,
                    nextSeparator   = currentLine.indexOf(",");

            // split the line into its columns
            for (int column = 0; column < count; ++column)
            {
                // no further separator: value runs to the end of the line
                if (nextSeparator == -1)
                    words[index][column] =
                        currentLine.substring(fieldStart,
                        currentLine.length());

                // else, value ends at the next separator
                else
                    words[index][column] =
                        currentLine.substring(fieldStart, nextSeparator);

                // get index of next separator
                fieldStart      = nextSeparator + 1;
                // Fields beyond the last column are ignored.
                nextSeparator   =
                    currentLine.indexOf(",", fieldStart);
            }
        }
        lines   = null;
    }
}
