package app.weather.model;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One detail row of a forecast: the detail id (10 feels-like, 13 wind speed, 21 humidity, ...), its
 * icon and label resources and the provider's value as text, in metric units.
 */
public class WeatherDetail {
    public static final Comparator<WeatherDetail> COMPARATOR = (a, b) -> Integer.compare(a.id, b.id);

    public final int id;
    public final int iconRes;
    public final int label;
    public final String value;

    public WeatherDetail(int id, int iconRes, int label, String value) {
        this.id = id;
        this.iconRes = iconRes;
        this.label = label;
        this.value = value;
    }

    /**
     * Keeps one entry per id in a list sorted by {@link #COMPARATOR}: the last one, as the id maps
     * of the forecasts do.
     */
    public static void prepare(ArrayList<WeatherDetail> list) {
        for (int i = list.size() - 2; i >= 0; i--) {
            if (list.get(i).id == list.get(i + 1).id) {
                list.remove(i);
            }
        }
    }
}
