/*
 * Converts parsed weather-service JSON beans into the app's own model objects: alerts, city
 * records, a dated image bundle, daily forecasts, hourly forecasts and activity indices. Every
 * converter is static and stateless; callers pass the city id and fetch timestamp, and these are
 * copied onto each produced record. A null input list or bean yields null rather than an empty
 * list, while null elements inside a list are skipped. Daily and hourly conversion collect extra
 * readings as WeatherDetail entries keyed by integer detail codes, built through createDetail and
 * the shared StringUtils helpers.
 */
package accu.weather.mapper;

import app.weather.core.data.WeatherData;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.transition.ViewGroupUtilsApi14;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonAlertBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonBrideLinBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import app.resource.strings.WeatherDataState;
import app.task.locale.LocaleAliases;
import app.weather.model.CityInfo;
import app.weather.model.DailyForecast;
import app.weather.model.ForecastBundle;
import app.weather.model.HourlyForecast;
import app.weather.model.IndexInfo;
import app.weather.model.WeatherAlert;
import app.weather.model.WeatherDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static app.common.text.util.StringUtils.addDetail;
import static app.common.text.util.StringUtils.addNumberDetail;
import static app.common.text.util.StringUtils.appendDetail;
import static app.common.text.util.StringUtils.newBuilder;
import static app.resource.strings.Drawables.*;

/**
 * Holds no fields or instances, so the converters can be called from any thread; the only per-call
 * state is the local SimpleDateFormat and Calendar created inside the methods that need them.
 */
public class AccuWeatherMapper {
    /**
     * Wraps one reading as a WeatherDetail, resolving its icon and label resource ids from the
     * detail code via ViewGroupUtilsApi14, so callers only supply the code and the value already
     * rendered as a string.
     */
    public static WeatherDetail createDetail(int detail, String value) {
        int icon = ViewGroupUtilsApi14.detailIcon(detail);
        int label = ViewGroupUtilsApi14.detailLabel(detail);
        return new WeatherDetail(detail, icon, label, value);
    }

    /**
     * Returns null for a null list; otherwise an alert is built only when it has a Description and
     * at least one Area, so the result may be shorter than the input or empty.
     */
    public static ArrayList<WeatherAlert> toAlerts(ArrayList<_JsonAlertBean> bean, int cityID, long timestamp) {
        if (bean == null) {
            return null;
        }
        ArrayList<WeatherAlert> alerts = new ArrayList<>();
        for (_JsonAlertBean alert : bean) {
            WeatherAlert weatherAlert = null;
            // Only the first Area entry is read; any further areas of the same alert are dropped.
            if (alert != null && alert.Description != null && alert.Area != null && !alert.Area.isEmpty()) {
                // The alert id is turned into a string by concatenation, and each text field
                // prefers the localized value, falling back to the English one when the localized
                // value is null or empty. Epoch fields are seconds multiplied by 1000L, so
                // 1,700,000,000 becomes 1,700,000,000,000 ms in long arithmetic. A missing colour
                // maps to Color.TRANSPARENT, otherwise to a fully opaque ARGB value, and a missing
                // LastAction stays null.
                weatherAlert = new WeatherAlert(cityID, timestamp, "AccuWeather", "" + alert.AlertID,
                        TextUtils.isEmpty(alert.Description.Localized) ? alert.Description.English : alert.Description.Localized,
                        alert.Area.get(0).Name, alert.Area.get(0).EpochStartTime * 1000L, alert.Area.get(0).StartTime,
                        alert.Area.get(0).EpochEndTime * 1000L, alert.Area.get(0).EndTime, alert.Priority,
                        alert.Color == null ? Color.TRANSPARENT : Color.argb(255, alert.Color.Red,
                                alert.Color.Green, alert.Color.Blue), alert.Source, alert.Area.get(0).Summary,
                        alert.Area.get(0).Text, alert.Area.get(0).LastAction == null ? null : (TextUtils.isEmpty(alert.Area.get(0).LastAction.Localized) ?
                        alert.Area.get(0).LastAction.English : alert.Area.get(0).LastAction.Localized));
            }
            if (weatherAlert != null) {
                alerts.add(weatherAlert);
            }
        }
        return alerts;
    }

