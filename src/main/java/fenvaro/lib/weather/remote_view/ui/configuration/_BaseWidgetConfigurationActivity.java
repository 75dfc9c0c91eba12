/*
 * Widget configuration screen started with an app widget id. With an id, it shows the
 * theme-selection fragment for that widget and may start downloading a theme named in the
 * "update_zip" extra. With no intent or no id, it opens the app's main screens and closes. It also
 * finishes whenever it stops, so it never lingers behind other screens. Subclasses supply a style
 * number through getStyle.
 */
package fenvaro.lib.weather.remote_view.ui.configuration;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


import fenvaro.lib.weather.base.WeatherAppBase;

import app.drawable.LayoutIds;
import app.drawable.ViewIds;
import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.widget.render.DownloadManager;
import app.widget.theme.config.ThemeSelectFragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class _BaseWidgetConfigurationActivity extends AppCompatActivity {

    public static final String TAG = _BaseWidgetConfigurationActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the default when the extra is absent, which sends the flow to the else branch.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (appWidgetId != -1) {

                setContentView(LayoutIds.wrv_activity_widget_configuration);

                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = new ThemeSelectFragment();
                Bundle bundle = new Bundle();
                // The widget id travels in the fragment arguments, so ThemeSelectFragment knows
                // which widget it configures.
                bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(ViewIds.wrv_ac_config_div_fragment, fragment, null);
                fragmentTransaction.commit();

                String zipShortName = intent.getStringExtra("update_zip");

                // A null or empty "update_zip" extra skips the download step.
                if (!TextUtils.isEmpty(zipShortName)) {
                    WidgetStyle target = WidgetStyle.findByKey(zipShortName);
                    if (target != null) {
                        // A download starts only when the key matches a style whose theme has
                        // state 0.
                        if (target.theme != null && target.theme.state == 0) {
                            DownloadManager.startDownload(target);
                        }
                    }
                    if (target != null && target.theme != null) {
                        int state = target.theme.state;
                    }
                }
                // The id toast appears only while WidgetRuntime.enabled is set.
                if (WidgetRuntime.enabled) {
                    Toast.makeText(this, "appWidgetId=" + appWidgetId, Toast.LENGTH_SHORT).show();
                }

            } else {
                // The runtime handler is cast to WeatherDataSource to get its main intents. finish
                // then closes this screen.
                startActivities(((WeatherAppBase.WeatherDataSource) WidgetRuntime.handler).getMainIntents(0));
                finish();
            }
        } else {
            startActivities(((WeatherAppBase.WeatherDataSource) WidgetRuntime.handler).getMainIntents(0));
            finish();
        }
    }

    /**
     * Each concrete configuration activity returns its own style number, 2 or 1 in the subclasses
     * here.
     */
    public abstract int getStyle();

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop closes the screen once it is hidden, so returning later does not show
        // a stale configuration.
        finish();
    }
}
