package app.model;

import java.util.TimeZone;

/**
 * 地区一些信息
 */
public class ZoneInfo {

    /**
     * 时差
     */
    public final int offset;
    /**
     * 时区标识
     */
    public final String id;

    /**
     * 时区
     */
    public final TimeZone timeZone;

    /**
     * Fields are final, but timeZone is a mutable TimeZone shared with the caller.
     */
    public ZoneInfo(int offset, String id, TimeZone timeZone) {
        this.offset = offset;
        this.id = id;
        this.timeZone = timeZone;
    }
}
