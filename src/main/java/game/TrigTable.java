/*
 * Converts a heading in whole degrees and a distance into a screen point using fixed-point sine
 * and cosine tables instead of floating point. offsetPoint passes the angle to sin and cos, which
 * normalize it, fold it into the 0 to 90 quadrant, pick the nearest 5 degree entry and set the
 * sign. The table value then scales the distance and is rounded back to pixels.
 */
package game;

public final class TrigTable {
    // values scaled by 10000, in 5 degree steps from 0 to 90
    public static int[] sinTable = new int[]{0, 871, 1736, 2588, 3420, 4226, 5000, 5735, 6428, 7071, 7660, 8192, 8660, 9060, 9397, 9659, 9848, 9962, 10000};
    public static int[] cosTable = new int[]{10000, 9962, 9848, 9659, 9397, 9060, 8660, 8192, 7660, 7071, 6428, 5735, 5000, 4226, 3420, 2588, 1736, 871, 0};

    /**
     * Brings any int angle into 0..359 in steps of 360, so -30 becomes 330 and 725 becomes 5; the
     * loop runs longer for larger angles.
     */
    private static int normalizeAngle(int angle) {
        if (angle < 0) {
            while (angle < 0) {
                angle += 360;
            }
        } else if (angle >= 360) {
            while (angle >= 360) {
                angle -= 360;
            }
        }
        return angle;
    }

    private static int sin(int angle) {
        angle = normalizeAngle(angle);
        if (angle >= 0 && angle <= 90) {
            // Adding 2 before dividing by 5 picks the nearest table step: an angle of 47 gives
            // index 9, the 45 degree entry 7071.
            return sinTable[(angle + 2) / 5];
        }
        if (angle > 90 && angle <= 180) {
            return sinTable[(180 - angle + 2) / 5];
        }
        if (angle > 180 && angle <= 270) {
            return -sinTable[(angle - 180 + 2) / 5];
        }
        if (angle > 270 && angle < 360) {
            return -sinTable[(360 - angle + 2) / 5];
        }
        return -1;
    }

    private static int cos(int angle) {
        angle = normalizeAngle(angle);
        if (angle >= 0 && angle <= 90) {
            return cosTable[(angle + 2) / 5];
        }
        if (angle > 90 && angle <= 180) {
            return -cosTable[(180 - angle + 2) / 5];
        }
        if (angle > 180 && angle <= 270) {
            return -cosTable[(angle - 180 + 2) / 5];
        }
        if (angle > 270 && angle <= 360) {
            return cosTable[(360 - angle + 2) / 5];
        }
        return -1;
    }

    public static int[] offsetPoint(int x, int y, int angle, int distance) {
        int[] result = new int[2];
        // Angle 0 moves straight up, since y decreases, and 90 moves right; adding 5000, or -5000 for a
        // negative product, before dividing by 10000 rounds half away from zero, so angle 90 with
        // distance 10 gives x + 10 and y unchanged, and angle 270 gives x - 10.
        result[0] = x + (TrigTable.sin(angle) * distance + (TrigTable.sin(angle) * distance < 0 ? -5000 : 5000)) / 10000;
        result[1] = y - (TrigTable.cos(angle) * distance + (TrigTable.cos(angle) * distance < 0 ? -5000 : 5000)) / 10000;
        return result;
    }
}
