/*
 * Holds six final values copied straight from constructor arguments; the other constructor
 * arguments are accepted but not stored.
 */
package app.model;

public class PackInfo {

    public final int count;

    public final String name;

    public final double rate;

    public final double ratio;

    public final double scale;

    public final long size;

    public PackInfo(String code, int index, int type, int flag, String name, String format, double rate, double ratio, double scale, long size, long sizeFlac, long sizeMqa) {
        // count is filled from the type argument.
        this.count = type;
        this.name = name;
        this.rate = rate;
        this.ratio = ratio;
        this.scale = scale;
        this.size = size;
    }
}
