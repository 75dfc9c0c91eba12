/*
 * Converts WeatherBit daily and hourly JSON beans into the app's DailyForecast and HourlyForecast
 * models for one city. toDailyForecasts and toHourlyForecasts each walk the bean's data list in
 * order and turn epoch seconds into milliseconds. For each entry they get a weather type, icon and
 * name from ViewGroupUtilsApi14 and text from describeWeather, then fill a WeatherDetail list
 * through toDataPoint and StringUtils.addDetail, with compassDirection giving the wind label.
 * Every method is static and keeps no state between calls, so the calls can come in any order.
 */
package accu.weather.mapper;

import androidx.transition.ViewGroupUtilsApi14;

import app.common.text.util.StringUtils;
import app.task.locale.LocaleAliases;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static methods and no fields, so it is used without creating an instance.
 */
public class WeatherBitMapper {

    /**
     * Asks ViewGroupUtilsApi14 for the icon and label that belong to the detail id, and turns the
     * value into text by string concatenation. A null obj becomes the text "null", and a double
     * such as 3.0 keeps its default form "3.0". Callers pass numeric ids such as 15, 16 or 32
     * together with raw values.
     */
    public static WeatherDetail toDataPoint(int dataId, Object obj) {
        return new WeatherDetail(dataId, ViewGroupUtilsApi14.detailIcon(dataId), ViewGroupUtilsApi14.detailLabel(dataId), "" + obj);
    }

