/*
 * Defines every widget and notification style as a static constant and indexes the styles by key
 * and by widgetType for lookup. The constants are created in declaration order during class
 * initialization. The static block then registers them, filling stylesByKey and appending to the
 * per-type lists in the order of the register calls, not the order of declaration. widgetType -1
 * groups the notification styles, 1 the auto styles and 2 the 5x2 styles, and groupTitle turns
 * these into localized titles. Styles built with the longer constructor carry a ThemePackage whose
 * state is set at construction from DownloadManager.isDownloaded.
 */
package app.drawable;

import app.widget.render.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 桌面小部件及天气通知的样式定义<br>
 * 定义组件style的模板数据，并可获取style列表以进行管理
 */

public class WidgetStyle {
    /*在此设置各种WidgetStyle，并可在需要时通过findByKey/findByType方法获取*/

    public static final HashMap<String, WidgetStyle> stylesByKey = new HashMap<>();
    /**
     * 按类别分组的样式列表，保持注册顺序
     */
    public static final HashMap<Integer, ArrayList<WidgetStyle>> stylesByType = new HashMap<>();

    /*天气通知样式*/
    public static final WidgetStyle NOTIFICATION_SYSTEM_DAILY = new WidgetStyle("wrv_notification_system_daily", "wrv_notification_1.zip",
            -1, StringRes.Accu_DailyForecast_Abbr20, LayoutIds.notification_theme_system_daily, DrawableIds.wrv_notification_system_daily);
    /**
     * All four notification styles share one zip and type -1; legacy notification indexes 0 to 3
     * map to them in declaration order.
     */
    public static final WidgetStyle NOTIFICATION_SYSTEM_HOURLY = new WidgetStyle("wrv_notification_system_hourly", "wrv_notification_1.zip",
            -1, StringRes.Accu_HourlyForecast, LayoutIds.notification_theme_system_hourly, DrawableIds.wrv_notification_system_hourly);
    public static final WidgetStyle NOTIFICATION_BACKGROUND_DAILY = new WidgetStyle("wrv_notification_background_daily", "wrv_notification_1.zip",
            -1, StringRes.Accu_DailyForecast_Abbr20, LayoutIds.notification_theme_background_daily, DrawableIds.wrv_notification_background_daily);
    public static final WidgetStyle NOTIFICATION_BACKGROUND_HOURLY = new WidgetStyle("wrv_notification_background_hourly", "wrv_notification_1.zip",
            -1, StringRes.Accu_HourlyForecast, LayoutIds.notification_theme_background_hourly, DrawableIds.wrv_notification_background_hourly);

    /*自适应样式*/
    public static final WidgetStyle AUTO_TRANSPARENT = new WidgetStyle("wrv_auto_transparent", "wrv_auto_1.zip",
            1, StringRes.wrv_auto_transparent, LayoutIds.widget_auto_transparent, DrawableIds.wrv_auto_transparent);
    /**
     * Both auto styles share one zip and type 1; legacy auto index 0 selects this style and index
     * 2 selects AUTO_TRANSPARENT.
     */
    public static final WidgetStyle AUTO_BACKGROUND = new WidgetStyle("wrv_auto_background", "wrv_auto_1.zip",
            1, StringRes.wrv_auto_background, LayoutIds.widget_auto_background, DrawableIds.wrv_auto_background);


