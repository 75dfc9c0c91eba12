package app.resource.strings;

import app.weather.core.data.WeatherData;
import app.weather.model.CityData;
import java.util.Comparator;

public class ModelComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be WeatherData, or the cast throws ClassCastException. For example,
        // ranks 3 and 5 with neither city located give -2, so rank 3 sorts first.
        CityData firstData = ((WeatherData)first).cityData;
        boolean firstIsLocated = firstData.isLocated;
        CityData secondData = ((WeatherData)second).cityData;
        // The located city comes first, then by rank
        return firstIsLocated != secondData.isLocated ? (firstIsLocated ? -1 : 1) : firstData.rank - secondData.rank;
    }
}
