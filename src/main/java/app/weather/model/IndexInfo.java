package app.weather.model;

/**
 * A life index of a day (running, pollen, flu …): its download time, the day, the index name and
 * id, its category and text, whether a higher value is better, its value and icon.
 */
public class IndexInfo implements ForecastItem {
    public final int cityId;
    /** When the data was downloaded (the cache file's time). */
    public final long timestamp;
    /** The day the index is for. */
    public final long epoch;
    public final String dateTime;
    public final String name;
    public final int id;
    public final String category;
    public final String text;
    public final boolean notRisky;
    public final double value;
    public final int icon;

    public IndexInfo(int cityId, long timestamp, long epoch, String dateTime, String name, int id, String category,
                     String text, boolean notRisky, double value, int icon) {
        this.cityId = cityId;
        this.timestamp = timestamp;
        this.epoch = epoch;
        this.dateTime = dateTime;
        this.name = name;
        this.id = id;
        this.category = category;
        this.text = text;
        this.notRisky = notRisky;
        this.value = value;
        this.icon = icon;
    }

    @Override
    public long getTimestamp() {
        return epoch;
    }

    /** Expires a day after its day begins. */
    @Override
    public boolean isExpired() {
        return System.currentTimeMillis() > epoch + android.text.format.DateUtils.DAY_IN_MILLIS;
    }
}