    /*5x2样式*/
    public static final WidgetStyle CALENDAR_1 = new WidgetStyle("wrv_5x2_colorful_calendar_1", "wrv_5x2_colorful_calendar_1.zip",
            2, StringRes.wrv_5x2_colorful_calendar_1, LayoutIds.widget_5x2_colorful_calendar_1, DrawableIds.wrv_5x2_colorful_calendar_1);
    /**
     * Like CALENDAR_1, this uses the short constructor, so it has no thumbnail URL and no
     * ThemePackage; it is legacy 5x2 index 0.
     */
    public static final WidgetStyle METAL = new WidgetStyle("wrv_5x2_metal", "wrv_5x2_metal.zip",
            2, StringRes.wrv_5x2_metal, LayoutIds.widget_5x2_metal, DrawableIds.wrv_5x2_metal);
    /**
     * From here on, each 5x2 style passes a thumbnail URL, a package URL, a byte size and a
     * checksum, so its ThemePackage is created and checked against local storage while the
     * constant is initialized.
     */
    public static final WidgetStyle SUMMER = new WidgetStyle("wrv_5x2_summer", "wrv_5x2_summer.zip",
            2, StringRes.wrv_5x2_summer, LayoutIds.widget_5x2_summer, DrawableIds.wrv_5x2_summer,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_summer.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_summer.zip",
            1237412L, "c0d0891aeb70ed42f5e1c3ad39490eac");

    public static final WidgetStyle WARM_CABIN = new WidgetStyle("wrv_5x2_warm_cabin", "wrv_5x2_warm_cabin.zip",
            2, StringRes.wrv_5x2_warm_cabin, LayoutIds.widget_5x2_warm_cabin, DrawableIds.wrv_5x2_warm_cabin,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_warm_cabin.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_warm_cabin.zip",
            243333L, "48741D4FD28403951F02D503800AEDB0");

    public static final WidgetStyle GREEN_CITY = new WidgetStyle("wrv_5x2_green_city", "wrv_5x2_green_city.zip",
            2, StringRes.wrv_5x2_green_city, LayoutIds.widget_5x2_green_city, DrawableIds.wrv_5x2_green_city,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_green_city.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_green_city.zip",
            1389067L, "FF10A57DA3820CC25EEEEA7F12B3C759");

    public static final WidgetStyle TECH = new WidgetStyle("wrv_5x2_tech", "wrv_5x2_tech.zip",
            2, StringRes.wrv_5x2_tech, LayoutIds.widget_5x2_tech, DrawableIds.wrv_5x2_tech,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_tech.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_tech.zip",
            184047L, "91241981E54E07A5CB9E129F5884DB7C");

    public static final WidgetStyle ILLUSTRATION = new WidgetStyle("wrv_5x2_illustration", "wrv_5x2_illustration.zip",
            2, StringRes.wrv_5x2_illustration, LayoutIds.widget_5x2_illustration, DrawableIds.wrv_5x2_illustration,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_illustration.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_illustration.zip",
            807816L, "CE321135EE179F46EB589C726D121D93");

    public static final WidgetStyle WAFU = new WidgetStyle("wrv_5x2_wafu", "wrv_5x2_wafu.zip",
            2, StringRes.wrv_5x2_wafu, LayoutIds.widget_5x2_wafu, DrawableIds.wrv_5x2_wafu,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_wafu.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_wafu.zip",
            422269L, "4C098BEC49074DCB2EA6D2E3573FFA9B");

    public static final WidgetStyle BLACK_CALENDAR = new WidgetStyle("wrv_5x2_black_calendar", "wrv_5x2_black_calendar.zip",
            2, StringRes.wrv_5x2_black_calendar, LayoutIds.widget_5x2_black_calendar, DrawableIds.wrv_5x2_black_calendar,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_black_calendar.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_black_calendar.zip",
            687320L, "979DD51FFA0AABC510A92B3C0075C512");

    public static final WidgetStyle STAMP = new WidgetStyle("wrv_5x2_stamp", "wrv_5x2_stamp.zip",
            2, StringRes.wrv_5x2_stamp, LayoutIds.widget_5x2_stamp, DrawableIds.wrv_5x2_stamp,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_stamp.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_stamp.zip",
            413480L, "F0BC1659AA50239288803955E1758D39");

    public static final WidgetStyle NATURE = new WidgetStyle("wrv_5x2_nature", "wrv_5x2_nature.zip",
            2, StringRes.wrv_5x2_nature, LayoutIds.widget_5x2_nature, DrawableIds.wrv_5x2_nature,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_nature.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_nature.zip",
            3003767L, "A6FFBF18977BA70D3AFA0FA0D4A60A75");

