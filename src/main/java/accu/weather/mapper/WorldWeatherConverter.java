/*
 * Turns a World Weather Online update result into the app's hourly and daily forecast models, with
 * a helper that names a compass direction from degrees. convertForecast walks each day of the
 * result and parses that day's date and astronomy times in the given time zone. It builds one
 * HourlyForecast for each readable hour, then picks one day hour and one night hour from those to
 * build a DailyForecast. Fields that fail to parse fall back to 0 or null instead of failing, and
 * a day yields output only when at least one of its hours could be built.
 */
package accu.weather.mapper;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.transition.ViewGroupUtilsApi14;

import app.resource.strings.WeatherDataState;
import app.resource.strings.StringResources;
import app.task.locale.LocaleAliases;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds static helpers only and keeps no state; each call reads its inputs and returns new
 * objects.
 */
public class WorldWeatherConverter {

    /**
     * Wraps a raw value with the icon and label that ViewGroupUtilsApi14 gives for the detail
     * code; the numeric codes passed by convertForecast decide which detail each value becomes.
     */
    public static WeatherDetail createDetail(int dataCode, String value) {
        return new WeatherDetail(dataCode, ViewGroupUtilsApi14.detailIcon(dataCode), ViewGroupUtilsApi14.detailLabel(dataCode), value);
    }

