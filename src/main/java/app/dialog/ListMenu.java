package app.dialog;

import javax.microedition.lcdui.Graphics;

public final class ListMenu
{
    public  static  int     itemSize                = 12;

    // layout
    public  int         margin                  = 2,
                        innerSize               = itemSize - (margin << 1);

    // scroll-container attributes
    public  int         anchor;
    public  static  int     viewX,
                        viewY,
                        viewWidth,
                        viewHeight;
    public  static  int[]      itemSizes;
    public  int         mode;

    private static  int         totalLength,
                        gap;
    private long        lastTime;
    public  boolean     active;
    private static final int    VISIBLE         = 0,
                        HORIZONTAL      = 1;

    // runtime attributes
    public  int         index,
                        direction               = -1,
                        firstVisible,
                        lastVisible,
                        offset                  = -1;

    public final void configureUniform(int anchor, int[] viewBounds, int numCells, int itemHeight, int gap, boolean shrinkToFit, int mode, int firstRow, int firstScrollY)
    {
        int[]  itemSizes           = new int[numCells];
        int    nextBlock           = 0;

        while (nextBlock < itemSizes.length)
            itemSizes[nextBlock ++] = itemHeight;

        configureAll(anchor, viewBounds, itemSizes, gap, shrinkToFit, mode, firstRow, firstScrollY);
    }

    public final void configure(int anchor, int[] viewBounds, int[] itemSizes, int gap, boolean shrinkToFit, int mode)
    {
        configureAll(anchor, viewBounds, itemSizes, gap, shrinkToFit, mode, 0, -1);
    }

    private void configureAll(int anchor, int[] viewBounds, int[] iSizes, int gap, boolean shrinkToFit, int mode, int firstRow, int firstScrollY)
    {
        this.anchor     = anchor;
        viewX           = viewBounds[0];
        viewY           = viewBounds[1] + itemSize;
        viewWidth       = viewBounds[2];
        viewHeight      = (viewBounds[3] - (itemSize << 1));
        itemSizes       = iSizes;
        ListMenu.gap  = gap;
        this.mode       = mode;
        active = true;

        if (this.mode == HORIZONTAL)
            active = true;

        index           = firstRow;
        firstVisible    = 0;
        offset          = firstScrollY;

        // initialize total length
        totalLength = totalSizeUpTo(itemSizes.length - 1, true);

        // check if all regions are uniform
        boolean canShrinkViewport = true;

        // check for uniform heights
        int itemHeight              = iSizes[0];
        int nextGroup               = 1;

        while ((nextGroup < iSizes.length) && canShrinkViewport)
            if (itemHeight != iSizes[nextGroup++])
                canShrinkViewport = false;

        if (totalLength <= viewHeight)
            offset = viewY + ((viewHeight - totalLength) >> 1);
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
            if (offset == -1)
                offset = viewY - totalSizeUpTo(firstVisible - 1, true);
        }

        updateVisibleRange();
    }

    private void updateVisibleRange()
    {
        firstVisible = -1;
        lastVisible = itemSizes.length - 1;
        int     nextRow = offset;

        for (int itemIndex = 0; itemIndex < itemSizes.length; ++itemIndex)
        {
            if (firstVisible == -1)
                if ((nextRow + itemSizes[itemIndex]) > viewY)
                    firstVisible = itemIndex;

            if (nextRow >= (viewY + viewHeight))
            {
                lastVisible = itemIndex - 1;
                break;
            }

            nextRow      += itemSizes[itemIndex] + gap;
        }
    }

    private static int totalSizeUpTo(int upTo, boolean upToIndex)
    {
        int     total = 0;

        for (int itemIndex = 0; ((itemIndex <= upTo) && (itemIndex < itemSizes.length)); ++itemIndex)
        {
            total += itemSizes[itemIndex];

            if (itemIndex < (itemSizes.length - 1))
                if ((itemIndex < upTo)|| upToIndex)
                    total += gap;
        }

        return total;
    }

    public final void update(long millis)
    {
        if (direction == -1)
            return;

        if (((mode == VISIBLE) && ((millis - lastTime) > 400)) || (mode == HORIZONTAL))
            step(millis, direction);
    }

    private void step(long millis, int direction)
    {
        lastTime  = millis;
        this.direction = direction;

        if (this.mode == VISIBLE)
        {
            int     side;

            if (this.direction == 0)
            {
                if (index < (itemSizes.length - 1))
                {
                    GameEngine.idleCounter = 0;
                    ++index;
                }

                if ((totalLength > viewHeight) && (index >= lastVisible))
                {
                    lastVisible = index + 1;

                    if (lastVisible > (itemSizes.length - 1))
                        lastVisible = itemSizes.length - 1;
                }
                else
                    if (!((index >= (lastVisible - 1))
                    && ((offset + totalSizeUpTo(lastVisible, false)) > (viewY + viewHeight))))
                    return;

                // move view by item length
                offset = viewY + viewHeight - totalSizeUpTo(lastVisible, false);
                side = totalSizeUpTo(index - 1, true);

                if ((offset + side) < viewY)
                    offset = viewY - side;

                if (offset > viewY)
                    offset = viewY;
            }
            else
                if (this.direction == 1)
            {
                if (index > 0)
                {
                    GameEngine.idleCounter = 0;
                    --index;
                }

                if ((totalLength > viewHeight) && (index <= firstVisible))
                {
                    firstVisible = index - 1;

                    if (firstVisible < 0)
                        firstVisible = 0;
                }
                else
                    if (!((index == (firstVisible + 1))
                    && ((offset + totalSizeUpTo(firstVisible - 1, false)) < viewY)))
                    return;

                // move view by item length
                offset = viewY - totalSizeUpTo(firstVisible - 1, true);

                if ((offset + (side = totalSizeUpTo(index, false)))
                > (viewY + viewHeight))
                    offset = viewY + viewHeight - side;

                if (offset + totalLength < viewY + viewHeight)
                    offset = viewY;
            }
        }
        else
            if ((this.mode == HORIZONTAL) && (totalLength > viewHeight))
        {
            if (this.direction == 0)
            {
                offset -= 2;

                if (offset + totalLength < viewY + viewHeight)
                    offset = viewY + viewHeight - totalLength;
            }
            else
                if (this.direction == 1)
            {
                offset += 2;

                if (offset > viewY)
                    offset = viewY;
            }
        }

        updateVisibleRange();
    }



    public final void onKey(char keyDown, long millis)
    {

        direction = -1;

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

    public final void stop()
    {
        direction = -1;
    }

    public final int getScrollOffset()
    {
        int     scrollOffset                = offset;

        for (int itemIndex = 0; itemIndex < firstVisible; ++itemIndex)
            scrollOffset += itemSizes[itemIndex] + gap;

        return scrollOffset;
    }

    public  static  int getItemSpan(int at)
    {
        int     span                = itemSizes[at];
        span += gap;
        return span;
    }

    public final void paint(Graphics g)
    {
        g.setClip(0, 0, 176, 220);

        if (firstVisible > 0)
            drawArrow(g, viewX + (viewWidth >> 1), viewY - itemSize + margin,
            innerSize, true, 0x3C138E);

        if (lastVisible < (itemSizes.length - 1))
            drawArrow(g, viewX + (viewWidth >> 1), viewY + viewHeight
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
