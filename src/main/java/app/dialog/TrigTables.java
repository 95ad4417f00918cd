/*
 * Approximates sine and cosine from integer tables sampled every 5 degrees over 0 to 90 and scaled
 * by 10000, so 7071 means 0.7071; any angle is folded into 0..359 and mapped onto the first
 * quadrant by symmetry, with the sign restored.
 */
package app.dialog;

public final class TrigTables {

    public static int[] sineTable = {0, 871, 1736, 2588, 3420, 4226, 5000, 5735, 6428, 7071, 7660, 8192, 8660, 9060, 9397, 9659, 9848, 9962, 10000};
    public static int[] cosineTable = {10000, 9962, 9848, 9659, 9397, 9060, 8660, 8192, 7660, 7071, 6428, 5735, 5000, 4226, 3420, 2588, 1736, 871, 0};

    /**
     * Steps by 360 until in range, so -30 becomes 330 and 725 becomes 5.
     */
    private static int normalizeAngle(int deg) {
        if (deg < 0) {
            while (deg < 0) {
                deg += 360;
            }
        } else if (deg >= 360) {
            while (deg >= 360) {
                deg -= 360;
            }
        }
        return deg;
    }

    private static int sin(int angle) {
        int normalized = normalizeAngle(angle);

        if (normalized >= 0 && normalized <= 90) {
            // Adding 2 before dividing by 5 rounds to the nearest table step: 47 gives index 9 (45
            // degrees), 48 gives index 10 (50 degrees).
            return sineTable[((normalized + 2) / 5)];
        }
        if (normalized > 90 && normalized <= 180) {
            return sineTable[(180 - normalized + 2) / 5];
        }
        if (normalized > 180 && normalized <= 270) {
            return -sineTable[(normalized - 180 + 2) / 5];
        }
        if (normalized > 270 && normalized < 360) {
            return -sineTable[(360 - normalized + 2) / 5];
        }
        return -1;
    }

    private static int cos(int angle) {
        int normalized = normalizeAngle(angle);

        if (normalized >= 0 && normalized <= 90) {
            return cosineTable[((normalized + 2) / 5)];
        }
        if (normalized > 90 && normalized <= 180) {
            return -cosineTable[((180 - normalized + 2) / 5)];
        }
        if (normalized > 180 && normalized <= 270) {
            return -cosineTable[((normalized - 180 + 2) / 5)];
        }
        if (normalized > 270 && normalized <= 360) {
            return cosineTable[((360 - normalized + 2) / 5)];
        }
        return -1;
    }

    public static int[] offsetPoint(int x, int y, int angle, int distance) {
        int[] result = new int[2];
        // Angle 0 points up and 90 points right on a y-down screen: angle 90, distance 30 adds
        // (300000+5000)/10000 = 30 to x and nothing to y. Half a unit rounds away from zero, so
        // angle 270 adds (-300000-5000)/10000 = -30.
        result[0] = x + (sin(angle) * distance + (sin(angle) * distance < 0 ? -5000 : 5000)) / 10000;
        result[1] = y - (cos(angle) * distance + (cos(angle) * distance < 0 ? -5000 : 5000)) / 10000;
        return result;
    }
}
