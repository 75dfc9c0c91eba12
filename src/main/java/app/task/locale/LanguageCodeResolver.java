/*
 * Picks a language code from the device's configured locales, walking them in preference order and
 * returning the first one it recognizes. Chinese for Hong Kong or Taiwan becomes "zh-tw". Other
 * supported languages return their two-letter code, with a few renamed. If no locale matches, the
 * result is "en".
 */
package app.task.locale;

import android.os.Build;
import android.os.LocaleList;

import app.resource.strings.AirQualityDefaults;
import app.resource.strings.WeatherDataState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class LanguageCodeResolver extends AirQualityDefaults.TextSource {
    @Override
    public String getText() {
        ArrayList arrayList = new ArrayList();
        // From API 24 the full ordered locale list is read; older versions expose only the single
        // configuration locale.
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
            if (locale != null) {
                String str2 = locale.getLanguage() + "-" + locale.getCountry();
                str2.hashCode();
                // The region check runs before the language switch, so zh-HK yields "zh-tw" rather
                // than plain "zh".
                if (str2.equals("zh-HK") || str2.equals("zh-TW")) {
                    return "zh-tw";
                }
                String language = locale.getLanguage();
                language.hashCode();
                // An unlisted language falls through to the next locale, so a list of [fa-IR,
                // de-DE] yields "de".
                switch (language) {
                    case "ar":
                    case "az":
                    case "be":
                    case "bg":
                    case "bs":
                    case "ca":
                    case "cz":
                    case "da":
                    case "de":
                    case "el":
                    case "en":
                    case "es":
                    case "et":
                    case "fi":
                    case "fr":
                    case "hr":
                    case "hu":
                    case "id":
                    case "is":
                    case "it":
                    case "iw":
                    case "ja":
                    case "kw":
                    case "lt":
                    case "nl":
                    case "pl":
                    case "pt":
                    case "ro":
                    case "ru":
                    case "sk":
                    case "sl":
                    case "sr":
                    case "sv":
                    case "tr":
                    case "uk":
                    case "zh":
                        return language;
                    // A few codes are rewritten: "he" becomes "iw", "cs" becomes "cz", and both
                    // "nb" and "no" become "nb".
                    case "he":
                        return "iw";
                    case "cs":
                        return "cz";
                    case "ko":
                        return "ko";
                    case "nb":
                    case "no":
                        return "nb";
                }
            }
        }
        // Reached when the list is empty or no locale is recognized.
        return "en";
    }
}
