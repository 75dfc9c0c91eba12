/*
 * Wind card: a direction dashboard sits above the shared frame, filled from the first hourly
 * forecast, plus an info icon that opens a WindForceDialog. The pointer takes the number of entry
 * 14 and the first row shows entry 13. The second row joins a label from entry 15 or 16 with the
 * text of entry 14.
 */
package app.main.holder;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.transition.ViewGroupUtilsApi14;

import app.weather.ui.util.InflateUtils;
import app.weather.core.data.WeatherData;
import app.ui.binding.HolderCardBinding;
import app.ui.binding.WindDashboardBinding;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherDetail;
import app.common.text.util.StringUtils;
import app.bridelin.WindForceDialog;

import fenvaro.app.weather.weather_03.MainActivity;

import weather.forecast.barometer.storm.radar.R;

public class WindCardHolder extends BaseCardHolder<WindDashboardBinding> {
    public static final int VIEW_TYPE = 0;


    public Object lastData = new Object();
    public MainActivity activity;

    public WindCardHolder(WindDashboardBinding topBinding, HolderCardBinding binding, MainActivity activity, MainFragment pageHost) {
        super(topBinding, binding);
        this.activity = activity;


        binding.titleTextView.setText(R.string.Wech_wind);
        binding.keyOneTextView.setText(R.string.Accu_WindSpeed);
        binding.keyTwoTextView.setText(R.string.Accu_WindsFromThe);
        binding.infoImageView.setVisibility(View.VISIBLE);
        binding.infoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) return;
                new WindForceDialog(WindCardHolder.this.activity).show();
            }
        });


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindContent(WindDashboardBinding viewBinding, HolderCardBinding binding, WeatherData item, boolean hasChanged) {
        HourlyForecast
                data = item.dataSelector.findFirstHourlyWeather();
        if (lastData == data && !hasChanged) return;
        lastData = data;

        // With no forecast, the pointer returns to 0 degrees and both rows show "--".
        if (data==null){
            viewBinding.dashboardView.setPointerDegree(0);
            binding.valueOneTextView.setText("--");
            binding.valueTwoTextView.setText("--");
            return;
        }

        WeatherDetail windDegree = data.getEntry(14);
        viewBinding.dashboardView.setPointerDegree((float) ViewGroupUtilsApi14.detailNumber(windDegree));
        WeatherDetail windSpeed = data.getEntry(13);
        binding.valueOneTextView.setText(ViewGroupUtilsApi14.detailText(windSpeed));

        WeatherDetail data1 = data.getEntry(15);
        WeatherDetail data2 = data.getEntry(16);
        String s1 = "";
        // Entry 16 replaces entry 15 when 15 is missing or its text is longer than 6 characters,
        // but only if 16 exists. For example, a 9-character text from 15 with 16 present gives
        // 16's text, and both missing leave an empty string.
        if ((data1 == null || ViewGroupUtilsApi14.detailText(data1).length() > 6) && data2 != null) {
            s1 = ViewGroupUtilsApi14.detailText(data2);
        } else if (data1 != null) {
            s1 = ViewGroupUtilsApi14.detailText(data1);
        }
        // The null check covers detailText returning null. Any label, empty or not, is followed by
        // a space through StringUtils.concat, so a missing label still yields " " before the
        // degree text.
        if (s1 != null) {
            s1 = StringUtils.concat(s1, " ");
        } else {
            s1 = "";
        }
        binding.valueTwoTextView.setText(StringUtils.newBuilder(s1).append(ViewGroupUtilsApi14.detailText(windDegree)).toString());
    }
}
