/*
 * Holds the forecast response for Gson to fill field by field from the JSON keys: data holds a
 * list of days, and each day holds its astronomy times and its hourly steps. Every measure is kept
 * as the string the service sent, so readers parse it themselves and get null where a key was
 * absent.
 */
package fenvaro.lib.weather.weather_data_api.bean.world_weather_online;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The World Weather Online forecast response (days with astronomy and hourly steps) as Gson fills
 * it by the JSON names. Numbers arrive as strings.
 */
public class _ApiResult_WeatherUpdate {
    /**
     * Null when the response has no data object; MappersTest expects the converter then to return
     * a pair of nulls.
     */
    public _Data data;

    public static class _Data {
        public List<_Weather> weather;
    }

    public static class _Weather {
        public String date;
        public String maxtempF;
        public String mintempF;
        public String sunHour;
        public String uvIndex;
        public List<_Astronomy> astronomy;
        public List<_Hourly> hourly;
    }

    public static class _Astronomy {
        public String sunrise;
        public String sunset;
        public String moonrise;
        public String moonset;
    }

    public static class _Value {
        public String value;
    }

    public static class _Hourly {
        public String time;
        public String tempF;
        /**
         * From here the feels-like, heat index, dew point and wind chill values are named in
         * Celsius, while the temperatures above are in Fahrenheit.
         */
        public String FeelsLikeC;
        public String HeatIndexC;
        public String DewPointC;
        public String WindChillC;
        public String WindGustKmph;
        public String weatherCode;
        /**
         * The description as sent by default; lang holds the translated one when a language was
         * requested.
         */
        public List<_Value> weatherDesc;
        /** The description in the requested language, sent under "lang_" and its code. */
        @SerializedName(value = "lang", alternate = {"lang_ar", "lang_bg", "lang_bn", "lang_cs", "lang_da",
                "lang_de", "lang_el", "lang_es", "lang_fi", "lang_fr", "lang_hi", "lang_hu", "lang_it",
                "lang_ja", "lang_jv", "lang_ko", "lang_mr", "lang_nl", "lang_pa", "lang_pl", "lang_pt",
                "lang_ro", "lang_ru", "lang_si", "lang_sk", "lang_sr", "lang_sv", "lang_ta", "lang_te",
                "lang_tr", "lang_uk", "lang_vi", "lang_zh", "lang_zh_tw", "lang_zu"})
        public List<_Value> lang;
        public String windspeedKmph;
        public String winddirDegree;
        public String winddir16Point;
        public String precipMM;
        public String humidity;
        public String visibility;
        public String pressure;
        public String cloudcover;
        public String chanceofrain;
        public String chanceofwindy;
        public String chanceofovercast;
        public String chanceofsunshine;
        public String chanceoffrost;
        public String chanceofhightemp;
        public String chanceoffog;
        public String chanceofsnow;
        public String chanceofthunder;

        /**
         * Takes only the first translated entry, or returns null when no lang list came or it is
         * empty, which leaves the choice of weatherDesc to the caller.
         */
        public String getWeatherDescLocalized() {
            return lang == null || lang.isEmpty() ? null : lang.get(0).value;
        }
    }
}
