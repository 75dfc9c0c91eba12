package app.resource.strings;

import app.weather.core.data.WeatherData;
import app.weather.model.CityData;
import java.util.Comparator;

public class ModelComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be WeatherData, or the cast throws ClassCastException. For example,
        // ranks 3 and 5 with neither city having alerts give -2, so rank 3 sorts first.
        CityData firstData = ((WeatherData)first).cityData;
        boolean firstHasAlerts = firstData.hasAlerts;
        CityData secondData = ((WeatherData)second).cityData;
        // Cities with alerts come first, then by rank
        return firstHasAlerts != secondData.hasAlerts ? (firstHasAlerts ? -1 : 1) : firstData.rank - secondData.rank;
    }
}
