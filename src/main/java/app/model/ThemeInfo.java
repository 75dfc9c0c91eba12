package app.model;

/**
 * Immutable value holder; every stored field is final and assigned only in this class's
 * constructor.
 */
public class ThemeInfo {

    public final String tag;

    public final boolean isIncluded;
    public final int score;

    public final double support;

    public final String flag;

    public final double rate;

    public final long timestamp;

    public ThemeInfo(String code, int index, boolean isIncluded, int score, String flag, double support, double rate, String tag, long timestamp) {
        this.isIncluded = isIncluded;
        this.score = score;
        this.flag = flag;
        this.support = support;
        this.rate = rate;
        this.tag = tag;
        this.timestamp = timestamp;
    }
}