    /**
     * FLAT_LANDSCAPE, CUTE_3D and the two calendar styles below have no legacy index in
     * migrateLegacyWidgets, so migrated widgets never receive them.
     */
    public static final WidgetStyle FLAT_LANDSCAPE = new WidgetStyle("wrv_5x2_flat_landscape", "wrv_5x2_flat_landscape.zip",
            2, StringRes.wrv_5x2_flat_landscape, LayoutIds.widget_5x2_flat_landscape, DrawableIds.wrv_5x2_flat_landscape,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_flat_landscape.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_flat_landscape.zip",
            1982758L, "E6CECEBA6EAC0561C52FD6A413CF6450");
    public static final WidgetStyle CUTE_3D = new WidgetStyle("wrv_5x2_cute_3d", "wrv_5x2_cute_3d.zip",
            2, StringRes.wrv_5x2_cute_3d, LayoutIds.widget_5x2_cute_3d, DrawableIds.wrv_5x2_cute_3d,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_cute_3d.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_cute_3d.zip",
            1323321L, "D95AF93F530ADFE0E904BF65FDA3DF31");


    public static final WidgetStyle CALENDAR_2 = new WidgetStyle("wrv_5x2_colorful_calendar_2", "wrv_5x2_colorful_calendar_2.zip",
            2, StringRes.wrv_5x2_colorful_calendar_2, LayoutIds.widget_5x2_colorful_calendar_2, DrawableIds.wrv_5x2_colorful_calendar_2,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_colorful_calendar_2.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_colorful_calendar_2.zip",
            808940L, "72231AF312FEEF2CE3CAA1A34DA2478A");
    public static final WidgetStyle CALENDAR_3 = new WidgetStyle("wrv_5x2_colorful_calendar_3", "wrv_5x2_colorful_calendar_3.zip",
            2, StringRes.wrv_5x2_colorful_calendar_3, LayoutIds.widget_5x2_colorful_calendar_3, DrawableIds.wrv_5x2_colorful_calendar_3,
            "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_colorful_calendar_3.png",
            "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_colorful_calendar_3.zip",
            660298L, "72B0A9046AA310E29DAD7AD3A773F196");
    static {
        // These calls must stay after every constant, because static initializers run in textual
        // order; the two maps are declared at the top, so they already exist here.
        register(NOTIFICATION_SYSTEM_DAILY);
        register(NOTIFICATION_SYSTEM_HOURLY);
        register(NOTIFICATION_BACKGROUND_DAILY);
        register(NOTIFICATION_BACKGROUND_HOURLY);

        // AUTO_BACKGROUND is registered before AUTO_TRANSPARENT although it is declared after it,
        // so it comes first in findByType(1).
        register(AUTO_BACKGROUND);
        register(AUTO_TRANSPARENT);

        // This order is the list order for type 2: CALENDAR_1, METAL, CALENDAR_2, CALENDAR_3,
        // SUMMER and so on to NATURE, 15 styles in all.
        register(CALENDAR_1);
        register(METAL);
        register(CALENDAR_2);
        register(CALENDAR_3);
        register(SUMMER);
        register(FLAT_LANDSCAPE);
        register(CUTE_3D);
        register(WARM_CABIN);
        register(GREEN_CITY);
        register(TECH);
        register(ILLUSTRATION);
        register(WAFU);
        register(BLACK_CALENDAR);
        register(STAMP);
        register(NATURE);
    }

    public static void register(WidgetStyle style) {
        // A second style with an existing key replaces the map entry but is still appended to its
        // type list, so that list would then hold both styles.
        stylesByKey.put(style.key, style);

        // The first style of a type creates that type's list; later styles of the same type are
        // appended to it.
        ArrayList<WidgetStyle> group = stylesByType.get(style.widgetType);
        if (group == null) {
            group = new ArrayList<>();
            stylesByType.put(style.widgetType, group);
        }
        group.add(style);
    }

