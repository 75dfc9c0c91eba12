/*
 * Forms the base settings row: a ConstraintLayout that takes its children from an inflated layout
 * and exposes title and value text views along with the hosting WeatherActivityBase. init runs
 * inside every constructor, so subclasses can use mActivity, mTvTitle and mTvValue in their own
 * constructors once super returns.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.res.Drawables;
import app.res.HourlyWeather;
import app.res.ResourceIds;

import java.util.ArrayList;

public class EntranceSettingsItem extends ConstraintLayout {
    /**
     * Cast from the constructor context, so this view must be inflated with a WeatherActivityBase
     * context or init throws ClassCastException.
     */
    public WeatherActivityBase mActivity;

    public AppCompatTextView mTvTitle;
    public AppCompatTextView mTvValue;

    public EntranceSettingsItem(@NonNull Context context) {
        super(context);
        init();
    }

    public EntranceSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EntranceSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EntranceSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }



    private void init() {
        mActivity = (WeatherActivityBase) getContext();
        // The ripple background is only a default; a background set in XML is kept.
        if (getBackground() == null) {
            setBackgroundResource(Drawables.bg_ripple_square_white);
        }
        // 初始化 view
        ConstraintLayout forInflate = (ConstraintLayout) LayoutInflater.from(mActivity).inflate(HourlyWeather._base_view_settings_entrance, null);
        // 转换一下
        ArrayList<View> children = new ArrayList<>();
        // Children are copied out first because removeAllViews empties the inflated parent. Each
        // child is then attached to this view at the same index with its original layout params,
        // so the layout's ids and constraints apply here without an extra nesting level.
        for (int i = 0; i < forInflate.getChildCount(); i += 1) {
            children.add(forInflate.getChildAt(i));
        }
        // A view can have only one parent, so the children must leave the temporary parent before
        // they can be attached here.
        forInflate.removeAllViews();
        for (int i = 0; i < children.size(); i += 1) {
            View view = children.get(i);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            attachViewToParent(view, i, lp);
        }

        // 初始化组件
        mTvTitle = findViewById(ResourceIds.base_settings_tv_title);
        mTvValue = findViewById(ResourceIds.base_settings_tv_value);
    }

    /**
     * These overloads accept either strings or string resource ids; both views must already have
     * been found by init.
     */
    public void setText(String title, String value) {
        mTvTitle.setText(title);
        mTvValue.setText(value);
    }

    public void setText(@StringRes int titleRes, String value) {
        mTvTitle.setText(titleRes);
        mTvValue.setText(value);
    }

    public void setText(@StringRes int titleRes, @StringRes int valueRes) {
        mTvTitle.setText(titleRes);
        mTvValue.setText(valueRes);
    }
}