    /**
     * Returns null both for a null bean and when any required nested object (GeoPosition or
     * TimeZone) is absent, because the access then throws and is caught below.
     */
    public static CityInfo toCity(_JsonCityBean bean) {
        if (bean == null) {
            return null;
        }
        CityInfo cityInfo = new CityInfo();
        try {
            // The same Key is stored as both the primary and alternate city key.
            cityInfo.cityKey = cityInfo.altCityKey = bean.Key;
            cityInfo.name = TextUtils.isEmpty(bean.LocalizedName) ? bean.EnglishName : bean.LocalizedName;
            cityInfo.latitude = bean.GeoPosition.Latitude;
            cityInfo.longitude = bean.GeoPosition.Longitude;
            cityInfo.utcOffset = bean.TimeZone.GmtOffset;
            cityInfo.timeZoneName = bean.TimeZone.Name;
        } catch (Exception e) {
            return null;
        }
        // Country, region and administrative area are optional; when one is missing, the matching
        // fields keep whatever default CityInfo gives them.
        if (bean.Country != null) {
            cityInfo.countryName = TextUtils.isEmpty(bean.Country.LocalizedName) ? bean.Country.EnglishName : bean.Country.LocalizedName;
            cityInfo.countryId = bean.Country.ID;
        }
        if (bean.Region != null) {
            cityInfo.regionName = TextUtils.isEmpty(bean.Region.LocalizedName) ? bean.Region.EnglishName : bean.Region.LocalizedName;
        }

        if (bean.AdministrativeArea != null) {
            cityInfo.adminName = TextUtils.isEmpty(bean.AdministrativeArea.LocalizedName) ? bean.AdministrativeArea.EnglishName : bean.AdministrativeArea.LocalizedName;
        }

        return cityInfo;
    }

    /**
     * The output keeps one slot per input element in the same order, so it may hold null where
     * toCity rejected a bean or the bean itself was null.
     */
    public static ArrayList<CityInfo> toCities(ArrayList<_JsonCityBean> bean) {
        if (bean == null) {
            return null;
        }
        ArrayList<CityInfo> cities = new ArrayList<>();
        for (_JsonCityBean rcb : bean) {
            cities.add(toCity(rcb));
        }
        return cities;
    }

    /**
     * Returns null unless the bean holds a non-empty Satellite.Images list, and also when none of
     * the image dates can be parsed.
     */
    public static ForecastBundle toBrideLin(_JsonBrideLinBean bean, int cityID, long timestamp) {
        if (bean == null || bean.Satellite == null || bean.Satellite.Images == null || bean.Satellite.Images.isEmpty()) {
            return null;
        }
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. The trailing z parses a time-zone designator, and Locale.US keeps parsing
        // independent of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
        ArrayList<ForecastBundle.ForecastEntry> entries = new ArrayList<>();
        for (int i = 0; i < bean.Satellite.Images.size(); i++) {
            _JsonBrideLinBean.OImages item = bean.Satellite.Images.get(i);
            try {
                // An image whose Date does not match the pattern is skipped silently, so the
                // entries can be fewer than the images.
                Date d = sdf.parse(item.Date);
                if (d != null) {
                    entries.add(new ForecastBundle.ForecastEntry(item.Url, item.Date, d.getTime()));
                }
            } catch (ParseException ignored) {
            }
        }
        if (entries.isEmpty()) {
            return null;
        }
        // The bounds are taken from the first and last parsed entries in list order, not from a
        // sort, so they are the earliest and latest times only if the service lists images
        // chronologically.
        return new ForecastBundle(cityID, timestamp, entries, entries.get(0).timestamp, entries.get(0).value,
                entries.get(entries.size() - 1).timestamp, entries.get(entries.size() - 1).value);
    }

