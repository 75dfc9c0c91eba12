package fenvaro.app.weather.weather_03;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The app on a device with a home screen: before the app starts, the system lists the widget
 * providers that the manifest declares, with the configuration screen that each names (Robolectric's
 * widget manager lists none by itself).
 */
public class HomeScreenApp extends App {
    @Override
    public void onCreate() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(getPackageName());
        for (ResolveInfo receiver : getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(this, receiver.activityInfo.name);
            try (XmlResourceParser xml = getResources().getXml(receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))) {
                while (xml.next() != XmlResourceParser.START_TAG) {
                    // to the appwidget-provider element
                }
                info.configure = new ComponentName(this, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            shadowOf(manager).addInstalledProvider(info);
            // The app asks for the providers of its package under the current user (null).
            shadowOf(manager).addInstalledProvidersForProfile(null, info);
        }
        super.onCreate();
    }

    /**
     * Places a widget of the provider on the home screen: bound to the provider's description and
     * given a 320 x 180 dp cell, as a launcher does (its configuration screen is not opened).
     */
    public static int place(Class<? extends AppWidgetProvider> provider, int layout) {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int id = shadowOf(manager).createWidget(provider, layout);
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            if (info.provider.getClassName().equals(provider.getName())) {
                Map<Integer, Object> placed = ReflectionHelpers.getField(shadowOf(manager), "widgetInfos");
                ReflectionHelpers.setField(placed.get(id), "info", info);
            }
        }
        resize(id, 320, 180);
        return id;
    }

    /** The user resizes the placed widget to width x height dp: the launcher tells its provider. */
    public static void resize(int id, int width, int height) {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        manager.updateAppWidgetOptions(id, size);
        shadowOf(manager).getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(RuntimeEnvironment.getApplication(), manager, id, size);
    }
}
