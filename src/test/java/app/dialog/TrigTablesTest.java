/*
 * Checks TrigTables.offsetPoint against sine and cosine values scaled by 10000 in all four
 * quadrants. It also checks how angles outside 0..359 are folded and how angles are rounded to
 * five-degree steps.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrigTablesTest
{
    /**
     * Screen y grows downward, so angle 0 points up and dy is minus the cosine; e.g. 30 degrees
     * gives x 100 + 5000 and y 200 - 8660.
     */
    private static void offset(int angle, int dx, int dy)
    {
        // distance 10000 gives the table value itself (sine to x, cosine up), in every quadrant
        int[] point = TrigTables.offsetPoint(100, 200, angle, 10000);
        assertEquals("x at " + angle, 100 + dx, point[0]);
        assertEquals("y at " + angle, 200 + dy, point[1]);
    }

    @Test
    public void offsetPointUsesTheTablesInEveryQuadrant()
    {
        offset(0, 0, -10000);
        offset(30, 5000, -8660);
        offset(45, 7071, -7071);
        offset(90, 10000, 0);
        offset(120, 8660, 5000);
        offset(180, 0, 10000);
        offset(210, -5000, 8660);
        offset(270, -10000, 0);
        offset(300, -8660, -5000);
    }

    @Test
    public void anglesFoldInto0To359AndRoundToTheNearest5Degrees()
    {
        // -90 folds to 270 and 450 to 90.
        offset(-90, -10000, 0);
        offset(450, 10000, 0);
        // 47 rounds down to 45 and 48 up to 50 (sine 0.7660); 358 rounds to 360, which folds to 0.
        offset(47, 7071, -7071);
        offset(48, 7660, -6428);
        offset(358, 0, -10000);
    }
}
