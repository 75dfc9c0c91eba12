/*
 * Declares twenty-one int identifiers as public static final fields on a class that cannot be
 * instantiated, with consecutive values 2131689475 through 2131689495 in declaration order. Each
 * one is a blank final assigned in its own static block, so none is a compile-time constant.
 * Readers fetch each value from this class at run time instead of having it inlined when they are
 * compiled, and none can serve as a switch case label.
 */
package app.drawable;

public final class DrawableIds {
    /**
     * Private empty constructor, because the class exists only to hold its static fields.
     */
    private DrawableIds() {}

    /**
     * Static blocks run once, in textual order, when the class is initialized, and each must
     * assign its blank final exactly once or compilation fails.
     */
    public static final int wrv_5x2_black_calendar;
    static { wrv_5x2_black_calendar = 2131689475; }

    public static final int wrv_5x2_colorful_calendar_1;
    static { wrv_5x2_colorful_calendar_1 = 2131689476; }

    public static final int wrv_5x2_colorful_calendar_2;
    static { wrv_5x2_colorful_calendar_2 = 2131689477; }

    public static final int wrv_5x2_colorful_calendar_3;
    static { wrv_5x2_colorful_calendar_3 = 2131689478; }

    public static final int wrv_5x2_cute_3d;
    static { wrv_5x2_cute_3d = 2131689479; }

    public static final int wrv_5x2_flat_landscape;
    static { wrv_5x2_flat_landscape = 2131689480; }

    public static final int wrv_5x2_green_city;
    static { wrv_5x2_green_city = 2131689481; }

    public static final int wrv_5x2_illustration;
    static { wrv_5x2_illustration = 2131689482; }

    public static final int wrv_5x2_metal;
    static { wrv_5x2_metal = 2131689483; }

    public static final int wrv_5x2_nature;
    static { wrv_5x2_nature = 2131689484; }

    public static final int wrv_5x2_stamp;
    static { wrv_5x2_stamp = 2131689485; }

    public static final int wrv_5x2_summer;
    static { wrv_5x2_summer = 2131689486; }

    public static final int wrv_5x2_tech;
    static { wrv_5x2_tech = 2131689487; }

    public static final int wrv_5x2_wafu;
    static { wrv_5x2_wafu = 2131689488; }

    public static final int wrv_5x2_warm_cabin;
    static { wrv_5x2_warm_cabin = 2131689489; }

    public static final int wrv_auto_background;
    static { wrv_auto_background = 2131689490; }

    public static final int wrv_auto_transparent;
    static { wrv_auto_transparent = 2131689491; }

    public static final int wrv_notification_background_daily;
    static { wrv_notification_background_daily = 2131689492; }

    public static final int wrv_notification_background_hourly;
    static { wrv_notification_background_hourly = 2131689493; }

    public static final int wrv_notification_system_daily;
    static { wrv_notification_system_daily = 2131689494; }

    public static final int wrv_notification_system_hourly;
    static { wrv_notification_system_hourly = 2131689495; }

}