    /**
     * Returns null when the bean or its DailyForecasts list is null; null days are skipped, and
     * every other day yields one DailyForecast carrying the shared headline text.
     */
    public static ArrayList<DailyForecast> toDailyForecasts(_Json10DayWeatherBean bean, int cityID, long timeStamp) {
        if (bean == null || bean.DailyForecasts == null) {
            return null;
        }
        String headline = bean.Headline != null ? bean.Headline.Text : null;
        ArrayList<DailyForecast> forecasts = new ArrayList<>();
        for (_Json10DayWeatherBean.ODailyForecastsItem forecast : bean.DailyForecasts) {
            if (forecast == null) {
                continue;
            }
            ArrayList<WeatherDetail> dayDetails = new ArrayList<>();
            ArrayList<WeatherDetail> nightDetails = new ArrayList<>();
            String date = forecast.Date;
            // Epoch seconds are converted to milliseconds and then a fixed 25,200,000 ms (seven
            // hours) is subtracted; for example, 1,700,000,000 s becomes 1,699,974,800,000 ms.
            // toIndices applies the same offset.
            long epoch = forecast.EpochDate * 1000L - 25200000L;
            double sun = forecast.HoursOfSun;
            long rise = 0, set = 0;
            // Sun and moon times stay 0 when their objects are missing, so 0 marks an absent value
            // rather than the epoch.
            if (forecast.Sun != null) {
                rise = forecast.Sun.EpochRise * 1000L;
                set = forecast.Sun.EpochSet * 1000L;
            }

            long moonRise = 0, moonSet = 0;
            int moonAge = 0;
            if (forecast.Moon != null) {
                moonRise = forecast.Moon.EpochRise * 1000L;
                moonSet = forecast.Moon.EpochSet * 1000L;
                moonAge = forecast.Moon.Age;
            }

            double min = 0, max = 0;
            // If any link in the temperature chain is null, both min and max stay 0; min may
            // already hold its value when max then fails.
            try {
                min = forecast.Temperature.Minimum.Value;
                max = forecast.Temperature.Maximum.Value;
            } catch (Exception ignored) {
            }

            // Each try groups a pair of details; a missing nested object drops the rest of that
            // pair. Because the adds run in order, a present Minimum with a null Maximum still
            // leaves the first detail in the list.
            try {
                dayDetails.add(createDetail(53, "" + forecast.RealFeelTemperature.Minimum.Value));
                dayDetails.add(createDetail(51, "" + forecast.RealFeelTemperature.Maximum.Value));
            } catch (Exception ignored) {
            }

            try {
                dayDetails.add(createDetail(54, "" + forecast.RealFeelTemperatureShade.Minimum.Value));
                dayDetails.add(createDetail(52, "" + forecast.RealFeelTemperatureShade.Maximum.Value));
            } catch (Exception ignored) {
            }

            try {
                dayDetails.add(createDetail(55, "" + forecast.DegreeDaySummary.Heating.Value));
                dayDetails.add(createDetail(56, "" + forecast.DegreeDaySummary.Cooling.Value));
            } catch (Exception ignored) {
            }

            // For each known pollutant or pollen name, the value goes through appendDetail with
            // the companion code, the category is appended to the returned builder, and the result
            // is stored under the second code. Items with a null name are skipped.
            if (forecast.AirAndPollen != null) {
                for (_Json10DayWeatherBean.OAirAndPollenItem item : forecast.AirAndPollen) {
                    if (item == null || item.Name == null) {
                        continue;
                    }
                    switch (item.Name) {
                        case "AirQuality": {
                            dayDetails.add(createDetail(58, appendDetail(newBuilder(""), item.Value,
                                    57, dayDetails, "").append(item.Category).toString()));
                            break;
                        }
                        case "Grass": {
                            dayDetails.add(createDetail(60, appendDetail(newBuilder(""), item.Value,
                                    59, dayDetails, "").append(item.Category).toString()));
                            break;
                        }
                        case "Mold": {
                            dayDetails.add(createDetail(64, appendDetail(newBuilder(""), item.Value,
                                    63, dayDetails, "").append(item.Category).toString()));
                            break;
                        }
                        case "Ragweed": {
                            dayDetails.add(createDetail(66, appendDetail(newBuilder(""), item.Value,
                                    65, dayDetails, "").append(item.Category).toString()));
                            break;
                        }
                        case "Tree": {
                            dayDetails.add(createDetail(62, appendDetail(newBuilder(""), item.Value,
                                    61, dayDetails, "").append(item.Category).toString()));
                            break;
                        }
                        case "UVIndex": {
                            dayDetails.add(createDetail(33, appendDetail(newBuilder(""), item.Value,
                                    32, dayDetails, "").append(item.Category).toString()));
                            break;
                        }
                        // Unknown names throw only when WeatherDataState.debug is set; otherwise
                        // they are ignored and contribute no detail.
                        default:
                            if (WeatherDataState.debug) {
                                throw new IllegalStateException("new AirAndPollen.name has been found" + ":" + item.Name);
                            }
                    }

                }
            }

            // These defaults apply when Day or Night is missing. Icon code 0 is still passed to
            // weatherType below, so the forecast always gets a weather code and icon for both
            // halves of the day.
            int iconCodeDay = 0;
            String dayIconPhrase = null, dayLongPhrase = null;
            int iconCodeNight = 0;
            String nightIconPhrase = null, nightLongPhrase = null;
            double dayProbability = 0, nightProbability = 0;
            if (forecast.Day != null) {
                iconCodeDay = forecast.Day.Icon;
                // IconPhrase is dereferenced outside any try, so a present Day must carry a
                // non-null IconPhrase or the exception leaves this method. Any "w/" in the phrase
                // is replaced with "&" before the alias lookup.
                dayIconPhrase = LocaleAliases.lookupAlias(forecast.Day.IconPhrase.replace("w/", "&"));
                dayLongPhrase = LocaleAliases.lookupAlias(forecast.Day.LongPhrase);
                dayProbability = forecast.Day.PrecipitationProbability;
                // Nested appendDetail calls pass one builder through the chain in order; the
                // innermost call handles the thunderstorm probability first, and addDetail
                // finishes with the ice probability, all with dayDetails as the target list.
                addDetail(appendDetail(appendDetail(appendDetail(newBuilder(""), forecast.Day.ThunderstormProbability,
                        67, dayDetails, ""), forecast.Day.RainProbability, 26, dayDetails, ""),
                        forecast.Day.SnowProbability, 28, dayDetails, ""), forecast.Day.IceProbability, 30, dayDetails);
                // The wind and gust blocks each stop at the first null link, keeping any details
                // added before it, as in the temperature pairs above.
                try {
                    dayDetails.add(createDetail(13, "" + forecast.Day.Wind.Speed.Value));
                    dayDetails.add(createDetail(14, "" + forecast.Day.Wind.Direction.Degrees));
                    dayDetails.add(createDetail(16, "" + forecast.Day.Wind.Direction.English));
                    dayDetails.add(createDetail(15, "" + forecast.Day.Wind.Direction.Localized));
                } catch (Exception ignored) {
                }

                try {
                    dayDetails.add(createDetail(17, "" + forecast.Day.WindGust.Speed.Value));
                    dayDetails.add(createDetail(18, "" + forecast.Day.WindGust.Direction.Degrees));
                    dayDetails.add(createDetail(20, "" + forecast.Day.WindGust.Direction.English));
                    dayDetails.add(createDetail(19, "" + forecast.Day.WindGust.Direction.Localized));
                } catch (Exception ignored) {
                }

                if (forecast.Day.TotalLiquid != null) {
                    addDetail(newBuilder(""), forecast.Day.TotalLiquid.Value, 25, dayDetails);
                }
                if (forecast.Day.Rain != null) {
                    addDetail(newBuilder(""), forecast.Day.Rain.Value, 27, dayDetails);
                }
                if (forecast.Day.Snow != null) {
                    // Snow is stored scaled by ten, unlike the other amounts, and is added
                    // directly instead of through addDetail; a value of 0.5 is stored as "5.0".
                    dayDetails.add(createDetail(29, newBuilder("").append(forecast.Day.Snow.Value * 10.0).toString()));
                }
                if (forecast.Day.Ice != null) {
                    addDetail(newBuilder(""), forecast.Day.Ice.Value, 31, dayDetails);
                }
                // Same chaining as the probabilities: precipitation, rain, snow and ice hours in
                // order, then cloud cover through the final addDetail.
                addDetail(appendDetail(appendDetail(appendDetail(appendDetail(newBuilder(""), forecast.Day.HoursOfPrecipitation,
                        68, dayDetails, ""), forecast.Day.HoursOfRain, 69, dayDetails, ""),
                        forecast.Day.HoursOfSnow, 70, dayDetails, ""), forecast.Day.HoursOfIce, 71, dayDetails, ""),
                        forecast.Day.CloudCover, 24, dayDetails);
            }
            // Mirrors the Day branch field for field, writing into nightDetails, with the same
            // non-null IconPhrase requirement.
            if (forecast.Night != null) {
                iconCodeNight = forecast.Night.Icon;
                nightIconPhrase = LocaleAliases.lookupAlias(forecast.Night.IconPhrase.replace("w/", "&"));
                nightLongPhrase = LocaleAliases.lookupAlias(forecast.Night.LongPhrase);
                nightProbability = forecast.Night.PrecipitationProbability;
                addDetail(appendDetail(appendDetail(appendDetail(newBuilder(""), forecast.Night.ThunderstormProbability,
                        67, nightDetails, ""), forecast.Night.RainProbability, 26, nightDetails, ""),
                        forecast.Night.SnowProbability, 28, nightDetails, ""), forecast.Night.IceProbability, 30, nightDetails);
                try {
                    nightDetails.add(createDetail(13, "" + forecast.Night.Wind.Speed.Value));
                    nightDetails.add(createDetail(14, "" + forecast.Night.Wind.Direction.Degrees));
                    nightDetails.add(createDetail(16, "" + forecast.Night.Wind.Direction.English));
                    nightDetails.add(createDetail(15, "" + forecast.Night.Wind.Direction.Localized));
                } catch (Exception ignored) {
                }

                try {
                    nightDetails.add(createDetail(17, "" + forecast.Night.WindGust.Speed.Value));
                    nightDetails.add(createDetail(18, "" + forecast.Night.WindGust.Direction.Degrees));
                    nightDetails.add(createDetail(20, "" + forecast.Night.WindGust.Direction.English));
                    nightDetails.add(createDetail(19, "" + forecast.Night.WindGust.Direction.Localized));
                } catch (Exception ignored) {
                }
                if (forecast.Night.TotalLiquid != null) {
                    addDetail(newBuilder(""), forecast.Night.TotalLiquid.Value, 25, nightDetails);
                }
                if (forecast.Night.Rain != null) {
                    addDetail(newBuilder(""), forecast.Night.Rain.Value, 27, nightDetails);
                }
                if (forecast.Night.Snow != null) {
                    nightDetails.add(createDetail(29, newBuilder("").append(forecast.Night.Snow.Value * 10.0).toString()));
                }
                if (forecast.Night.Ice != null) {
                    addDetail(newBuilder(""), forecast.Night.Ice.Value, 31, nightDetails);
                }
                addDetail(appendDetail(appendDetail(appendDetail(appendDetail(newBuilder(""), forecast.Night.HoursOfPrecipitation,
                        68, nightDetails, ""), forecast.Night.HoursOfRain, 69, nightDetails, ""),
                        forecast.Night.HoursOfSnow, 70, nightDetails, ""), forecast.Night.HoursOfIce, 71, nightDetails, ""),
                        forecast.Night.CloudCover, 24, nightDetails);
            }

            // The boolean selects the day or night variant when mapping the raw icon code to the
            // app's weather code; icon resource and name are then derived from that code.
            int weatherCodeDay = ViewGroupUtilsApi14.weatherType(iconCodeDay, true, WeatherData.class);
            int dayIcon = ViewGroupUtilsApi14.weatherIcon(weatherCodeDay);
            String dayIconName = ViewGroupUtilsApi14.weatherName(weatherCodeDay);
            int weatherCodeNight = ViewGroupUtilsApi14.weatherType(iconCodeNight, false, WeatherData.class);
            int nightIcon = ViewGroupUtilsApi14.weatherIcon(weatherCodeNight);
            String nightIconName = ViewGroupUtilsApi14.weatherName(weatherCodeNight);

            // The literal true and the fixed source string are passed for every day; the day and
            // night lists are handed over as built here.
            DailyForecast dailyForecast = new DailyForecast(cityID, date, epoch, "AccuWeather", timeStamp,
                    rise, set, sun, moonRise, moonSet, moonAge, min, max, true,
                    weatherCodeDay, iconCodeDay, dayIcon, dayIconName, weatherCodeNight, iconCodeNight, nightIcon, nightIconName,
                    dayIconPhrase, dayLongPhrase, nightIconPhrase, nightLongPhrase, dayProbability, nightProbability,
                    headline, dayDetails, nightDetails);
            forecasts.add(dailyForecast);
        }
        return forecasts;
    }

