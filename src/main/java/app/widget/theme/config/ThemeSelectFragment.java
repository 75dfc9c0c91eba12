/*
 * Theme list inside a widget configuration screen, for the single widget whose id arrives in the
 * fragment arguments. It offers one group of themes matching the hosting configuration activity's
 * style and marks the widget's saved theme as current. On apply it saves and refreshes that
 * widget, returns RESULT_OK with the activity's intent, closes the screen and sends an update
 * broadcast with the theme key.
 */
package app.widget.theme.config;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.remote_view.ui.configuration._BaseWidgetConfigurationActivity;

import app.drawable.WidgetStyle;
import app.ui.theme.ThemeListFragment;
import app.widget.base.BaseWidget;

import java.util.ArrayList;

public class ThemeSelectFragment extends ThemeListFragment {
    /**
     * A value of -1 means no widget id, and applyTheme does nothing while it holds.
     */
    public int widgetId = -1;

    @Override
    public ArrayList<WidgetStyle>[] getThemeLists() {
        FragmentActivity activity = getActivity();
        // Any other host yields no groups, so the list stays empty.
        if (activity instanceof _BaseWidgetConfigurationActivity) {
            return new ArrayList[]{WidgetStyle.findByType(((_BaseWidgetConfigurationActivity) activity).getStyle())};
        }
        return new ArrayList[0];
    }

    @Override
    public String[] getThemeNames() {
        FragmentActivity activity = getActivity();
        if (activity instanceof _BaseWidgetConfigurationActivity) {
            return new String[]{WidgetStyle.groupTitle(((_BaseWidgetConfigurationActivity) activity).getStyle())};
        }
        return new String[0];
    }

    @Override
    public WidgetStyle getCurrentTheme() {
        return BaseWidget.getTheme(widgetId);
    }

    @Override
    public void applyTheme(WidgetStyle theme) {
        if (widgetId != -1) {
            BaseWidget.saveThemeName(widgetId, theme);
            BaseWidget.refreshWidget(widgetId);
            Activity activity = getActivity();
            // The result is set only while the activity and its intent exist; the broadcast below
            // is sent either way.
            if (activity != null && activity.getIntent() != null) {
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
                activity.finish();
            }
            WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("AppWidgetTheme", "ThemeSelect", theme.key);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            widgetId = arg.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        }
        // Without arguments or an EXTRA_APPWIDGET_ID there is no widget to configure, so the
        // hosting activity is closed.
        if (arg == null || widgetId == -1) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