    /**
     * Returns a localized description for a WeatherBit weather code in the supported languages,
     * otherwise falls back to the alias lookup of the API description.
     */
    public static String describeWeather(int code, boolean daytime, String language, String description) {
        // Stays null whenever the language has no table or the code has no entry in that table,
        // and that null is what selects the alias fallback at the end.
        String result = null;
        // A switch on a String compares with equals, so only exact, case-sensitive keys match:
        // "zh-TW" or "zh_tw" miss every table and go to the fallback. A null language throws
        // NullPointerException here, before any lookup takes place.
        switch (language) {
            case "ar":
                // Within each language table, a code that is not listed reaches default and leaves
                // result null. For example, code 999 under "ar" falls back to the alias of the API
                // description.
                switch (code) {
                    case 511:
                        result = "\u0623\u0645\u0637\u0627\u0631 \u0645\u062a\u062c\u0645\u062f\u0629";
                        break;
                    case 700:
                        result = "\u063a\u0634\u0627\u0648\u0629";
                        break;
                    case 711:
                        result = "\u062f\u062e\u0627\u0646";
                        break;
                    case 721:
                        result = "\u0633\u062f\u064a\u0645 \u0636\u0628\u0627\u0628 \u0631\u0642\u064a\u0642";
                        break;
                    case 731:
                        result = "\u0631\u0645\u0644 / \u063a\u0628\u0627\u0631";
                        break;
                    case 741:
                        result = "\u0636\u0628\u0627\u0628";
                        break;
                    case 751:
                        result = "\u0636\u0628\u0627\u0628 \u0627\u0644\u062c\u0644\u064a\u062f";
                        break;
                    case 900:
                        result = "\u0647\u0637\u0648\u0644 \u063a\u064a\u0631 \u0645\u0639\u0631\u0648\u0641";
                        break;
                    case 200:
                        result = "\u0639\u0627\u0635\u0641\u0629 \u0631\u0639\u062f\u064a\u0629 \u0645\u0639 \u0623\u0645\u0637\u0627\u0631 \u062e\u0641\u064a\u0641\u0629";
                        break;
                    case 201:
                        result = "\u0639\u0627\u0635\u0641\u0629 \u0631\u0639\u062f\u064a\u0629";
                        break;
                    case 202:
                        result = "\u0639\u0627\u0635\u0641\u0629 \u0631\u0639\u062f\u064a\u0629 \u0645\u0639 \u0627\u0645\u0637\u0627\u0631 \u063a\u0632\u064a\u0631\u0629";
                        break;
                    case 230:
                        result = "\u0639\u0627\u0635\u0641\u0629 \u0631\u0639\u062f\u064a\u0629 \u0645\u0639 \u0631\u0630\u0627\u0630 \u062e\u0641\u064a\u0641";
                        break;
                    case 231:
                        result = "\u0639\u0627\u0635\u0641\u0629 \u0631\u0639\u062f\u064a\u0629 \u0645\u0639 \u0631\u0630\u0627\u0630";
                        break;
                    case 232:
                        result = "\u0639\u0627\u0635\u0641\u0629 \u0631\u0639\u062f\u064a\u0629 \u0645\u0639 \u0631\u0630\u0627\u0630 \u0643\u062b\u064a\u0641";
                        break;
                    case 233:
                        result = "\u0639\u0627\u0635\u0641\u0629 \u0631\u0639\u062f\u064a\u0629 \u0645\u0639 \u0628\u0631\u062f";
                        break;
                    case 300:
                        result = "\u0631\u0630\u0627\u0630 \u062e\u0641\u064a\u0641";
                        break;
                    case 301:
                        result = "\u0631\u0630\u0627\u0630";
                        break;
                    case 302:
                        result = "\u0631\u0630\u0627\u0630 \u0643\u062b\u064a\u0641";
                        break;
                    case 500:
                        result = "\u0627\u0645\u0637\u0627\u0631 \u062e\u0641\u064a\u0641\u0629";
                        break;
                    case 501:
                        result = "\u0623\u0645\u0637\u0627\u0631 \u0645\u0639\u062a\u062f\u0644\u0629";
                        break;
                    case 502:
                        result = "\u0627\u0645\u0637\u0627\u0631 \u063a\u0632\u064a\u0631\u0629";
                        break;
                    case 520:
                        result = "\u0632\u062e\u0627\u062a \u0645\u0646 \u0627\u0644\u0627\u0645\u0637\u0627\u0631 \u0627\u0644\u062e\u0641\u064a\u0641\u0629";
                        break;
                    case 521:
                        result = "\u0632\u062e\u0627\u062a \u0645\u0646 \u0627\u0644\u0627\u0645\u0637\u0627\u0631";
                        break;
                    case 522:
                        result = "\u0632\u062e\u0627\u062a \u0645\u0646 \u0627\u0644\u0627\u0645\u0637\u0627\u0631 \u0627\u0644\u063a\u0632\u064a\u0631\u0629";
                        break;
                    case 600:
                        result = "\u062b\u0644\u062c \u062e\u0641\u064a\u0641";
                        break;
                    case 601:
                        result = "\u062b\u0644\u062c";
                        break;
                    case 602:
                        result = "\u062b\u0644\u0648\u062c \u0643\u062b\u064a\u0641\u0629";
                        break;
                    // 610 and 611 share one text here through fall-through. The "ja" and "ko"
                    // tables do the same, while the "zh" and "zh-tw" tables give each of the two
                    // codes its own text.
                    case 610:
                    case 611:
                        result = "\u062e\u0644\u064a\u0637 \u0627\u0644\u0645\u0637\u0631 \u0648\u0627\u0644\u062b\u0644\u062c";
                        break;
                    case 612:
                        result = "\u062e\u0644\u064a\u0637 \u0627\u0644\u0645\u0637\u0631 \u0648\u0627\u0644\u062b\u0644\u062c \u0627\u0644\u062b\u0642\u064a\u0644";
                        break;
                    case 621:
                        result = "\u0632\u062e\u0627\u062a \u0645\u0646 \u0627\u0644\u062b\u0644\u0648\u062c";
                        break;
                    case 622:
                        result = "\u0632\u062e\u0627\u062a \u0645\u0646 \u0627\u0644\u062b\u0644\u0648\u062c \u0627\u0644\u0643\u062b\u064a\u0641\u0629";
                        break;
                    case 623:
                        result = "\u0648\u0627\u0628\u0644 \u0645\u0646 \u0627\u0644\u062b\u0644\u0648\u062c";
                        break;
                    case 800:
                        result = "\u0635\u0627\u0641\u064a";
                        break;
                    case 801:
                        result = "\u0642\u0644\u064a\u0644 \u0627\u0644\u063a\u064a\u0648\u0645";
                        break;
                    case 802:
                        result = "\u063a\u064a\u0648\u0645 \u0645\u062a\u0641\u0631\u0642\u0629";
                        break;
                    case 803:
                        result = "\u063a\u064a\u0648\u0645 \u0645\u062a\u0642\u0637\u0639\u0629";
                        break;
                    case 804:
                        result = "\u063a\u0627\u0626\u0645 \u062c\u0632\u0626\u064a\u0627\u064b";
                        break;
                    default:
                        break;
                }
                // Each outer break keeps a matched language from falling into the next language's
                // table. Without it, the "ar" result would be overwritten by the "ja" text for the
                // same code.
                break;
            // Same set of codes as the "ar" table, with the same 610/611 pairing, so any code that
            // has text in one of these two tables has text in the other.
            case "ja":
                switch (code) {
                    case 511:
                        result = "\u96e8\u6c37";
                        break;
                    case 700:
                        result = "\u3082\u3084";
                        break;
                    case 711:
                        result = "\u7159";
                        break;
                    case 721:
                        result = "\u7159\u9727";
                        break;
                    case 731:
                        result = "\u7802/\u5875";
                        break;
                    case 741:
                        result = "\u9727";
                        break;
                    case 751:
                        result = "\u6c37\u9727";
                        break;
                    case 900:
                        result = "\u964d\u6c34\u91cf\u4e0d\u660e";
                        break;
                    case 200:
                        result = "\u5c0f\u96e8\u3067\u96f7\u3092\u4f34\u3046";
                        break;
                    case 201:
                        result = "\u96f7\u96e8";
                        break;
                    case 202:
                        result = "\u5927\u96e8\u3067\u96f7\u3092\u4f34\u3046";
                        break;
                    case 230:
                        result = "\u8584\u3044\u9727\u96e8\u3067\u96f7\u3092\u4f34\u3046";
                        break;
                    case 231:
                        result = "\u9727\u96e8\u3067\u96f7\u3092\u4f34\u3046";
                        break;
                    case 232:
                        result = "\u6fc3\u3044\u9727\u96e8\u3067\u96f7\u3092\u4f34\u3046";
                        break;
                    case 233:
                        result = "\u3072\u3087\u3046\u3067\u96f7\u3092\u4f34\u3046";
                        break;
                    case 300:
                        result = "\u8584\u3044\u9727\u96e8";
                        break;
                    case 301:
                        result = "\u9727\u96e8";
                        break;
                    case 302:
                        result = "\u6fc3\u3044\u9727\u96e8";
                        break;
                    case 500:
                        result = "\u5c0f\u96e8";
                        break;
                    case 501:
                        result = "\u96e8";
                        break;
                    case 502:
                        result = "\u5927\u96e8";
                        break;
                    case 520:
                        result = "\u8efd\u3044\u306b\u308f\u304b\u96e8";
                        break;
                    case 521:
                        result = "\u306b\u308f\u304b\u96e8";
                        break;
                    case 522:
                        result = "\u5f37\u3044\u306b\u308f\u304b\u96e8";
                        break;
                    case 600:
                        result = "\u5c0f\u96ea";
                        break;
                    case 601:
                        result = "\u96ea";
                        break;
                    case 602:
                        result = "\u5927\u96ea";
                        break;
                    case 610:
                    case 611:
                        result = "\u307f\u305e\u308c";
                        break;
                    case 612:
                        result = "\u5f37\u3044\u307f\u305e\u308c";
                        break;
                    case 621:
                        result = "\u306b\u308f\u304b\u96ea";
                        break;
                    case 622:
                        result = "\u5f37\u3044\u306b\u308f\u304b\u96ea";
                        break;
                    case 623:
                        result = "\u3075\u3076\u304d";
                        break;
                    case 800:
                        result = "\u5feb\u6674";
                        break;
                    case 801:
                        result = "\u6674\u308c\u6240\u306b\u3088\u308a\u66c7\u308a";
                        break;
                    case 802:
                        result = "\u66c7\u308a\u6240\u306b\u3088\u308a\u6674\u308c";
                        break;
                    case 803:
                        result = "\u66c7\u308a\u6642\u3005\u6674\u308c";
                        break;
                    case 804:
                        result = "\u66c7\u308a";
                        break;
                    default:
                        break;
                }
                break;
            // Unlike the other tables, this one maps several code pairs to one string, which means
            // two different codes can show identical text in this language.
            case "ko":
                switch (code) {
                    case 511:
                        result = "\ube59\uc6b0";
                        break;
                    case 700:
                        result = "\ubc15\ubb34";
                        break;
                    case 711:
                        result = "\uc5f0\uae30";
                        break;
                    case 721:
                        result = "\uc5f0\ubb34";
                        break;
                    case 731:
                        result = "\uba3c\uc9c0";
                        break;
                    case 741:
                        result = "\uc548\uac1c";
                        break;
                    case 751:
                        result = "\uc11c\ub9ac";
                        break;
                    case 900:
                        // This entry holds English text, so for code 900 this language shows the
                        // text unchanged rather than going through the alias fallback.
                        result = "Unknown Precipitation";
                        break;
                    case 200:
                        result = "\uac00\ub054 \ub1cc\uc6b0";
                        break;
                    case 201:
                        result = "\ub1cc\uc6b0";
                        break;
                    case 202:
                        result = "\ub300\uccb4\ub85c \ub1cc\uc6b0";
                        break;
                    case 230:
                        result = "\uac00\ub054 \ucc9c\ub465\u00b7\ubc88\uac1c \uac00\ub054 \ube44";
                        break;
                    case 231:
                        result = "\ucc9c\ub465\u00b7\ubc88\uac1c \uac00\ub054 \ube44";
                        break;
                    case 232:
                        result = "\ucc9c\ub465\u00b7\ubc88\uac1c \ub610\ub294 \ube44";
                        break;
                    case 233:
                        result = "\ub1cc\uc6b0 \ub610\ub294 \uc6b0\ubc15";
                        break;
                    // 300 and 520 share one string, as do 502 and 522 below, and also 602 and 622.
                    case 300:
                    case 520:
                        result = "\ube57\ubc29\uc6b8";
                        break;
                    case 301:
                        result = "\uc774\uc2ac\ube44";
                        break;
                    case 302:
                        result = "\uac00\ub791\ube44";
                        break;
                    case 500:
                        result = "\uc57d\ud55c \ube44";
                        break;
                    case 501:
                        result = "\uac00\ub054 \ube44";
                        break;
                    case 502:
                    case 522:
                        result = "\ud479\uc6b0";
                        break;
                    case 521:
                        result = "\uc18c\ub098\uae30";
                        break;
                    case 600:
                        result = "\uac00\ub054 \ub208";
                        break;
                    case 601:
                        result = "\ub208";
                        break;
                    case 602:
                    case 622:
                        result = "\ud3ed\uc124";
                        break;
                    case 610:
                    case 611:
                        result = "\uc9c4\ub208\uae68\ube44";
                        break;
                    case 612:
                        result = "\ube44 \ub610\ub294 \ub208";
                        break;
                    case 621:
                        result = "\uc18c\ub099\ub208";
                        break;
                    case 623:
                        result = "\ub208\ub0a0\ub9bc";
                        break;
                    case 800:
                        result = "\ub9d1\uc74c";
                        break;
                    case 801:
                        result = "\ub300\uccb4\ub85c \ub9d1\uc74c";
                        break;
                    case 802:
                        result = "\uad6c\ub984\uc870\uae08";
                        break;
                    case 803:
                        result = "\uad6c\ub984\ub9ce\uc74c";
                        break;
                    case 804:
                        result = "\ud750\ub9bc";
                        break;
                    default:
                        break;
                }
                break;
            // This key matches "zh" only. A caller that passes "zh-tw" reaches the separate table
            // further down, because the matching is exact and not by prefix.
            case "zh":
                switch (code) {
                    case 511:
                        result = "\u51bb\u96e8";
                        break;
                    case 700:
                        result = "\u8584\u96fe";
                        break;
                    case 711:
                        result = "\u70df\u5c18\u5929\u6c14";
                        break;
                    case 721:
                        result = "\u9634\u973e\u5929\u6c14";
                        break;
                    case 731:
                        result = "\u6c99\u5c18\u66b4";
                        break;
                    case 741:
                        result = "\u96fe";
                        break;
                    case 751:
                        result = "\u971c\u96fe";
                        break;
                    case 900:
                        result = "\u964d\u6c34";
                        break;
                    case 200:
                        result = "\u96f7\u9635\u96e8";
                        break;
                    case 201:
                        result = "\u96f7\u96e8";
                        break;
                    case 202:
                        result = "\u66b4\u98ce\u96e8";
                        break;
                    case 230:
                        result = "\u96f7\u66b4\u4e14\u6709\u6bdb\u6bdb\u96e8";
                        break;
                    case 231:
                        result = "\u96f7\u66b4\u4e14\u6709\u7ec6\u96e8";
                        break;
                    case 232:
                        result = "\u96f7\u66b4\u4e14\u6709\u970f\u970f\u7ec6\u96e8";
                        break;
                    case 233:
                        result = "\u6253\u96f7\u4e14\u6709\u51b0\u96f9";
                        break;
                    case 300:
                        result = "\u6bdb\u6bdb\u96e8";
                        break;
                    case 301:
                        result = "\u7ec6\u96e8";
                        break;
                    case 302:
                        result = "\u970f\u970f\u7ec6\u96e8";
                        break;
                    case 500:
                        result = "\u5c0f\u96e8";
                        break;
                    case 501:
                        result = "\u4e2d\u96e8";
                        break;
                    case 502:
                        result = "\u5927\u96e8";
                        break;
                    case 520:
                        result = "\u5c0f\u9635\u96e8";
                        break;
                    case 521:
                        result = "\u9635\u96e8";
                        break;
                    case 522:
                        result = "\u5f3a\u9635\u96e8";
                        break;
                    case 600:
                        result = "\u5c0f\u96ea";
                        break;
                    case 601:
                        result = "\u4e2d\u96ea";
                        break;
                    case 602:
                        result = "\u5927\u96ea";
                        break;
                    // Here 610 and 611 get separate strings, unlike the pairing in the "ar", "ja"
                    // and "ko" tables.
                    case 610:
                        result = "\u5c0f\u96e8\u5939\u96ea";
                        break;
                    case 611:
                        result = "\u96e8\u5939\u96ea";
                        break;
                    case 612:
                        result = "\u5f3a\u96e8\u5939\u96ea";
                        break;
                    case 621:
                        result = "\u9635\u96ea";
                        break;
                    case 622:
                        result = "\u5f3a\u9635\u96ea";
                        break;
                    case 623:
                        result = "\u98ce\u96ea\u5929\u6c14";
                        break;
                    case 800:
                        result = "\u6674\u6717";
                        break;
                    case 801:
                        result = "\u5927\u90e8\u5929\u6674";
                        break;
                    case 802:
                        result = "\u95f4\u6b47\u6027\u591a\u4e91";
                        break;
                    case 803:
                        result = "\u591a\u4e91";
                        break;
                    case 804:
                        result = "\u591a\u4e91\u9634\u5929";
                        break;
                    default:
                        break;
                }
                break;
            // A separate exact key. It lists the same codes as the "zh" table, so coverage is
            // identical between the two.
            case "zh-tw":
                switch (code) {
                    case 511:
                        result = "\u51cd\u96e8";
                        break;
                    case 700:
                        result = "\u8584\u9727";
                        break;
                    case 711:
                        result = "\u7159\u5875\u5929\u6c23";
                        break;
                    case 721:
                        result = "\u9670\u973e\u5929\u6c23";
                        break;
                    case 731:
                        result = "\u6c99\u5875\u66b4";
                        break;
                    case 741:
                        result = "\u9727";
                        break;
                    case 751:
                        result = "\u971c\u9727";
                        break;
                    case 900:
                        result = "\u964d\u6c34";
                        break;
                    case 200:
                        result = "\u96f7\u9663\u96e8";
                        break;
                    case 201:
                        result = "\u96f7\u96e8";
                        break;
                    case 202:
                        result = "\u66b4\u98a8\u96e8";
                        break;
                    case 230:
                        result = "\u96f7\u66b4\u4e14\u6709\u6bdb\u6bdb\u96e8";
                        break;
                    case 231:
                        result = "\u96f7\u66b4\u4e14\u6709\u7d30\u96e8";
                        break;
                    case 232:
                        result = "\u96f7\u66b4\u4e14\u6709\u970f\u970f\u7d30\u96e8";
                        break;
                    case 233:
                        result = "\u96f7\u66b4\u4e14\u6709\u51b0\u96f9";
                        break;
                    case 300:
                        result = "\u6bdb\u6bdb\u96e8";
                        break;
                    case 301:
                        result = "\u7d30\u96e8";
                        break;
                    case 302:
                        result = "\u970f\u970f\u7d30\u96e8";
                        break;
                    case 500:
                        result = "\u5c0f\u96e8";
                        break;
                    case 501:
                        result = "\u4e2d\u96e8";
                        break;
                    case 502:
                        result = "\u5927\u96e8";
                        break;
                    case 520:
                        result = "\u5c0f\u9663\u96e8";
                        break;
                    case 521:
                        result = "\u9663\u96e8";
                        break;
                    case 522:
                        result = "\u5f37\u9663\u96e8";
                        break;
                    case 600:
                        result = "\u5c0f\u96ea";
                        break;
                    case 601:
                        result = "\u4e2d\u96ea";
                        break;
                    case 602:
                        result = "\u5927\u96ea";
                        break;
                    case 610:
                        result = "\u5c0f\u96e8\u593e\u96ea";
                        break;
                    case 611:
                        result = "\u96e8\u593e\u96ea";
                        break;
                    case 612:
                        result = "\u5f37\u96e8\u593e\u96ea";
                        break;
                    case 621:
                        result = "\u9663\u96ea";
                        break;
                    case 622:
                        result = "\u5f37\u9663\u96ea";
                        break;
                    case 623:
                        result = "\u98a8\u96ea\u5929\u6c23";
                        break;
                    case 800:
                        result = "\u6674\u6717";
                        break;
                    case 801:
                        result = "\u5927\u90e8\u5929\u6674";
                        break;
                    case 802:
                        result = "\u9593\u6b47\u6027\u591a\u96f2";
                        break;
                    case 803:
                        result = "\u591a\u96f2";
                        break;
                    case 804:
                        result = "\u591a\u96f2\u9670\u5929";
                        break;
                    default:
                        break;
                }
                break;
            // Any language outside the five keys leaves result null, so its text always comes from
            // the alias fallback.
            default:
                break;
        }
        // Localized text from a table wins. Otherwise the raw API description is handed to
        // LocaleAliases.lookupAlias, and what that returns is passed back unchanged, whatever it
        // is.
        return (result == null) ? LocaleAliases.lookupAlias(description) : result;
    }

