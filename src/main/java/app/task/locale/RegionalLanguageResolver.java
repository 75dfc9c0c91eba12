/*
 * Chooses a language tag from the device's locales in preference order, checking the full
 * language-country pair before the language alone. A small set of regional pairs returns a
 * lower-case tag such as "pt-br". Otherwise a supported bare language code is returned, with the
 * legacy codes "in" and "iw" converted to "id" and "he". Locales that match neither list are
 * skipped, and "en" is the result when none match.
 */
package app.task.locale;

import android.os.Build;
import android.os.LocaleList;

import app.resource.strings.AirQualityDefaults;
import app.resource.strings.WeatherDataState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class RegionalLanguageResolver extends AirQualityDefaults.TextSource {
    @Override
    public String getText() {
        ArrayList arrayList = new ArrayList();
        // API 24 and later provide the ordered list of user locales; earlier versions have only
        // one.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList configuration = WeatherDataState.application.getResources().getConfiguration().getLocales();
            for (int i = 0; i < configuration.size(); i++) {
                arrayList.add(configuration.get(i));
            }
        } else {
            arrayList.add(WeatherDataState.application.getResources().getConfiguration().locale);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Locale locale = (Locale) it.next();
            // Null entries are skipped rather than ending the search.
            if (locale != null) {
                // Locale gives a lower-case language and usually an upper-case country, so the
                // keys below use that form, e.g. "pt-BR".
                String str = locale.getLanguage() + "-" + locale.getCountry();
                switch (str) {
                    // Regional variants are returned as a lower-case language-country tag
                    case "en-IN":
                    case "en-NG":
                    case "en-PH":
                    case "en-PK":
                    case "es-AR":
                    case "es-MX":
                    case "pt-BR":
                    case "ru-UA":
                    case "sr-ME":
                    case "ur-IN":
                    case "ur-PK":
                    case "zh-HK":
                    case "zh-TW":
                        // Lower-casing changes only the country part, e.g. "es-MX" becomes
                        // "es-mx".
                        return str.toLowerCase();
                    default: {
                        // A locale not in the regional list, such as en-GB, falls back to its bare
                        // language "en".
                        String language = locale.getLanguage();
                        switch (language) {
                            case "ar":
                            case "az":
                            case "bg":
                            case "bn":
                            case "bs":
                            case "ca":
                            case "cs":
                            case "da":
                            case "de":
                            case "el":
                            case "en":
                            case "es":
                            case "et":
                            case "fa":
                            case "fi":
                            case "fr":
                            case "gu":
                            case "he":
                            case "hi":
                            case "hr":
                            case "hu":
                            case "id":
                            case "is":
                            case "it":
                            case "ja":
                            case "kk":
                            case "kn":
                            case "ko":
                            case "lt":
                            case "lv":
                            case "mk":
                            case "mr":
                            case "ms":
                            case "nb":
                            case "nl":
                            case "pa":
                            case "pl":
                            case "pt":
                            case "ro":
                            case "ru":
                            case "sk":
                            case "sl":
                            case "sr":
                            case "sv":
                            case "sw":
                            case "ta":
                            case "te":
                            case "th":
                            case "tl":
                            case "tr":
                            case "uk":
                            case "ur":
                            case "uz":
                            case "vi":
                            case "zh":
                            // "fil" is the only three-letter code accepted here.
                            case "fil":
                                return language;
                            // Legacy ISO codes are mapped to their current form
                            case "in":
                                return "id";
                            case "iw":
                                return "he";
                        }
                        // An unrecognized language leaves the outer switch, so the loop tries the
                        // next locale; for example [ka-GE, fr-CA] returns "fr".
                        break;
                    }
                }
            }
        }
        // Returned when the list is empty or no locale is recognized.
        return "en";
    }
}