    /**
     * Maps degrees to one of sixteen localized compass names, each covering a 22.5 degree sector
     * centred on its point.
     */
    public static String getWindDirection(double windDirection) {
        String windDirectionString = "";
        // The remainder keeps the sign and the cast truncates, so 359.9 becomes 359 and reads as
        // north, 45.9 becomes 45 and reads as north east, 720 becomes 0, and any negative input
        // ends below 11.25 and also reads as north.
        int windDirectionInt = (int) (windDirection % 360);
        // North covers both ends of the circle, from 348.75 up to 360 and from 0 below 11.25.
        if (windDirectionInt >= 348.75 || windDirectionInt < 11.25) {
            // Every branch reads its string through the application held by WeatherDataState, so
            // that field must be set before this method is called.
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_north);
        } else if (windDirectionInt < 33.75) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_north_north_east);
        } else if (windDirectionInt < 56.25) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_north_east);
        } else if (windDirectionInt < 78.75) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_east_north_east);
        } else if (windDirectionInt < 101.25) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_east);
        } else if (windDirectionInt < 123.75) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_east_south_east);
        } else if (windDirectionInt < 146.25) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_south_east);
        } else if (windDirectionInt < 168.75) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_south_south_east);
        } else if (windDirectionInt < 191.25) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_south);
        } else if (windDirectionInt < 213.75) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_south_south_west);
        } else if (windDirectionInt < 236.25) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_south_west);
        } else if (windDirectionInt < 258.75) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_west_south_west);
        } else if (windDirectionInt < 281.25) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_west);
        } else if (windDirectionInt < 303.75) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_west_north_west);
        } else if (windDirectionInt < 326.25) {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_north_west);
        } else {
            windDirectionString = WeatherDataState.application.getResources().getString(StringResources.Yahoo_weather_north_north_west);
        }
        return windDirectionString;
    }

    // Converts a World Weather Online result into lists of hourly and daily forecasts
    public static Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> convertForecast(_ApiResult_WeatherUpdate weatherResult, int locationId, long downloadDateMillis, TimeZone timeZone) {
        // Base of weather (data) is null
        if (weatherResult == null || weatherResult.data == null || weatherResult.data.weather == null) {
            // Both halves null mark a result with no weather data, unlike a pair of empty lists,
            // which means days were present but none could be converted.
            return new Pair<>(null, null);
        }
        ArrayList<HourlyForecast> hourlyForecastList = new ArrayList<>();
        ArrayList<DailyForecast> dailyForecastList = new ArrayList<>();
        // Separate days and create for each day forecastModel
        for (_ApiResult_WeatherUpdate._Weather weatherData : weatherResult.data.weather) {
            // A day without a date cannot anchor its hour offsets or astronomy times, so it is
            // dropped.
            if (weatherData == null || weatherData.date == null) {
                continue;
            }
            // Date formats for create date in millis and astronomy times
            SimpleDateFormat yyyyMMddDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Setting the location's zone makes the parsed midnight and event times instants for
            // that place rather than for the device's zone.
            yyyyMMddDateFormat.setTimeZone(timeZone);
            SimpleDateFormat yyyyMMddhhmmaDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
            yyyyMMddhhmmaDateFormat.setTimeZone(timeZone);
            // Start of the day; days with an unparsable date are skipped
            long dateMillis;
            try {
                // dateMillis is midnight of the day in the given zone; every hourly time below is
                // an offset from it.
                dateMillis = yyyyMMddDateFormat.parse(weatherData.date).getTime();
            } catch (Throwable t) {
                continue;
            }
            // Astro day
            long sunRiseDate = 0;
            long sunSetDate = 0;
            double sunShineDuration = 0;
            long moonRiseDate = 0;
            long moonSetDate = 0;
            // Only the first astronomy entry is read; without one, all astronomy values and the
            // sunshine duration stay 0.
            if (weatherData.astronomy != null && !weatherData.astronomy.isEmpty() && weatherData.astronomy.get(0) != null) {
                _ApiResult_WeatherUpdate._Astronomy astronomyData = weatherData.astronomy.get(0);
                try {
                    // Each event time is the day's date joined to a 12-hour text such as 06:45 AM;
                    // a value that fails to parse, including a missing one, leaves that field at 0
                    // without affecting the others.
                    sunRiseDate = yyyyMMddhhmmaDateFormat.parse(weatherData.date + " " + astronomyData.sunrise).getTime();
                } catch (Throwable t) {
                }
                try {
                    sunSetDate = yyyyMMddhhmmaDateFormat.parse(weatherData.date + " " + astronomyData.sunset).getTime();
                } catch (Throwable t) {
                }
                try {
                    // sunHour is read only when astronomy data exists, and it feeds the day or
                    // night fallback further down.
                    sunShineDuration = Double.parseDouble(weatherData.sunHour);
                } catch (Throwable t) {
                }
                try {
                    moonRiseDate = yyyyMMddhhmmaDateFormat.parse(weatherData.date + " " + astronomyData.moonrise).getTime();
                } catch (Throwable t) {
                }
                try {
                    moonSetDate = yyyyMMddhhmmaDateFormat.parse(weatherData.date + " " + astronomyData.moonset).getTime();
                } catch (Throwable t) {
                }
            }
            // Min and max temperature
            double minTemperature = 0;
            try {
                // Temperatures arrive in Fahrenheit and are kept in Celsius; a missing or
                // non-numeric value leaves 0.
                minTemperature = fahrenheitToCelsius(weatherData.mintempF);
            } catch (Throwable t) {
            }
            double maxTemperature = 0;
            try {
                maxTemperature = fahrenheitToCelsius(weatherData.maxtempF);
            } catch (Throwable t) {
            }
            // Hourly data
            ArrayList<HourlyForecast> separatedHourlyForecastList = new ArrayList<>();
            // This day's hours are gathered in their own list so that they reach the overall list
            // only when the day also produces a daily forecast.
            List<_ApiResult_WeatherUpdate._Hourly> hourList = weatherData.hourly;
            if (hourList != null) {
                for (int i = 0; i < hourList.size(); i++) {
                    _ApiResult_WeatherUpdate._Hourly hourData = hourList.get(i);
                    if (hourData == null) {
                        continue;
                    }
                    // Stays null when the time is missing or not numeric, which skips the hour.
                    HourlyForecast hourlyForecast = null;
                    // Date formats for the hourly forecast date text
                    SimpleDateFormat yyyyMMddDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    yyyyMMddDateFormat1.setTimeZone(timeZone);
                    SimpleDateFormat yyyyMMddhhmmaDateFormat1 = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
                    // Formatting in the location's zone makes the hour's date text match local
                    // wall-clock time, so the 600 entry renders as 06:00 AM on that day.
                    yyyyMMddhhmmaDateFormat1.setTimeZone(timeZone);
                    if (hourData.time != null) {
                        Long timeValue = null;
                        try {
                            timeValue = Long.parseLong(hourData.time);
                        } catch (Throwable t) {
                        }
                        if (timeValue != null) {
                            // Time is given as hours * 100, e.g. 600 is 6:00
                            long hourlyForecastTimeMillis = timeValue * 36000L + dateMillis;
                            // The hour is read back from a calendar in the location's zone rather
                            // than taken as time divided by 100, so on a day with a clock change
                            // it follows that zone's wall clock.
                            Calendar c = Calendar.getInstance(timeZone);
                            c.setTimeInMillis(hourlyForecastTimeMillis);
                            // Hour time for create hourly forecast with it
                            int hour = c.get(Calendar.HOUR_OF_DAY);
                            // Hourly forecast
                            String dateFull = yyyyMMddhhmmaDateFormat1.format(new Date(hourlyForecastTimeMillis));
                            double temperature = 0;
                            try {
                                temperature = fahrenheitToCelsius(hourData.tempF);
                            } catch (Throwable t1) {
                            }
                            double feelsLike = 0;
                            try {
                                // Unlike the air temperature, the feels-like value is read as
                                // already in Celsius.
                                feelsLike = Double.parseDouble(hourData.FeelsLikeC);
                            } catch (Throwable t1) {
                            }
                            // Day or night by sunrise and sunset, else by sunshine duration
                            boolean isDay;
                            // A parsed sunset lies after midnight and selects the window check,
                            // with both ends inclusive; if only the sunset parsed, sunRiseDate is
                            // 0 and every hour up to sunset counts as day. With only a sunrise,
                            // each hour from sunrise on is day, and with neither, the whole day is
                            // day when any sunshine hours were reported.
                            if (sunSetDate > dateMillis) {
                                isDay = hourlyForecastTimeMillis >= sunRiseDate && hourlyForecastTimeMillis <= sunSetDate;
                            } else if (sunRiseDate > dateMillis) {
                                isDay = hourlyForecastTimeMillis >= sunRiseDate;
                            } else {
                                isDay = sunShineDuration > 0;
                            }
                            // Condition
                            int weatherConditionCode = 0;
                            try {
                                // An unreadable code becomes 0 and is still passed on to the icon
                                // lookup.
                                weatherConditionCode = Integer.parseInt(hourData.weatherCode);
                            } catch (Throwable t1) {
                            }
                            // The condition code and the day flag together give the icon code,
                            // which alone then selects the icon resource and the icon name.
                            int weatherIconCode = ViewGroupUtilsApi14.weatherType(weatherConditionCode, isDay, AirQualityStubG.class);
                            int conditionIconRes = ViewGroupUtilsApi14.weatherIcon(weatherIconCode);
                            String conditionIconName = ViewGroupUtilsApi14.weatherName(weatherIconCode);
                            String condition;
                            try {
                                // A missing, empty or null-holding weatherDesc ends in the catch
                                // and leaves no base text.
                                condition = hourData.weatherDesc.get(0).value;
                            } catch (Throwable t1) {
                                condition = null;
                            }
                            // Alternative translation
                            String alternativeCondition = hourData.getWeatherDescLocalized();
                            // A non-empty localized description replaces the base text; the
                            // result, possibly null, is then passed through lookupAlias.
                            if (!TextUtils.isEmpty(alternativeCondition)) {
                                condition = alternativeCondition;
                            }
                            condition = LocaleAliases.lookupAlias(condition);
                            // Weather details
                            ArrayList<WeatherDetail> hourlyDetailModelList = new ArrayList<>();
                            // Each detail sits in its own try block, so one failing value drops
                            // only its entry and the list keeps the order of the remaining calls.
                            try {
                                hourlyDetailModelList.add(createDetail(13, hourData.windspeedKmph));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(14, hourData.winddirDegree));
                            } catch (Throwable t1) {
                            }
                            try {
                                // Code 15 holds the compass name worked out from the same degrees
                                // as code 14; a missing or non-numeric degree value makes the
                                // parse throw and omits only this entry.
                                hourlyDetailModelList.add(createDetail(15, getWindDirection(Double.parseDouble(hourData.winddirDegree))));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(16, hourData.winddir16Point));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(25, hourData.precipMM));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(21, hourData.humidity));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(22, hourData.visibility));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(72, hourData.pressure));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(24, hourData.cloudcover));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(39, hourData.HeatIndexC));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(12, hourData.DewPointC));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(40, hourData.WindChillC));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(17, hourData.WindGustKmph));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(10, hourData.FeelsLikeC));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(26, hourData.chanceofrain));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(35, hourData.chanceofwindy));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(36, hourData.chanceofovercast));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(37, hourData.chanceofsunshine));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(30, hourData.chanceoffrost));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(38, hourData.chanceofhightemp));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(34, hourData.chanceoffog));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(28, hourData.chanceofsnow));
                            } catch (Throwable t1) {
                            }
                            try {
                                hourlyDetailModelList.add(createDetail(67, hourData.chanceofthunder));
                            } catch (Throwable t1) {
                            }

                            // Probability of precipitation
                            double probabilityOfPrecipitation;
                            // A missing or non-numeric chance of rain, snow, frost or thunder
                            // counts as 0.
                            double rainProbability = parseProbability(hourData.chanceofrain);
                            double snowProbability = parseProbability(hourData.chanceofsnow);
                            double[] allProbabilities = {parseProbability(hourData.chanceoffrost), parseProbability(hourData.chanceofthunder)};
                            // The precipitation chance is the largest of the four values: rain 20,
                            // snow 0, frost 0 and thunder 45 give 45.
                            probabilityOfPrecipitation = Math.max(rainProbability, snowProbability);
                            for (int j = 0, count = allProbabilities.length; j < count; j++) {
                                probabilityOfPrecipitation = Math.max(probabilityOfPrecipitation, allProbabilities[j]);
                            }

                            // Complete hourly forecast
                            hourlyForecast = new HourlyForecast(locationId, dateFull, hourlyForecastTimeMillis, "WorldWeatherOnline", downloadDateMillis, hour, weatherIconCode, weatherConditionCode, conditionIconRes, conditionIconName, condition, isDay, temperature, feelsLike, probabilityOfPrecipitation, hourlyDetailModelList);
                        }
                    }
                    // Hours that could not be built are left out, so this list may be shorter than
                    // the source list.
                    if (hourlyForecast != null) {
                        separatedHourlyForecastList.add(hourlyForecast);
                    }
                }
            }

            // Create daily forecast
            DailyForecast combineDailyForecast = null;
            // Separating day and night
            ArrayList<HourlyForecast> dayHourlyForecastList = new ArrayList<>();
            ArrayList<HourlyForecast> nightHourlyForecastList = new ArrayList<>();
            // A daytime hour clears the night list, so in the end nightHourlyForecastList holds
            // only the night hours after the last daytime hour, while the day list keeps every
            // daytime hour.
            for (HourlyForecast hf : separatedHourlyForecastList) {
                if (hf.isDaytime) {
                    nightHourlyForecastList.clear();
                    dayHourlyForecastList.add(hf);
                } else {
                    nightHourlyForecastList.add(hf);
                }
            }
            // With no daytime hours, every night hour serves as day, and with no night hour after
            // the last day hour, the day list serves as night; after both steps the lists are
            // either both filled or both empty.
            if (dayHourlyForecastList.isEmpty()) {
                dayHourlyForecastList.addAll(nightHourlyForecastList);
            }
            if (nightHourlyForecastList.isEmpty()) {
                nightHourlyForecastList.addAll(dayHourlyForecastList);
            }
            // Both lists are empty only when the day had no usable hours; then no daily forecast
            // is made for it.
            if (!dayHourlyForecastList.isEmpty() && !nightHourlyForecastList.isEmpty()) {
                // Set hourly forecast for daytime and night time
                HourlyForecast dayTimeForecast = dayHourlyForecastList.get(dayHourlyForecastList.size() / 2);
                HourlyForecast nightTimeForecast = nightHourlyForecastList.get(nightHourlyForecastList.size() - 1);
                for (HourlyForecast hf : dayHourlyForecastList) {
                    if (hf.dewPoint > dayTimeForecast.dewPoint) {
                        dayTimeForecast = hf;
                    }
                }
                for (HourlyForecast hf : nightHourlyForecastList) {
                    if (hf.dewPoint > nightTimeForecast.dewPoint) {
                        nightTimeForecast = hf;
                    }
                }
                // Copy details
                ArrayList<WeatherDetail> dayDetailModelList = new ArrayList<>(dayTimeForecast.getAllEntries());
                ArrayList<WeatherDetail> nightDetailModelList = new ArrayList<>(nightTimeForecast.getAllEntries());
                // Append UV index
                createDetail(32, weatherData.uvIndex);
                // The UV index is a daily value and goes only into the day details.
                dayDetailModelList.add(createDetail(32, weatherData.uvIndex));
                // Create daily forecast
                boolean hasPropertiesDetailData = true;
                // The day and night condition codes, their icons and names, the condition texts
                // and the precipitation values are all read from the two chosen hourly forecasts.
                int dayConditionCode = dayTimeForecast.windDirection;
                int dayIconRes = ViewGroupUtilsApi14.weatherIcon(dayConditionCode);
                String dayDescription = ViewGroupUtilsApi14.weatherName(dayConditionCode);
                int nightConditionCode = nightTimeForecast.windDirection;
                int nightIconRes = ViewGroupUtilsApi14.weatherIcon(nightConditionCode);
                String nightDescription = ViewGroupUtilsApi14.weatherName(nightConditionCode);
                String textDayCondition = LocaleAliases.lookupAlias(dayTimeForecast.icon);
                double probabilityOfDayPrecipitation = dayTimeForecast.dewPoint;
                String textNightCondition = LocaleAliases.lookupAlias(nightTimeForecast.icon);
                double probabilityOfNightPrecipitation = nightTimeForecast.dewPoint;
                // The day's astronomy times, sunshine duration and Celsius extremes gathered above
                // go in alongside the parts taken from the chosen hours.
                combineDailyForecast = new DailyForecast(locationId,
                        weatherData.date,
                        dateMillis,
                        "WorldWeatherOnline",
                        downloadDateMillis,
                        sunRiseDate,
                        sunSetDate,
                        sunShineDuration,
                        moonRiseDate,
                        moonSetDate,
                        -1,
                        minTemperature,
                        maxTemperature,
                        hasPropertiesDetailData,
                        dayConditionCode,
                        0,
                        dayIconRes,
                        dayDescription,
                        nightConditionCode,
                        0,
                        nightIconRes,
                        nightDescription,
                        textDayCondition,
                        null,
                        textNightCondition,
                        null,
                        probabilityOfDayPrecipitation,
                        probabilityOfNightPrecipitation,
                        null,
                        dayDetailModelList,
                        nightDetailModelList);
            }
            // Collect hourly and daily forecast
            if (combineDailyForecast != null) {
                // A day's hourly forecasts join the result only together with its daily forecast,
                // so both lists cover the same days.
                dailyForecastList.add(combineDailyForecast);
                hourlyForecastList.addAll(separatedHourlyForecastList);
            }
        }
        // Days keep the order of the source list, and hours keep their source order within each
        // day.
        return new Pair<>(hourlyForecastList, dailyForecastList);
    }

    /**
     * Parses Fahrenheit text and converts it to Celsius, so "50" gives 10.0 and "32" gives 0.0;
     * null or non-numeric text throws, and every caller here catches that.
     */
    public static double fahrenheitToCelsius(String temperature) {
        return (Double.parseDouble(temperature) - 32) / 1.8;
    }

    /**
     * Reads a percentage chance as a number, so "85" gives 85.0; null or non-numeric text gives 0
     * instead of throwing.
     */
    private static double parseProbability(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Throwable t) {
            return 0;
        }
    }
}
