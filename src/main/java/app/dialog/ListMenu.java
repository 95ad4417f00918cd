package app.dialog;

import javax.microedition.lcdui.Graphics;

public final class ListMenu
{
    public  static  int     regionY                 = 12;

    // layout
    public  int         margin                  = 2,
                        innerSize               = regionY - (margin << 1);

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
    private static final int    VISIBLE         = 0,
                        HORIZONTAL      = 1;

    // runtime attributes
    public  int         selected,
                        pointerIndex            = -1,
                        firstVisible,
                        lastVisible,
                        scrollOffset            = -1;

    public final void setup(int anchor, int[] viewBounds, int numCells, int itemHeight, int gap, boolean shrinkToFit, int mode, int firstRow, int firstScrollY)
    {
        int[]  itemSizes           = new int[numCells];
        int    nextBlock           = 0;

        while (nextBlock < itemSizes.length)
            itemSizes[nextBlock ++] = itemHeight;

        configureAll(anchor, viewBounds, itemSizes, gap, shrinkToFit, mode, firstRow, firstScrollY);
    }

    public final void setup(int anchor, int[] viewBounds, int[] itemSizes, int gap, boolean shrinkToFit, int mode)
    {
        configureAll(anchor, viewBounds, itemSizes, gap, shrinkToFit, mode, 0, -1);
    }

    private void configureAll(int anchor, int[] viewBounds, int[] iSizes, int gap, boolean shrinkToFit, int mode, int firstRow, int firstScrollY)
    {
        this.mode       = anchor;
        regionX         = viewBounds[0];
        viewY           = viewBounds[1] + regionY;
        regionWidth     = viewBounds[2];
        viewHeight      = (viewBounds[3] - (regionY << 1));
        rowHeights      = iSizes;
        ListMenu.gap  = gap;
        this.scrollMode = mode;
        showSelection = true;

        if (this.scrollMode == HORIZONTAL)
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

    private static int totalSizeUpTo(int upTo, boolean upToIndex)
    {
        int     total = 0;

        for (int itemIndex = 0; ((itemIndex <= upTo) && (itemIndex < rowHeights.length)); ++itemIndex)
        {
            total += rowHeights[itemIndex];

            if (itemIndex < (rowHeights.length - 1))
                if ((itemIndex < upTo)|| upToIndex)
                    total += gap;
        }

        return total;
    }

    public final void update(long millis)
    {
        if (pointerIndex == -1)
            return;

        if (((scrollMode == VISIBLE) && ((millis - lastTime) > 400)) || (scrollMode == HORIZONTAL))
            step(millis, pointerIndex);
    }

    private void step(long millis, int direction)
    {
        lastTime  = millis;
        this.pointerIndex = direction;

        if (this.scrollMode == VISIBLE)
        {
            int     side;

            if (this.pointerIndex == 0)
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
                side = totalSizeUpTo(selected - 1, true);

                if ((scrollOffset + side) < viewY)
                    scrollOffset = viewY - side;

                if (scrollOffset > viewY)
                    scrollOffset = viewY;
            }
            else
                if (this.pointerIndex == 1)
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

                if ((scrollOffset + (side = totalSizeUpTo(selected, false)))
                > (viewY + viewHeight))
                    scrollOffset = viewY + viewHeight - side;

                if (scrollOffset + totalLength < viewY + viewHeight)
                    scrollOffset = viewY;
            }
        }
        else
            if ((this.scrollMode == HORIZONTAL) && (totalLength > viewHeight))
        {
            if (this.pointerIndex == 0)
            {
                scrollOffset -= 2;

                if (scrollOffset + totalLength < viewY + viewHeight)
                    scrollOffset = viewY + viewHeight - totalLength;
            }
            else
                if (this.pointerIndex == 1)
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

        pointerIndex = -1;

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
        pointerIndex = -1;
    }

    public final int itemCount()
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
            drawArrow(g, regionX + (regionWidth >> 1), viewY - regionY + margin,
            innerSize, true, 0x3C138E);

        if (lastVisible < (rowHeights.length - 1))
            drawArrow(g, regionX + (regionWidth >> 1), viewY + viewHeight
            + margin  + 4, innerSize, false, 0x3C138E);

        g.setColor(-16777216);
    }

    private static void drawArrow(Graphics g, int x, int y, int side, boolean upward, int colour)
    {
        g.setColor(colour);
        int     from = 0;

        if (!upward)
            from = side - 1;

        for (int pad = 0; pad < side; ++pad)
            g.drawLine(x - (from - pad), y + pad, x + (from - pad), y + pad);
    }
}
