package fenvaro.app.weather.weather_03;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;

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
}
