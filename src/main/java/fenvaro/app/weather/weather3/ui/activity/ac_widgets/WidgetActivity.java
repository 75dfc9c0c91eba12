/*
 * Hosts a WidgetFragment under a titled toolbar: onCreate sets the layout and title, then places a
 * new fragment in the ac_widget_div_fragment container through the object returned by the fragment
 * manager's i().
 */
package fenvaro.app.weather.weather3.ui.activity.ac_widgets;

import a.m.d.p;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import shared.app.weather.base.ui.ToolbarHelper;

import shared.app.weather.base.ui.settings.widget.WidgetFragment;

import weather.forecast.barometer.storm.radar.R;

public class WidgetActivity extends WeatherActivityBase {

    public static Intent startActivityIntent(AppCompatActivity activity) {
        return new Intent(activity, WidgetActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget);

        ToolbarHelper.setTitle(this, getString(R.string.w03_Settings_Widgets));
        WidgetFragment widgetFragment = new WidgetFragment();

        // The fragment is placed only while the activity is not finishing; otherwise the new
        // instance is simply dropped.
        if (!isFinishing()) {
            p transaction = getSupportFragmentManager().i();
            transaction.q(R.id.ac_widget_div_fragment, widgetFragment);
            transaction.i();
        }
    }
}
