package net.fenvaro.android.xmlparser.gift;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import weather.forecast.barometer.storm.radar.R;

/** Texts of a promoted app in the promotion dialogs. */
public final class GiftConfig {
    private GiftConfig() {}

    public static int titleColor(Context context) {
        return ContextCompat.getColor(context, R.color.promotion_title_color);
    }

    public static int descriptionColor(Context context) {
        return ContextCompat.getColor(context, R.color.promotion_description_color);
    }

    /** Shows text in a colour, or the fallback text when the text is empty. */
    public static void setText(TextView view, int color, String text, String fallback) {
        if (view == null) return;
        view.setTextColor(color);
        view.setText(TextUtils.isEmpty(text) ? fallback : text);
    }
}
