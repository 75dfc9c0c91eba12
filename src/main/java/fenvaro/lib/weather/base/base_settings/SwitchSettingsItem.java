/*
 * Base for settings rows that hold an on/off switch. It moves the children of a layout into
 * itself, seeds the switch from getCurrentSettings, and lets a tap on the row or on the switch
 * flip it. Each change is debounced through a posted runnable, which then calls onApplySettings
 * and refreshes the texts through onLoadSettingsInfo. Subclasses supply only the three abstract
 * hooks.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.Drawables;
import app.res.HourlyWeather;
import app.res.ResourceIds;

import java.util.ArrayList;

public abstract class SwitchSettingsItem extends ConstraintLayout {

    /**
     * Reads the switch when it runs instead of capturing the toggled value, so toggling on, off,
     * on within 500 ms applies true once.
     */
    private final Runnable onSwitchCheckedChangedRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isCheck = mSwitch.isChecked();
            onApplySettings(isCheck);
            onLoadSettingsInfo(mTvTitle, mTvValue, isCheck);
        }
    };
    public AppCompatTextView mTvTitle;
    public AppCompatTextView mTvValue;
    public SwitchCompat mSwitch;

    public SwitchSettingsItem(Context context) {
        super(context);
        init();
    }

    public SwitchSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SwitchSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Keeps a background given through XML attributes and adds the default ripple only when
        // none was set.
        if (getBackground() == null) {
            setBackgroundResource(Drawables.bg_ripple_square_white);
        }
        ConstraintLayout itemLayout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(HourlyWeather._base_view_settings_switch, null);
        // Move all children of the inflated itemLayout into this view.
        ArrayList<View> lst = new ArrayList<>();
        for (int n = 0; n < itemLayout.getChildCount(); n++) {
            View child = itemLayout.getChildAt(n);
            lst.add(child);
        }
        // Children must leave itemLayout before they are added here, because a view that has a
        // parent cannot be added to another. Copying them to a list first keeps indices from
        // shifting while they are removed.
        itemLayout.removeAllViews();
        for (View v : lst) {
            addView(v);
        }

        mTvTitle = findViewById(ResourceIds.base_settings_tv_title);
        mTvValue = findViewById(ResourceIds.base_settings_tv_value);
        mSwitch = findViewById(ResourceIds.base_settings_Switch);

        // getCurrentSettings runs inside the superclass constructor, so a subclass's own fields
        // are not yet initialised. The switch is set before its listener is attached, so this
        // initial state is not applied back.
        boolean isCheck = getCurrentSettings();
        mSwitch.setChecked(isCheck);
        onLoadSettingsInfo(mTvTitle, mTvValue, isCheck);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitch.toggle();
            }
        });

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSwitchCheckedChanged();
            }
        });
    }

    // Debounces toggles: the setting is applied 500 ms after the last change.
    private void onSwitchCheckedChanged() {
        removeCallbacks(onSwitchCheckedChangedRunnable);
        postDelayed(onSwitchCheckedChangedRunnable, 500);
    }

    public abstract boolean getCurrentSettings();

    public abstract void onApplySettings(boolean b);

    public abstract void onLoadSettingsInfo(AppCompatTextView textViewTitle, AppCompatTextView textViewValue, boolean b);
}
