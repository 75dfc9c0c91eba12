package app.weather.ui.util;

import java.util.Locale;

public class FloatTables {
    /**
     * Four shared, mutable arrays of 13 entries each, filled once in the static block below.
     * Callers read the same arrays.
     */
    public static float[] firstTable = new float[13], secondTable = new float[13], thirdTable = new
          float[13], fourthTable = new float[13];

    static {
        // In each table, entries 0 to 11 rise steadily. Entry 12 breaks that order.
        firstTable[0] = 3f;
        firstTable[1] = 6f;
        firstTable[2] = 12f;
        firstTable[3] = 20f;
        firstTable[4] = 29f;
        firstTable[5] = 39f;
        firstTable[6] = 50f;
        firstTable[7] = 62f;
        firstTable[8] = 75f;
        firstTable[9] = 89f;
        firstTable[10] = 103f;
        firstTable[11] = 118f;
        firstTable[12] = 1f;

        secondTable[0] = 2f;
        secondTable[1] = 4f;
        secondTable[2] = 8f;
        secondTable[3] = 13f;
        secondTable[4] = 19f;
        secondTable[5] = 25f;
        secondTable[6] = 32f;
        secondTable[7] = 39f;
        secondTable[8] = 47f;
        secondTable[9] = 55f;
        secondTable[10] = 64f;
        secondTable[11] = 73f;
        secondTable[12] = 1f;

        thirdTable[0] = 0.3f;
        thirdTable[1] = 1.6f;
        thirdTable[2] = 3.4f;
        thirdTable[3] = 5.6f;
        thirdTable[4] = 8.0f;
        thirdTable[5] = 10.8f;
        thirdTable[6] = 13.9f;
        thirdTable[7] = 17.2f;
        thirdTable[8] = 20.8f;
        thirdTable[9] = 24.5f;
        thirdTable[10] = 28.5f;
        thirdTable[11] = 32.7f;
        thirdTable[12] = 0.1f;

        fourthTable[0] = 1f;
        fourthTable[1] = 4f;
        fourthTable[2] = 7f;
        fourthTable[3] = 11f;
        fourthTable[4] = 17f;
        fourthTable[5] = 22f;
        fourthTable[6] = 28f;
        fourthTable[7] = 34f;
        fourthTable[8] = 41f;
        fourthTable[9] = 48f;
        fourthTable[10] = 56f;
        fourthTable[11] = 64f;
        fourthTable[12] = 1f;

    }

    /**
     * Locale.US makes the decimal separator a dot, which the replace relies on. For example, 3.0
     * gives "3", 12.5 gives "12.5" and -0.04 gives "-0".
     */
    public static String formatFloat(float f) {
        return String.format(Locale.US, "%.1f", f).replace(".0", "");
    }
}