    /**
     * Returns null when the bean is null or its data list is null or empty. Otherwise it returns a
     * new list with one DailyForecast per usable entry, in input order, and that list may be empty
     * if every entry is skipped. timezone is used only to read valid_date as a calendar day, and
     * language goes to describeWeather.
     */
    public static ArrayList<DailyForecast> toDailyForecasts(_JsonDaily daily, int cityId, long lastSyncTime, TimeZone timezone, String language) {
        if (daily != null) {
            List<_JsonDaily._OData> list = daily.data;
            // Null and empty lists both lead to the final return null, so a caller must check for
            // null and cannot rely on an empty list for "no data".
            if (!(list == null || list.isEmpty())) {
                ArrayList<DailyForecast> dailyForecasts = new ArrayList<>();
                // Iterates daily.data directly. It is the same reference as list, which was
                // checked just above.
                for (_JsonDaily._OData d : daily.data) {
                    // Stays null for a skipped entry, so the null check after the block filters
                    // that entry out instead of adding a gap.
                    DailyForecast dailyForecast = null;
                    // An entry is skipped only when it is null or lacks valid_date or weather.
                    // Numeric fields are not checked and are used as they are.
                    if (!(d == null || d.valid_date == null || d.weather == null)) {
                        // Epoch seconds become milliseconds through long arithmetic. This value is
                        // a fallback that is used only if valid_date cannot be parsed.
                        long timestamp = d.ts * 1000L;
                        // A new formatter is built for each entry. Locale.US fixes how the digits
                        // of the pattern are read, and the time zone makes the parsed value the
                        // city's local midnight. For example, with a zone at UTC+2, midnight of
                        // valid_date becomes 22:00 UTC of the previous day in epoch milliseconds.
                        SimpleDateFormat sdfShortDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        sdfShortDate.setTimeZone(timezone);
                        try {
                            // parse(String) reads only the leading part that fits the pattern, so
                            // trailing text is ignored. A ParseException is swallowed, and the
                            // timestamp from ts is kept.
                            timestamp = sdfShortDate.parse(d.valid_date).getTime();
                        } catch (Exception ex) {
                        }
                        // The raw date string is stored as it came from the API, even when parsing
                        // failed and the timestamp came from ts instead.
                        String shortDate = d.valid_date;
                        // Sunrise, sunset, moonrise and moonset are each converted from seconds to
                        // milliseconds in the same way as ts.
                        long sunrises = d.sunrise_ts * 1000L;
                        long sunset = d.sunset_ts * 1000L;
                        long moonrise = d.moonrise_ts * 1000L;
                        long moonset = d.moonset_ts * 1000L;
                        // Daylight length in hours, found by dividing the millisecond difference
                        // by 3,600,000. Sunrise and sunset 43,200,000 ms apart give 12.0. If
                        // sunset comes before sunrise, the result is negative.
                        double timeOfSunHours = ((double) (sunset - sunrises)) / (double) 3600000;
                        // Scales moon_phase by 29.5 and truncates toward zero. A moon_phase of 0.5
                        // gives 14.75, stored as 14, and 1.0 gives 29.
                        int phase = (int) (d.moon_phase * 29.5d);
                        double tempMinBy24Hour = d.min_temp;
                        double tempMaxBy24Hour = d.max_temp;
                        int code = d.weather.code;
                        // The same code is classified twice, once with true and once with false,
                        // and both use AirQualityStubF.class. The day and night icon resources and
                        // names below are each derived from the matching type.
                        int dayType = ViewGroupUtilsApi14.weatherType(code, true, AirQualityStubF.class);
                        int nightType = ViewGroupUtilsApi14.weatherType(code, false, AirQualityStubF.class);
                        int dayIconRes = ViewGroupUtilsApi14.weatherIcon(dayType);
                        int nightIconRes = ViewGroupUtilsApi14.weatherIcon(nightType);
                        String dayIconName = ViewGroupUtilsApi14.weatherName(dayType);
                        String nightIconName = ViewGroupUtilsApi14.weatherName(nightType);
                        // Text for the day slot and the night slot. Both come from the same code
                        // and the same API description, and only the boolean argument differs.
                        String description = describeWeather(code, true, language, d.weather.description);
                        String description2 = describeWeather(code, false, language, d.weather.description);
                        // Takes the larger of pop and snow. For pop 40 and snow 55 this is 55. The
                        // next line computes the same expression for the ice slot.
                        double probabilityOfPrecipitation = Math.max(d.pop, d.snow);
                        double probabilityOfIcePrecipitation = Math.max(d.pop, d.snow);
                        // Order of the details: wind_cdir and its compass label first, then the
                        // StringUtils.addDetail fields in call order, then UV last.
                        ArrayList<WeatherDetail> forecastAirDetails = new ArrayList<>();
                        // wind_cdir is stored as given, and the next entry adds the label computed
                        // locally from wind_dir. A wind_dir of 200 becomes "SSW".
                        forecastAirDetails.add(toDataPoint(15, d.wind_cdir));
                        forecastAirDetails.add(toDataPoint(16, compassDirection(d.wind_dir)));
                        // Each field goes to StringUtils.addDetail together with its numeric
                        // detail id and the shared list. The two wind entries above and UV below
                        // are instead added directly through toDataPoint.
                        StringUtils.addDetail(d.wind_dir, 14, forecastAirDetails);
                        StringUtils.addDetail(d.wind_spd, 13, forecastAirDetails);
                        StringUtils.addDetail(d.wind_gust_spd, 17, forecastAirDetails);
                        StringUtils.addDetail(d.rh, 21, forecastAirDetails);
                        StringUtils.addDetail(d.pres, 72, forecastAirDetails);
                        StringUtils.addDetail(d.precip, 25, forecastAirDetails);
                        StringUtils.addDetail(d.pop, 26, forecastAirDetails);
                        StringUtils.addDetail(d.snow, 28, forecastAirDetails);
                        StringUtils.addDetail(d.snow_depth, 29, forecastAirDetails);
                        StringUtils.addDetail(d.clouds, 24, forecastAirDetails);
                        // The daily apparent maximum and minimum use ids 51 and 53, whereas the
                        // hourly mapper reports its single apparent temperature under id 10.
                        StringUtils.addDetail(d.app_max_temp, 51, forecastAirDetails);
                        StringUtils.addDetail(d.app_min_temp, 53, forecastAirDetails);
                        StringUtils.addDetail(d.vis, 22, forecastAirDetails);
                        StringUtils.addDetail(d.dewpt, 12, forecastAirDetails);
                        // UV is rounded half up into a boxed Long, so 5.5 gives the text "6" and
                        // 5.4 gives "5".
                        forecastAirDetails.add(toDataPoint(32, Long.valueOf(Math.round(d.uv))));
                        // WeatherBit's code is passed in both the day-code and the night-code
                        // positions. "WeatherBit" is the source label, and the last argument is a
                        // new, empty WeatherDetail list.
                        DailyForecast dailyForecast2 = new DailyForecast(cityId, shortDate, timestamp, "WeatherBit", lastSyncTime, sunrises, sunset, timeOfSunHours, moonrise, moonset, phase, tempMinBy24Hour, tempMaxBy24Hour, false, dayType, code, dayIconRes, dayIconName, nightType, code, nightIconRes, nightIconName, description, null, description2, null, probabilityOfPrecipitation, probabilityOfIcePrecipitation, null, forecastAirDetails, new ArrayList<WeatherDetail>());
                        dailyForecast = dailyForecast2;
                    }
                    if (dailyForecast != null) {
                        dailyForecasts.add(dailyForecast);
                    }
                }
                // This return is reached only for a non-empty input list, and the result can still
                // be empty if every entry was skipped.
                return dailyForecasts;
            }
        }
        return null;
    }

