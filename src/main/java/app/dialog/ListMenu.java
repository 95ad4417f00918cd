package app.dialog;

import javax.microedition.lcdui.Graphics;

public final class ListMenu
{
    public  static  int     arrowAreaHeight                 = 12;

    // layout
    public  int         margin                  = 2,
                        innerSize               = arrowAreaHeight - (margin << 1);

    // scroll-container attributes
    public  int         mode;
    public  static  int     regionX,
                        viewY,
                        regionWidth,
                        viewHeight;
    public  static  int[]      rowHeights;
    public  int         scrollMode;

    private static  int         totalLength,
                        gap;
    private long        lastTime;
    public  boolean     showSelection;
    private static final int    STEP_SELECTION  = 0,
                        SCROLL_PIXELS   = 1;

    // runtime attributes
    public  int         selected,
                        heldDirection            = -1,
                        firstVisible,
                        lastVisible,
                        scrollOffset            = -1;

    public final void setup(int listMode, int[] viewBounds, int numCells, int itemHeight, int gap, boolean shrinkToFit, int scrollMode, int firstRow, int firstScrollY)
    {
        int[]  itemSizes           = new int[numCells];
        int    nextBlock           = 0;

        while (nextBlock < itemSizes.length)
            itemSizes[nextBlock ++] = itemHeight;

        configureAll(listMode, viewBounds, itemSizes, gap, shrinkToFit, scrollMode, firstRow, firstScrollY);
    }

    public final void setup(int listMode, int[] viewBounds, int[] itemSizes, int gap, boolean shrinkToFit, int scrollMode)
    {
        configureAll(listMode, viewBounds, itemSizes, gap, shrinkToFit, scrollMode, 0, -1);
    }

    private void configureAll(int listMode, int[] viewBounds, int[] iSizes, int gap, boolean shrinkToFit, int scrollMode, int firstRow, int firstScrollY)
    {
        this.mode       = listMode;
        regionX         = viewBounds[0];
        viewY           = viewBounds[1] + arrowAreaHeight;
        regionWidth     = viewBounds[2];
        viewHeight      = (viewBounds[3] - (arrowAreaHeight << 1));
        rowHeights      = iSizes;
        ListMenu.gap  = gap;
        this.scrollMode = scrollMode;
        showSelection = true;

        if (this.scrollMode == SCROLL_PIXELS)
            showSelection = true;

        selected        = firstRow;
        firstVisible    = 0;
        scrollOffset    = firstScrollY;

        // initialize total length
        totalLength = totalSizeUpTo(rowHeights.length - 1, true);

        // check if all regions are uniform
        boolean canShrinkViewport = true;

        // check for uniform heights
        int itemHeight              = iSizes[0];
        int nextGroup               = 1;

        while ((nextGroup < iSizes.length) && canShrinkViewport)
            if (itemHeight != iSizes[nextGroup++])
                canShrinkViewport = false;

        if (totalLength <= viewHeight)
            scrollOffset = viewY + ((viewHeight - totalLength) >> 1);
        else
        {
            // shrink view-area to fit items integrally
            if (shrinkToFit && canShrinkViewport)
            {
                int     itemsToShow         = viewHeight / (iSizes[0] + gap),
                        integralHeight      = itemsToShow * (iSizes[0] + gap);
                integralHeight +=   ((integralHeight + iSizes[0]) <= viewHeight)
                                                                        ? iSizes[0]
                                                                        : -gap;
                viewY           += (viewHeight - integralHeight) >> 1;
                viewHeight      =   integralHeight;
            }

            // set-up item offsets
            if (scrollOffset == -1)
                scrollOffset = viewY - totalSizeUpTo(firstVisible - 1, true);
        }

        updateVisibleRange();
    }

    private void updateVisibleRange()
    {
        firstVisible = -1;
        lastVisible = rowHeights.length - 1;
        int     nextRow = scrollOffset;

        for (int itemIndex = 0; itemIndex < rowHeights.length; ++itemIndex)
        {
            if (firstVisible == -1)
                if ((nextRow + rowHeights[itemIndex]) > viewY)
                    firstVisible = itemIndex;

            if (nextRow >= (viewY + viewHeight))
            {
                lastVisible = itemIndex - 1;
                break;
            }

            nextRow      += rowHeights[itemIndex] + gap;
        }
    }

    private static int totalSizeUpTo(int upTo, boolean withTrailingGap)
    {
        int     total = 0;

        for (int itemIndex = 0; ((itemIndex <= upTo) && (itemIndex < rowHeights.length)); ++itemIndex)
        {
            total += rowHeights[itemIndex];

            if (itemIndex < (rowHeights.length - 1))
                if ((itemIndex < upTo)|| withTrailingGap)
                    total += gap;
        }

        return total;
    }