    /**
     * Returns null for a null list and skips null elements; each remaining entry becomes one
     * HourlyForecast, with its hour of day taken in the supplied time zone.
     */
    public static ArrayList<HourlyForecast> toHourlyForecasts(ArrayList<_JsonHourWeatherBean> bean,
                                                              int cityId, long timestamp, TimeZone zone) {
        if (bean == null) {
            return null;
        }
        ArrayList<HourlyForecast> forecasts = new ArrayList<>();
        for (_JsonHourWeatherBean weatherBean : bean) {
            if (weatherBean == null) {
                continue;
            }
            String dateTime = weatherBean.DateTime;
            long epoch = weatherBean.EpochDateTime * 1000L;
            // A new Calendar per entry, set to the entry time in the given zone; for example,
            // epoch 0 in UTC gives hour 0, while in a zone at UTC+02:00 it gives hour 2.
            Calendar calendar = Calendar.getInstance(zone);
            calendar.setTimeInMillis(epoch);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // The daylight flag from the bean, not the computed hour, chooses the day or night
            // weather code.
            boolean isDay = weatherBean.IsDaylight;
            int icon = weatherBean.WeatherIcon;
            int weatherCode = ViewGroupUtilsApi14.weatherType(icon, isDay, WeatherData.class);
            int iconRes = ViewGroupUtilsApi14.weatherIcon(weatherCode);
            String iconName = ViewGroupUtilsApi14.weatherName(weatherCode);
            String iconPhrase = LocaleAliases.lookupAlias(weatherBean.IconPhrase);
            // A missing Temperature or RealFeelTemperature leaves 0, which cannot be told apart
            // from a real reading of zero.
            double temperature = weatherBean.Temperature != null ? weatherBean.Temperature.Value : 0;
            double feelTemperature = 0;
            double precipitationProbability = weatherBean.PrecipitationProbability;
            ArrayList<WeatherDetail> details = new ArrayList<>();
            if (weatherBean.RealFeelTemperature != null) {
                feelTemperature = weatherBean.RealFeelTemperature.Value;
                addNumberDetail("", weatherBean.RealFeelTemperature.Value, 10, details);
            }
            if (weatherBean.WetBulbTemperature != null) {
                addNumberDetail("", weatherBean.WetBulbTemperature.Value, 11, details);
            }
            if (weatherBean.DewPoint != null) {
                addNumberDetail("", weatherBean.DewPoint.Value, 12, details);
            }
            if (weatherBean.Wind != null) {
                if (weatherBean.Wind.Speed != null) {
                    addNumberDetail("", weatherBean.Wind.Speed.Value, 13, details);
                }
                if (weatherBean.Wind.Direction != null) {
                    addNumberDetail("", weatherBean.Wind.Direction.Degrees, 14, details);
                }
                // Localized and English directions are concatenated with an empty string, so a
                // null text is stored as the string "null" rather than skipped.
                if (weatherBean.Wind.Direction != null) {
                    details.add(createDetail(15, weatherBean.Wind.Direction.Localized + ""));
                }
                if (weatherBean.Wind.Direction != null) {
                    details.add(createDetail(16, weatherBean.Wind.Direction.English + ""));
                }
            }
            // Humidity is passed to addDetail without a null check, unlike the object-valued
            // fields around it.
            addDetail(newBuilder(""), weatherBean.RelativeHumidity, 21, details);
            if (weatherBean.Visibility != null) {
                addNumberDetail("", weatherBean.Visibility.Value, 22, details);
            }
            if (weatherBean.Ceiling != null) {
                addNumberDetail("", weatherBean.Ceiling.Value, 23, details);
            }
            // Both UV details are always added; a null UVIndexText becomes the string "null".
            details.add(createDetail(32, newBuilder("").append(weatherBean.UVIndex).toString()));
            details.add(createDetail(33, weatherBean.UVIndexText + ""));
            // Rain, snow and ice probabilities share one builder, in that order, ending with
            // addDetail on the ice probability.
            addDetail(appendDetail(appendDetail(newBuilder(""), weatherBean.RainProbability, 26, details, ""),
                    weatherBean.SnowProbability, 28, details, ""), weatherBean.IceProbability, 30, details);

            if (weatherBean.TotalLiquid != null) {
                addNumberDetail("", weatherBean.TotalLiquid.Value, 25, details);
            }
            if (weatherBean.Rain != null) {
                addNumberDetail("", weatherBean.Rain.Value, 27, details);
            }
            if (weatherBean.Snow != null) {
                // Snow is scaled by ten here as in the daily forecasts, so the two views store the
                // same unit.
                details.add(createDetail(29, newBuilder("").append(weatherBean.Snow.Value * 10.0).toString()));
            }
            if (weatherBean.Ice != null) {
                addNumberDetail("", weatherBean.Ice.Value, 31, details);
            }
            // Cloud cover is always recorded, rendered through the builder's append.
            details.add(createDetail(24, newBuilder("").append(weatherBean.CloudCover).toString()));

            HourlyForecast forecast = new HourlyForecast(cityId, dateTime, epoch, "AccuWeather", timestamp, hour,
                    weatherCode, icon, iconRes, iconName, iconPhrase, isDay, temperature, feelTemperature, precipitationProbability,
                    details);
            forecasts.add(forecast);
        }
        return forecasts;
    }

