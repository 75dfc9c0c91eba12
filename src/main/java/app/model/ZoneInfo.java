/*
 * Immutable bundle of an integer id, a name and a TimeZone, each stored exactly as passed to the
 * constructor.
 */
package app.model;

import java.util.TimeZone;

/**
 * 地区一些信息
 */
public class ZoneInfo {

    /**
     * 时差
     */
    public final int id;
    /**
     * 时区标识
     */
    public final String name;

    /**
     * 时区
     */
    public final TimeZone timeZone;

    public ZoneInfo(int id, String name, TimeZone timeZone) {
        this.id = id;
        this.name = name;
        this.timeZone = timeZone;
    }
}