    public final void update(long millis)
    {
        if (heldDirection == -1)
            return;

        if (((scrollMode == STEP_SELECTION) && ((millis - lastTime) > 400)) || (scrollMode == SCROLL_PIXELS))
            step(millis, heldDirection);
    }

    private void step(long millis, int direction)
    {
        lastTime  = millis;
        this.heldDirection = direction;

        if (this.scrollMode == STEP_SELECTION)
        {
            int     selectedEdge;

            if (this.heldDirection == 0)
            {
                if (selected < (rowHeights.length - 1))
                {
                    ++selected;
                }

                if ((totalLength > viewHeight) && (selected >= lastVisible))
                {
                    lastVisible = selected + 1;

                    if (lastVisible > (rowHeights.length - 1))
                        lastVisible = rowHeights.length - 1;
                }
                else
                    if (!((selected >= (lastVisible - 1))
                    && ((scrollOffset + totalSizeUpTo(lastVisible, false)) > (viewY + viewHeight))))
                    return;

                // move view by item length
                scrollOffset = viewY + viewHeight - totalSizeUpTo(lastVisible, false);
                selectedEdge = totalSizeUpTo(selected - 1, true);

                if ((scrollOffset + selectedEdge) < viewY)
                    scrollOffset = viewY - selectedEdge;

                if (scrollOffset > viewY)
                    scrollOffset = viewY;
            }
            else
                if (this.heldDirection == 1)
            {
                if (selected > 0)
                {
                    --selected;
                }

                if ((totalLength > viewHeight) && (selected <= firstVisible))
                {
                    firstVisible = selected - 1;

                    if (firstVisible < 0)
                        firstVisible = 0;
                }
                else
                    if (!((selected == (firstVisible + 1))
                    && ((scrollOffset + totalSizeUpTo(firstVisible - 1, false)) < viewY)))
                    return;

                // move view by item length
                scrollOffset = viewY - totalSizeUpTo(firstVisible - 1, true);

                if ((scrollOffset + (selectedEdge = totalSizeUpTo(selected, false)))
                > (viewY + viewHeight))
                    scrollOffset = viewY + viewHeight - selectedEdge;

                if (scrollOffset + totalLength < viewY + viewHeight)
                    scrollOffset = viewY;
            }
        }
        else
            if ((this.scrollMode == SCROLL_PIXELS) && (totalLength > viewHeight))
        {
            if (this.heldDirection == 0)
            {
                scrollOffset -= 2;

                if (scrollOffset + totalLength < viewY + viewHeight)
                    scrollOffset = viewY + viewHeight - totalLength;
            }
            else
                if (this.heldDirection == 1)
            {
                scrollOffset += 2;

                if (scrollOffset > viewY)
                    scrollOffset = viewY;
            }
        }

        updateVisibleRange();
    }



    public final void handleKey(char keyDown, long millis)
    {

        heldDirection = -1;

        switch (keyDown)
        {
            case '\u0006':
            case '8':   // move to the next item
                step(millis, 0);
                break;

            case '\u0005':
            case '2':   // move to the previous item
                step(millis, 1);
                break;

            default:
                ;
        }
    }

    public final void reset()
    {
        heldDirection = -1;
    }

    public final int firstVisibleY()
    {
        int     startY                      = scrollOffset;

        for (int itemIndex = 0; itemIndex < firstVisible; ++itemIndex)
            startY += rowHeights[itemIndex] + gap;

        return startY;
    }

    public  static  int rowHeight(int at)
    {
        int     span                = rowHeights[at];
        span += gap;
        return span;
    }

    public final void paint(Graphics g)
    {
        g.setClip(0, 0, 240, 320);

        if (firstVisible > 0)
            drawArrow(g, regionX + (regionWidth >> 1), viewY - arrowAreaHeight + margin,
            innerSize, true, 0x3C138E);

        if (lastVisible < (rowHeights.length - 1))
            drawArrow(g, regionX + (regionWidth >> 1), viewY + viewHeight
            + margin  + 4, innerSize, false, 0x3C138E);

        g.setColor(-16777216);
    }

    private static void drawArrow(Graphics g, int x, int y, int side, boolean upward, int colour)
    {
        g.setColor(colour);
        int     tipRow = 0;

        if (!upward)
            tipRow = side - 1;

        for (int row = 0; row < side; ++row)
            g.drawLine(x - (tipRow - row), y + row, x + (tipRow - row), y + row);
    }
}
