/*
 * Shows a dialog with five UV level rows and an OK button. Each row is filled by bindLevelRow with
 * a drawable for its colour swatch and a message string. The content is inflated into cardView and
 * inflater, both inherited from BaseDialog, and the OK button dismisses the dialog.
 */
package app.ui.uvinfo;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.dialog.BaseDialog;
import app.res.AppStrings;
import app.weather.lib.ui.DrawableIds;
import app.res.HourlyWeather;
import app.res.ResourceIds;

public class UvLevelDialog extends BaseDialog {
    public UvLevelDialog(Activity activity) {
        super(activity, 1, 1.0f);

        // cardView is passed only so that layout params are derived from it; the view is attached
        // by the next line's addView.
        View v = inflater.inflate(HourlyWeather._base_dialog_uv_level_info, cardView, false);
        cardView.addView(v);

        // The rows go in order from item_0 to item_4, paired with the low, mid, high, very high
        // and extreme messages.
        bindLevelRow(v.findViewById(ResourceIds.dialog_uv_level_info_item_0),
                DrawableIds.uv_level_0,
                AppStrings.w_UV_level_msg_low);
        bindLevelRow(v.findViewById(ResourceIds.dialog_uv_level_info_item_1),
                DrawableIds.uv_level_1,
                AppStrings.w_UV_level_msg_mid);
        bindLevelRow(v.findViewById(ResourceIds.dialog_uv_level_info_item_2),
                DrawableIds.uv_level_3,
                AppStrings.w_UV_level_msg_high);
        bindLevelRow(v.findViewById(ResourceIds.dialog_uv_level_info_item_3),
                DrawableIds.uv_level_4,
                AppStrings.w_UV_level_msg_very_hight);
        bindLevelRow(v.findViewById(ResourceIds.dialog_uv_level_info_item_4),
                DrawableIds.uv_level_5,
                AppStrings.w_UV_level_msg_ex);


        // The OK view must exist in the layout, or setting its listener throws a
        // NullPointerException.
        AppCompatTextView tvOK = v.findViewById(ResourceIds.dialog_uv_level_info_tv_ok);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * itemView must contain both child IDs; if either is missing, findViewById returns null and
     * the call after it throws.
     */
    public final void bindLevelRow(View itemView, int colorResId, int textResId) {
        View colorView = itemView.findViewById(ResourceIds.item_uv_level_iv_color);
        // colorResId is applied as a background resource, so a drawable ID such as the uv_level
        // ones passed above works here.
        colorView.setBackgroundResource(colorResId);
        AppCompatTextView tvInfo = itemView.findViewById(ResourceIds.item_uv_level_tv_info);
        tvInfo.setText(textResId);
    }
}
