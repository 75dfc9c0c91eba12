/*
 * Binds a toolbar layout: a CachedImageView icon, a ToolbarAdsView and a MarqueeTextView title
 * inside a ConstraintLayout root. bind looks them up by id in that order and throws a
 * NullPointerException naming the first missing one. Other bindings in this package, such as
 * BaseSceneBinding, hold a ToolbarBinding and reach the toolbar's views through its public fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.base.base_view.ads.ToolbarAdsView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import weather.forecast.barometer.storm.radar.R;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
    public final CachedImageView icon;

    public final MarqueeTextView textTitle;

    /**
     * This field is private, unlike the root fields of the other bindings here, so callers read it
     * only through getRoot.
     */
    private final ConstraintLayout rootView;

    public ToolbarBinding(ConstraintLayout rootView, CachedImageView icon,
                          ToolbarAdsView adsView, MarqueeTextView textTitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.textTitle = textTitle;
    }

    public static ToolbarBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.toolbar_btn_back;
            CachedImageView icon = rootView.findViewById(id);
            if (icon != null) {
                id = R.id.toolbar_div_ads;
                ToolbarAdsView adsView = rootView.findViewById(id);
                if (adsView != null) {
                    id = R.id.toolbar_tv_title;
                    MarqueeTextView textTitle = rootView.findViewById(id);
                    if (textTitle != null) {
                        // The cast requires the view passed to bind to be a ConstraintLayout;
                        // BaseSceneBinding passes the view it found under div_toolbar.
                        return new ToolbarBinding((ConstraintLayout) rootView, icon, adsView, textTitle);
                    }
                }
            }
        }
        // id holds the first view that could not be found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
