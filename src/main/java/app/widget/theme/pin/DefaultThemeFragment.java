/*
 * Theme list for WeatherNotifier: it offers one group of type -1 themes and reads the current
 * theme from WeatherNotifier. Applying a theme saves it there and then passes it to every listener
 * registered in ListenerHub.
 */
package app.widget.theme.pin;

import app.drawable.ListenerHub;
import app.drawable.WidgetStyle;
import app.notification.WeatherNotifier;
import app.ui.theme.ThemeListFragment;

import java.util.ArrayList;
import java.util.HashSet;

public class DefaultThemeFragment extends ThemeListFragment {
    @Override
    public ArrayList<WidgetStyle>[] getThemeLists() {
        // getThemeLists and getThemeNames each return one element, the group and its title both
        // sitting at index 0.
        return new ArrayList[]{
                WidgetStyle.findByType(-1)
        };
    }

    @Override
    public String[] getThemeNames() {
        return new String[]{
                WidgetStyle.groupTitle(-1)
        };
    }

    @Override
    public WidgetStyle getCurrentTheme() {
        return WeatherNotifier.getSavedTheme();
    }

    @Override
    public void applyTheme(WidgetStyle theme) {
        WeatherNotifier.saveTheme(theme);
        HashSet<ListenerHub.Listener> listeners = ListenerHub.listeners;
        synchronized (listeners) {
            // Iterated under the set's lock. A listener that adds or removes listeners from inside
            // onEvent would cause a ConcurrentModificationException.
            for (ListenerHub.Listener listener : listeners) {
                listener.onEvent(theme);
            }
        }
    }
}