    /**
     * Same null-for-no-data rule as toDailyForecasts. Entries are not filtered: every element and
     * its weather must be non-null, or a NullPointerException ends the whole conversion. Otherwise
     * the result has exactly one HourlyForecast per input entry, in order.
     */
    public static ArrayList<HourlyForecast> toHourlyForecasts(_JsonHourly hourly, int cityId, long lastSyncTime, TimeZone timezone, String language) {
        if (hourly == null || hourly.data == null || hourly.data.isEmpty()) {
            return null;
        }
        ArrayList<HourlyForecast> hourlyForecasts = new ArrayList<>();
        for (_JsonHourly._OData h : hourly.data) {
            // The API's local time string is kept as text and passed straight into the model.
            String localDate = h.timestamp_local;
            long timestamp = h.ts * 1000L;
            // A fresh Calendar in the city's zone reads the local hour of this entry's instant.
            Calendar calendar = Calendar.getInstance(timezone);
            calendar.setTimeInMillis(timestamp);
            // Field 11 is Calendar.HOUR_OF_DAY, giving 0 to 23. An instant at 23:00 UTC in a UTC+2
            // zone yields 1.
            int hour = calendar.get(11);
            int code = h.weather.code;
            // Only a pod of exactly "n" means night. Any other value, including null, counts as
            // day, and that choice drives the type, the icon and the description.
            boolean isDay = !"n".equals(h.pod);
            int typeHour = ViewGroupUtilsApi14.weatherType(code, isDay, AirQualityStubF.class);
            int iconRes = ViewGroupUtilsApi14.weatherIcon(typeHour);
            String iconName = ViewGroupUtilsApi14.weatherName(typeHour);
            String description = describeWeather(code, isDay, language, h.weather.description);
            double temp = h.temp;
            double feelsLikeTemp = h.app_temp;
            // Same rule as the daily mapper, keeping the larger of pop and snow.
            double precipProbability = Math.max(h.pop, h.snow);
            ArrayList<WeatherDetail> hourlyForecastDetails = new ArrayList<>();
            // Same detail order as the daily list, with the wind code and its compass label first.
            hourlyForecastDetails.add(toDataPoint(15, h.wind_cdir));
            hourlyForecastDetails.add(toDataPoint(16, compassDirection(h.wind_dir)));
            StringUtils.addDetail(h.wind_dir, 14, hourlyForecastDetails);
            StringUtils.addDetail(h.wind_spd, 13, hourlyForecastDetails);
            StringUtils.addDetail(h.wind_gust_spd, 17, hourlyForecastDetails);
            StringUtils.addDetail(h.rh, 21, hourlyForecastDetails);
            StringUtils.addDetail(h.pres, 72, hourlyForecastDetails);
            StringUtils.addDetail(h.precip, 25, hourlyForecastDetails);
            StringUtils.addDetail(h.pop, 26, hourlyForecastDetails);
            StringUtils.addDetail(h.snow, 28, hourlyForecastDetails);
            StringUtils.addDetail(h.snow_depth, 29, hourlyForecastDetails);
            StringUtils.addDetail(h.clouds, 24, hourlyForecastDetails);
            // Apparent temperature is stored both as feelsLikeTemp and as detail id 10.
            StringUtils.addDetail(h.app_temp, 10, hourlyForecastDetails);
            StringUtils.addDetail(h.vis, 22, hourlyForecastDetails);
            StringUtils.addDetail(h.dewpt, 12, hourlyForecastDetails);
            // UV is truncated by the int cast, not rounded, so 5.9 gives "5" here while the daily
            // mapper would give "6".
            hourlyForecastDetails.add(toDataPoint(32, Integer.valueOf((int) h.uv)));
            // isDay is stored along with the type and icon it chose, so the model keeps the same
            // day-or-night choice.
            HourlyForecast hourlyForecast = new HourlyForecast(cityId, localDate, timestamp, "WeatherBit", lastSyncTime, hour, typeHour, code, iconRes, iconName, description, isDay, temp, feelsLikeTemp, precipProbability, hourlyForecastDetails);
            hourlyForecasts.add(hourlyForecast);
        }
        return hourlyForecasts;
    }