    /**
     * Returns null for a null list; null elements are skipped, and every other element becomes one
     * IndexInfo in input order.
     */
    public static ArrayList<IndexInfo> toIndices(ArrayList<_JsonIndicesBean> bean, int cityId, long timeStamp) {
        if (bean == null) {
            return null;
        }
        ArrayList<IndexInfo> indices = new ArrayList<>();
        for (_JsonIndicesBean indicie : bean) {
            IndexInfo indexInfo = null;
            if (indicie != null) {
                // Uses the same seconds-to-milliseconds conversion and fixed 25,200,000 ms
                // subtraction as toDailyForecasts.
                long epoch = indicie.EpochDateTime * 1000L - 25200000L;
                String dateTime = indicie.LocalDateTime;
                String name = indicie.Name;
                int id = indicie.ID;
                String content = indicie.Category;
                String description = indicie.Text;
                // The bean's Ascending flag is stored as the notRisky argument unchanged.
                boolean notRisky = indicie.Ascending;
                double value = indicie.Value;
                int icon;
                // Maps the index id to a drawable; id 22 has no case, so it and any id not listed
                // take the default branch.
                switch (id) {
                    case 1:
                        icon = ic_index_01_running_forecast;
                        break;
                    case 2:
                        icon = ic_index_02_jogging;
                        break;
                    case 3:
                        icon = ic_index_03_hiking_forecast;
                        break;
                    case 4:
                        icon = ic_index_04_bicycling_forecast;
                        break;
                    case 5:
                        icon = ic_index_05_golf_weather;
                        break;
                    case 6:
                        icon = ic_index_06_tennis_forecast;
                        break;
                    case 7:
                        icon = ic_index_07_skatebodarding;
                        break;
                    case 8:
                        icon = ic_index_08_outdoor_oncert;
                        break;
                    case 9:
                        icon = ic_index_09_kite_flying;
                        break;
                    case 10:
                        icon = ic_index_10_beach_index;
                        break;
                    case 11:
                        icon = ic_index_11_sailing;
                        break;
                    case 12:
                        icon = ic_index_12_stargazing_forecast;
                        break;
                    case 13:
                        icon = ic_index_13_fishing_forecast;
                        break;
                    case 14:
                        icon = ic_index_14_construction;
                        break;
                    case 15:
                        icon = ic_index_15_ski_weather;
                        break;
                    case 16:
                        icon = ic_index_16_healthy_heart_fitness;
                        break;
                    case 17:
                        icon = ic_index_17_mosquito_activity;
                        break;
                    case 18:
                        icon = ic_index_18_dust_dander;
                        break;
                    case 19:
                        icon = ic_index_19_snow_days;
                        break;
                    case 20:
                        icon = ic_index_20_hunting;
                        break;
                    case 21:
                        icon = ic_index_21_arthritis_pain;
                        break;
                    case 23:
                        icon = ic_index_23_asthma;
                        break;
                    case 24:
                        icon = ic_index_24_outdoor_barbecue;
                        break;
                    case 25:
                        icon = ic_index_25_common_cold;
                        break;
                    case 26:
                        icon = ic_index_26_flu_forecast;
                        break;
                    case 27:
                        icon = ic_index_27_migraine_headache;
                        break;
                    case 28:
                        icon = ic_index_28_lawnmowing;
                        break;
                    case 29:
                        icon = ic_index_29_outdoor_activity;
                        break;
                    case 30:
                        icon = ic_index_30_sinusheadache;
                        break;
                    case 31:
                        icon = ic_index_31_figingtravel;
                        break;
                    case 32:
                        icon = ic_index_32_field_readiness;
                        break;
                    case 33:
                        icon = ic_index_33_grass_growing;
                        break;
                    case 34:
                        icon = ic_index_34_soilmoisture;
                        break;
                    case 35:
                        icon = ic_index_35_morningschoolbus;
                        break;
                    case 36:
                        icon = ic_index_36_home_energy_efficiency;
                        break;
                    case 37:
                        icon = ic_index_37_fuel_economy;
                        break;
                    case 38:
                        icon = ic_index_38_composting;
                        break;
                    case 39:
                        icon = ic_index_39_shopping;
                        break;
                    case 40:
                        icon = ic_index_40_driving_travel;
                        break;
                    case 41:
                        icon = ic_index_41_thirst_forecast;
                        break;
                    case 42:
                        icon = ic_index_42_hair_frizz;
                        break;
                    case 43:
                        icon = ic_index_43_dog_walking_comfort;
                        break;
                    case 44:
                        icon = ic_index_44_copd_forecast;
                        break;
                    case -2:
                        icon = ic_index_002_indooractivity;
                        break;
                    case -3:
                        icon = ic_index_003_flight_delays;
                        break;
                    // The fallback reuses the id 2 icon, so unknown indices cannot be told apart
                    // from id 2 by icon alone.
                    default:
                        icon = ic_index_02_jogging;
                }
                indexInfo = new IndexInfo(cityId, timeStamp, epoch, dateTime, name, id, content, description, notRisky, value, icon);
            }
            if (indexInfo != null) {
                indices.add(indexInfo);
            }
        }
        return indices;
    }
}
