package app.gift.region;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** Country groups that the promotion lists are split by. */
public final class RegionUtils {
    private static final List<String> EU_COUNTRIES = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    private RegionUtils() {}

    /** The member states of the European Union, as ISO country codes. */
    public static List<String> getEuCountries(Context context) {
        return EU_COUNTRIES;
    }
}
