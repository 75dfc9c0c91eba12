/*
 * Derives a language code from only the first of the device's configured locales. Hong Kong and
 * Taiwan Chinese become "zh_tw" with an underscore, and a supported language yields its bare code.
 * Anything else, or an empty list, leaves the default "en".
 */
package app.task.locale;

import android.os.Build;
import android.os.LocaleList;

import app.resource.strings.AirQualityDefaults;
import app.resource.strings.WeatherDataState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class SimpleLanguageResolver extends AirQualityDefaults.TextSource {
    @Override
    public String getText() {
        ArrayList arrayList = new ArrayList();
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList configuration = WeatherDataState.application.getResources().getConfiguration().getLocales();
            for (int i = 0; i < configuration.size(); i++) {
                arrayList.add(configuration.get(i));
            }
        } else {
            arrayList.add(WeatherDataState.application.getResources().getConfiguration().locale);
        }
        Iterator it = arrayList.iterator();
        // The default is kept when the list is empty or the first language is unsupported.
        String str = "en";
        // Only the first (preferred) locale is considered
        if (it.hasNext()) {
            // Later locales are never tried, so a list of [ka-GE, de-DE] returns "en", not "de".
            Locale locale = (Locale) it.next();
            String str2 = locale.getLanguage() + "-" + locale.getCountry();
            str2.hashCode();
            // The region check comes first, so zh-TW gives "zh_tw" while zh-CN reaches the switch
            // and gives "zh".
            if (!str2.equals("zh-HK") && !str2.equals("zh-TW")) {
                String language = locale.getLanguage();
                language.hashCode();
                switch (language) {
                    case "ar":
                    case "bg":
                    case "bn":
                    case "cs":
                    case "da":
                    case "de":
                    case "el":
                    case "en":
                    case "es":
                    case "fi":
                    case "fr":
                    case "hi":
                    case "hu":
                    case "it":
                    case "ja":
                    case "jv":
                    case "ko":
                    case "mr":
                    case "nl":
                    case "pa":
                    case "pl":
                    case "pt":
                    case "ro":
                    case "ru":
                    case "si":
                    case "sk":
                    case "sr":
                    case "sv":
                    case "ta":
                    case "te":
                    case "tr":
                    case "uk":
                    case "vi":
                    case "zh":
                    case "zu":
                        // This equals the matched case label, since the switch compared against
                        // the same getLanguage value.
                        str = locale.getLanguage();
                        break;
                }
            } else {
                // The separator here is an underscore, unlike the hyphenated tags the other
                // resolvers return.
                str = "zh_tw";
            }
        }
        return str;
    }
}
