package app.common.text.util;

import androidx.transition.ViewGroupUtilsApi14;

import java.util.ArrayList;

import app.weather.model.WeatherDetail;

/**
 * Small text and number helpers of the views, and the detail builders of the weather mappers.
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

    /**
     * Appends value to builder and adds the text as detail id to details. The builder is then
     * emptied and starts again with next, so a chain of calls reuses one builder.
     */
    public static StringBuilder appendDetail(StringBuilder builder, Number value, int id,
                                             ArrayList<WeatherDetail> details, String next) {
        addDetail(builder, value, id, details);
        builder.setLength(0);
        return builder.append(next);
    }

    /** Appends value to builder and adds the text as detail id to details. */
    public static void addDetail(StringBuilder builder, Number value, int id, ArrayList<WeatherDetail> details) {
        String text = builder.append(value).toString();
        details.add(new WeatherDetail(id, ViewGroupUtilsApi14.detailIcon(id), ViewGroupUtilsApi14.detailLabel(id), text));
    }

    /** Adds the number as detail id to details; a missing number adds nothing. */
    public static void addDetail(Number value, int id, ArrayList<WeatherDetail> details) {
        if (value != null) addDetail(newBuilder(""), value, id, details);
    }

    /** Adds prefix followed by the number as detail id to details. */
    public static void addNumberDetail(String prefix, double value, int id, ArrayList<WeatherDetail> details) {
        addDetail(newBuilder(prefix), value, id, details);
    }
}
