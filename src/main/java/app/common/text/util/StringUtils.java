package app.common.text.util;

/**
 * Small text and number helpers of the views.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends each part to builder in order and returns the text. */
    public static String buildString(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** The value at fraction of the way from start to end, never below min. */
    public static float lerp(float start, float end, float fraction, float min) {
        return Math.max(start + (end - start) * fraction, min);
    }
}
