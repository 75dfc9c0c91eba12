/*
 * Shows a details screen for one UV index value taken from the launching intent. onCreate finishes
 * at once when the value is missing or negative; otherwise it passes the value to the gauge view,
 * builds the level sentence and fills five legend rows, each with a colour swatch and a message.
 * getActivityIntent builds that intent, so its extra keys must stay the same as the ones onCreate
 * reads.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_uv_index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.weather3.ui.cos_view.MainAcUvIndexView;
import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import shared.app.weather.base.ui.ToolbarHelper;

import shared.lib.weather.core.util.UvUtils;

import weather.forecast.barometer.storm.radar.R;

public class UvIndexActivity extends WeatherActivityBase {

    /**
     * Also stores System.nanoTime() under "startAcTime"; nothing in this activity reads it back.
     */
    public static Intent getActivityIntent(Context context, int uvIndex) {
        Intent intent = new Intent(context, UvIndexActivity.class);
        intent.putExtra("uvIndex", uvIndex);
        intent.putExtra("startAcTime", System.nanoTime());
        return intent;
    }

    /**
     * Each legend row layout must contain item_uv_level_iv_color and item_uv_level_tv_info; the
     * colour is set as the swatch background and the text is set by resource id.
     */
    public final void setUvLevelItem(View layout, int colorRes, int textRes) {
        layout.findViewById(R.id.item_uv_level_iv_color).setBackgroundResource(colorRes);
        AppCompatTextView tvInfo = layout.findViewById(R.id.item_uv_level_tv_info);
        tvInfo.setText(textRes);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uv_index);

        ToolbarHelper.setTitle(this, getString(R.string.w03_UV_Index));

        // The default of -1 sends a missing extra down the same finish path as a negative index,
        // before any view is touched.
        int uvIndex = getIntent().getIntExtra("uvIndex", -1);
        if (uvIndex < 0) {
            finish();
            return;
        }
        MainAcUvIndexView uvIndexView = findViewById(R.id.ac_uv_index_MainAcUvIndexView);
        uvIndexView.setUvIndex(uvIndex);

        AppCompatTextView des = findViewById(R.id.ac_uv_index_tv_des);
        // The level label from UvUtils.getLevelStringRes is appended straight after the prefix
        // string, with no separator added here.
        String string = getString(R.string.w03_UV_LEVEL_IS) + getString(UvUtils.getLevelStringRes(uvIndex));
        des.setText(string);

        setUvLevelItem(findViewById(R.id.ac_uv_index_item_0), R.color.uv_level_0, R.string.app_base_uv_level_msg_low);
        setUvLevelItem(findViewById(R.id.ac_uv_index_item_1), R.color.uv_level_1, R.string.app_base_uv_level_msg_mid);
        setUvLevelItem(findViewById(R.id.ac_uv_index_item_2), R.color.uv_level_3, R.string.app_base_uv_level_msg_high);
        setUvLevelItem(findViewById(R.id.ac_uv_index_item_3), R.color.uv_level_4, R.string.app_base_uv_level_msg_very_hight);
        setUvLevelItem(findViewById(R.id.ac_uv_index_item_4), R.color.uv_level_5, R.string.app_base_uv_level_msg_ex);
    }
}