    /**
     * Maps a wind bearing in degrees to a compass label. The tests only work in this order: each
     * one checks just an upper bound, because every smaller value has already returned. For
     * example, "NE" covers 33.75 up to but not including 56.25.
     */
    public static String compassDirection(double angle) {
        // The cast to int drops the fraction before any test, so 22.9 becomes 22 and maps to "NNE",
        // and 359.7 becomes 359, also "N". The remainder folds whole turns away first, so 450
        // becomes 90 and maps to "E".
        double dir = (int) (angle % 360.0);
        // "N" is the only band that wraps through zero, so it needs both a lower and an upper
        // test. It runs from 348.75 round to just under 11.25.
        if (dir >= 348.75d || dir < 11.25d) {
            return "N";
        }
        if (dir < 33.75d) {
            return "NNE";
        }
        if (dir < 56.25d) {
            return "NE";
        }
        if (dir < 78.75d) {
            return "ENE";
        }
        if (dir < 101.25d) {
            return "E";
        }
        if (dir < 123.75d) {
            return "ESE";
        }
        if (dir < 146.25d) {
            return "SE";
        }
        if (dir < 168.75d) {
            return "SSE";
        }
        if (dir < 191.25d) {
            return "S";
        }
        if (dir < 213.75d) {
            return "SSW";
        }
        if (dir < 236.25d) {
            return "SW";
        }
        if (dir < 258.75d) {
            return "WSW";
        }
        if (dir < 281.25d) {
            return "W";
        }
        if (dir < 303.75d) {
            return "WNW";
        }
        if (dir < 326.25d) {
            return "NW";
        }
        // The only range left is 326.25 up to just under 348.75, because every smaller value and
        // everything from 348.75 has already returned.
        return "NNW";
    }
}
