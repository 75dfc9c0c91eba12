package app.resource.strings;

import app.weather.model.CityData;
import java.util.Comparator;

public class ModelComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be CityWeather, or the cast throws ClassCastException. For example,
        // ranks 3 and 5 with neither city having alerts give -2, so rank 3 sorts first.
        CityData firstData = ((CityWeather)first).cityData;
        boolean firstHasAlerts = firstData.hasAlerts;
        CityData secondData = ((CityWeather)second).cityData;
        // Cities with alerts come first, then by rank
        return firstHasAlerts != secondData.hasAlerts ? (firstHasAlerts ? -1 : 1) : firstData.rank - secondData.rank;
    }
}