    /**
     * 按key查找组件样式
     */
    public static WidgetStyle findByKey(String key) {
        // Returns null for a key that was never registered.
        return stylesByKey.get(key);
    }

    /**
     * 查找某种类别的组件样式列表
     */
    public static ArrayList<WidgetStyle> findByType(int widgetType) {
        // Returns the registry's own list, so a caller that modifies it changes what later calls
        // see; an unregistered type gives null.
        return stylesByType.get(widgetType);
    }

    /**
     * widget组名
     */
    public static String groupTitle(int widgetType) {
        // Only the three types used by the constants have titles; any other value falls through to
        // the empty string.
        switch (widgetType) {
            case -1:
                return WidgetRuntime.application.getResources().getString(StringRes.co_notification_weather);
            case 1:
                return WidgetRuntime.application.getResources().getString(StringRes.co_widget_auto);
            case 2:
                return WidgetRuntime.application.getResources().getString(StringRes.co_widget_style);
        }
        return "";
    }

    public static class ThemePackage {
        public final String url; //主题包下载地址
        public final long size;  //文件大小
        public final String md5; //文件md5校验
        /**
         * Only 0 and 2 are assigned in this code: 2 when the package is already on disk at
         * construction, 0 otherwise.
         */
        public int state = 0;
        public int progress = 0;

        public ThemePackage(String url, long size, String md5) {
            this.url = url;
            this.size = size;
            this.md5 = md5;
        }
    }

    /*
     * *************************************************************************************
     * Widget Style
     * **************************************************************************************
     */

    public final String key;        //style唯一标识符
    public final String zipName;    //主题包zip文件名
    /**
     * One of -1, 1 or 2 for the shown constants; it is the key into stylesByType and the value
     * groupTitle switches on.
     */
    public final int widgetType;
    public final int nameRes;       //style名称
    public final int themeId;       //对应的theme布局文件
    public final int configId;      //对应的drawable资源
    public final String thumbUrl;   //缩略图下载地址
    /**
     * Null for the eight styles built with the short constructor (the four notification styles,
     * both auto styles, CALENDAR_1 and METAL), so code reading the package must check for null
     * first.
     */
    public final ThemePackage theme;
    /** The running download of the package; status 3 asks it to stop. */
    public DownloadTask downloadTask;

    public static class DownloadTask {
        public int status;
    }

    /**
     * Leaves thumbUrl and theme null, so these styles offer no remote thumbnail and no
     * downloadable package.
     */
    public WidgetStyle(String key, String zipName, int widgetType, int nameRes, int themeId, int configId) {
        this.key = key;
        this.zipName = zipName;
        this.widgetType = widgetType;
        this.nameRes = nameRes;
        this.themeId = themeId;
        this.configId = configId;
        this.thumbUrl = null;
        theme = null;
    }

    /**
     * Every field, including theme, is set before isDownloaded receives this. For the 13
     * downloadable constants this call runs during class initialization, before the static block
     * has registered anything, so stylesByKey is still empty at that point.
     */
    public WidgetStyle(String key, String zipName, int widgetType, int nameRes, int themeId, int configId, String thumbUrl, String themeUrl, long size, String md5) {
        this.key = key;
        this.zipName = zipName;
        this.widgetType = widgetType;
        this.nameRes = nameRes;
        this.themeId = themeId;
        this.configId = configId;
        this.thumbUrl = thumbUrl;
        boolean enabled = WidgetRuntime.enabled;
        theme = new ThemePackage(themeUrl, size, md5);

        //若主题包本地存在，则直接将状态设置为已下载
        theme.state = DownloadManager.isDownloaded(this) ? 2 : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Requires the exact class, so an instance of a subclass never equals a WidgetStyle;
        // equality then rests on key alone.
        if (object == null || WidgetStyle.class != object.getClass()) return false;
        WidgetStyle that = (WidgetStyle) object;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        // Hashes only key, which keeps it consistent with equals.
        return Objects.hash(key);
    }
}
