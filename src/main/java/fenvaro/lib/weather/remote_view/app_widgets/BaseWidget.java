/*
 * Receives system app widget callbacks and passes them to the static widget registry in
 * app.widget.base.BaseWidget. An update refreshes every widget and reports how many ids arrived, a
 * deletion clears the data of each registered widget for the removed ids, and an options change
 * refreshes that single id.
 */
package fenvaro.lib.weather.remote_view.app_widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.drawable.WidgetRuntime;

import java.util.ArrayList;

public class BaseWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        app.widget.base.BaseWidget.refreshAll();

        if (appWidgetIds != null && WidgetRuntime.handler != null) {
            // The count is sent as text capped at "10+", so 3 ids become "3" and 12 become "10+".
            // The key includes the subclass name, so each provider reports separately.
            String count = appWidgetIds.length >= 10 ? "10+" : "" + appWidgetIds.length;
            WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("AppWidgetTheme", "AddCount." + this.getClass().getSimpleName(), count);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // The loop walks a copy of the registry list, so it is unaffected if the list changes
        // during the loop.
        for (app.widget.base.BaseWidget widget : new ArrayList<>(app.widget.base.BaseWidget.widgets)) {
            for (int widgetId : appWidgetIds) {
                widget.clearWidgetData(widgetId);   //清除 widget 持有的数据。
            }
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        app.widget.base.BaseWidget.refreshWidget(appWidgetId);
    }
}
