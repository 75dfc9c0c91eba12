/*
 * Holds four 13-entry float tables named after speed units, filled once in the static block and
 * read by index, plus a formatter that prints a float with at most one decimal.
 */
package app.weather.ui.util;

import java.util.Locale;

public class FloatTables {
    /**
     * In each table, entries 0 to 11 rise strictly, while entry 12 holds a small value (1, or 0.1
     * in msTable), so only indices 0 to 11 form an ascending run.
     */
    public static float[] kmhTable = new float[13], mphTable = new float[13], msTable = new
          float[13], ktTable = new float[13];

    static {
        kmhTable[0] = 3f;
        kmhTable[1] = 6f;
        kmhTable[2] = 12f;
        kmhTable[3] = 20f;
        kmhTable[4] = 29f;
        kmhTable[5] = 39f;
        kmhTable[6] = 50f;
        kmhTable[7] = 62f;
        kmhTable[8] = 75f;
        kmhTable[9] = 89f;
        kmhTable[10] = 103f;
        kmhTable[11] = 118f;
        kmhTable[12] = 1f;

        mphTable[0] = 2f;
        mphTable[1] = 4f;
        mphTable[2] = 8f;
        mphTable[3] = 13f;
        mphTable[4] = 19f;
        mphTable[5] = 25f;
        mphTable[6] = 32f;
        mphTable[7] = 39f;
        mphTable[8] = 47f;
        mphTable[9] = 55f;
        mphTable[10] = 64f;
        mphTable[11] = 73f;
        mphTable[12] = 1f;

        msTable[0] = 0.3f;
        msTable[1] = 1.6f;
        msTable[2] = 3.4f;
        msTable[3] = 5.6f;
        msTable[4] = 8.0f;
        msTable[5] = 10.8f;
        msTable[6] = 13.9f;
        msTable[7] = 17.2f;
        msTable[8] = 20.8f;
        msTable[9] = 24.5f;
        msTable[10] = 28.5f;
        msTable[11] = 32.7f;
        msTable[12] = 0.1f;

        ktTable[0] = 1f;
        ktTable[1] = 4f;
        ktTable[2] = 7f;
        ktTable[3] = 11f;
        ktTable[4] = 17f;
        ktTable[5] = 22f;
        ktTable[6] = 28f;
        ktTable[7] = 34f;
        ktTable[8] = 41f;
        ktTable[9] = 48f;
        ktTable[10] = 56f;
        ktTable[11] = 64f;
        ktTable[12] = 1f;

    }

    public static String formatFloat(float f) {
        // %.1f rounds to one decimal with a dot whatever the device locale, and since one digit
        // follows the dot, ".0" matches only a zero tenths digit: 3f gives "3", 10.04f gives "10",
        // 0.3f stays "0.3".
        return String.format(Locale.US, "%.1f", f).replace(".0", "");
    }
}
