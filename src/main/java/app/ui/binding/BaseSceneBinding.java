/*
 * Wraps the inflated base scene layout with typed references to its ConstraintLayout root, a
 * nested toolbar binding and a FrameLayout container. inflate creates the views and optionally
 * attaches them to a parent. It then finds each required child by id in a fixed order, handing the
 * toolbar view to ToolbarBinding.bind. The first lookup that returns null ends in a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;

import weather.forecast.barometer.storm.radar.R;
import androidx.viewbinding.ViewBinding;

public final class BaseSceneBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ToolbarBinding toolbar;

    public final FrameLayout container;

    public BaseSceneBinding(ConstraintLayout rootView, ToolbarBinding toolbar, FrameLayout container, BannerAdsLayout adsBanner) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.container = container;
    }

    public static BaseSceneBinding inflate(LayoutInflater inflater, ViewGroup root,
                                           boolean attachToRoot) {
        // Passing false and adding the view by hand keeps the returned view as the inflated layout
        // itself, which the ConstraintLayout cast below relies on. root must be non-null when
        // attachToRoot is true.
        View rootView = inflater.inflate(R.layout.fragment_base_scene, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        View toolbar;
        int id;
        missingId:
        {
            id = R.id.div_toolbar;
            toolbar = rootView.findViewById(id);
            if (toolbar != null) {
                // ToolbarBinding.bind throws its own NullPointerException for a missing toolbar
                // child, so that error comes out before the container lookup runs.
                ToolbarBinding binding = ToolbarBinding.bind(toolbar);
                id = R.id.fg_base_scene;
                FrameLayout container = rootView.findViewById(id);
                if (container != null) {
                    id = R.id.layout_banner_ads;
                    BannerAdsLayout bannerAdsLayout = rootView.findViewById(id);
                    if (bannerAdsLayout != null) {
                        return new BaseSceneBinding((ConstraintLayout) rootView, binding,
                                container, bannerAdsLayout);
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
