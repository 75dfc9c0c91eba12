/*
 * Immutable theme record whose constructor stores seven of its nine arguments in public final
 * fields; code and index are accepted but not kept.
 */
package app.model;

public class ThemeInfo {

    public final String tag;

    public final boolean enabled;
    public final int level;

    public final double weight;

    public final String label;

    public final double ratio;

    public final long timestamp;

    public ThemeInfo(String code, int index, boolean enabled, int level, String label, double weight, double ratio, String tag, long timestamp) {
        this.enabled = enabled;
        this.level = level;
        this.label = label;
        this.weight = weight;
        this.ratio = ratio;
        this.tag = tag;
        this.timestamp = timestamp;
    }
}
