/*
 * Theme list that asks the launcher to pin a new home screen widget for the chosen theme, then
 * shows a step-by-step tutorial dialog. The pin request carries a callback broadcast holding the
 * theme key. widgetCreatedReceiver, registered while the fragment's view exists, catches that
 * broadcast, saves the theme for the new widget id, refreshes the widget and confirms with a
 * snackbar. No theme is ever marked as current.
 */
package app.widget.theme.pin;

import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


import com.google.android.material.snackbar.Snackbar;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidgetAuto;
import fenvaro.lib.weather.ui_component.cos_view.navigator.PointNavigatorView;

import app.drawable.DrawableResources;
import app.drawable.LayoutIds;
import app.drawable.StringRes;
import app.drawable.ViewIds;
import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.ui.theme.ThemeListFragment;
import app.widget.base.BaseWidget;

public class WidgetPinFragment extends ThemeListFragment {

    public static final String TAG = WidgetPinFragment.class.getSimpleName();
    /**
     * Prefixed with the package name so the action is specific to this app. The same string
     * filters the receiver and builds the callback intent.
     */
    public static final String widgetCreatedAction = WidgetRuntime.application.getPackageName() + ".ACTION_WIDGET_CREATED";

    public final BroadcastReceiver widgetCreatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // Both a non-empty theme key and a real widget id are required. A missing id reads as
            // -1 and an unknown key finds null, and either case is ignored.
            if (widgetCreatedAction.equals(intent.getAction())) {
                String theme = intent.getStringExtra("WeatherRemoteTheme.NAME");
                int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (!TextUtils.isEmpty(theme) && (widgetId != -1)) {
                    WidgetStyle widgetStyle = WidgetStyle.findByKey(theme);
                    if (widgetStyle != null) {
                        BaseWidget.saveThemeName(widgetId, widgetStyle);
                        BaseWidget.refreshWidget(widgetId);
                        // The view may already be gone when the broadcast arrives; the snackbar is
                        // then skipped while the theme is still saved.
                        View view = getView();
                        if (view != null) {
                            Snackbar.make(view, StringRes.co_apply_success, Snackbar.LENGTH_LONG).show();
                        }
                        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("AppWidgetTheme", "ThemeSelect", widgetStyle.key);
                    }
                }
            }
        }
    };

    @Override
    public WidgetStyle getCurrentTheme() {
        // Null, so no entry in the list is treated as current.
        return null;
    }

    @Override
    public void applyTheme(WidgetStyle theme) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(WidgetRuntime.application);
        int widgetType = theme.widgetType;
        // widgetType 1 maps to BaseWidgetAuto, 2 maps to BaseWidget5x2Styles, and any other value
        // maps to null, which skips the pin request.
        BaseWidget appWidgetBase = BaseWidget.findWidgetByClass(widgetType != 1 ? widgetType != 2 ? null : BaseWidget5x2Styles.class : BaseWidgetAuto.class);
        if (appWidgetBase != null) {
            // requestPinAppWidget exists only from Android O, and even then the launcher may not
            // support it; in either case no request is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                    Intent intent = new Intent(widgetCreatedAction);
                    intent.setPackage(WidgetRuntime.application.getPackageName());
                    intent.putExtra("WeatherRemoteTheme.NAME", theme.key);
                    // mutable, so the launcher can add the new widget id to the callback
                    PendingIntent successCallback = PendingIntent.getBroadcast(WidgetRuntime.application, intent.getAction().hashCode(), intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    appWidgetManager.requestPinAppWidget(appWidgetBase.componentName, null, successCallback);
                }
            }
        }
        // The tutorial is shown, as a child of this fragment, whether or not a pin request was
        // made.
        if (getActivity() != null) {
            DialogFragment tutorialDialog = new TutorialDialog();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            tutorialDialog.show(fragmentTransaction, TutorialDialog.TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so the receiver listens only while this
        // view exists.
        if (getContext() != null) {
            getContext().unregisterReceiver(widgetCreatedReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(widgetCreatedAction);
        if (getContext() != null) {
            // From API 33 a runtime-registered receiver must state its export flag;
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= 33) {
                getContext().registerReceiver(widgetCreatedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(widgetCreatedReceiver, filter);
            }
        }
        // Records the value 2 under WIDGET_THEME_VERSION in the WeatherRemoteApi preferences each
        // time the view is created.
        WidgetRuntime.application.getSharedPreferences("WeatherRemoteApi", Context.MODE_PRIVATE).edit().putInt("WIDGET_THEME_VERSION", 2).apply();
    }

    /**
     * Dialog that pages through the steps array. Each pager page shows one image, with the
     * matching text below, previous and next arrows, and a point navigator tied to the pager.
     */
    public static class TutorialDialog extends DialogFragment {
        public static final String TAG = TutorialDialog.class.getSimpleName();
        public ViewPager2 pager;
        public PointNavigatorView navigator;
        public AppCompatTextView stepsText;
        public View previousButton;
        public View nextButton;

        /**
         * Keeps the arrows and text in step with the page. With four steps, position 0 hides
         * previous, position 3 hides next, and positions 1 and 2 show both.
         */
        public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                previousButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                nextButton.setVisibility(position == (steps.length - 1) ? View.GONE : View.VISIBLE);
                stepsText.setText(steps[position].textRes);
            }
        };

        /**
         * The pager's item count and the arrow bounds both come from this array's length, so
         * adding a step changes both.
         */
        public final TutorialStep[] steps = {
                new TutorialStep(DrawableResources.wrv_settings_tutorial_step01, StringRes.co_add_wg_step1),
                new TutorialStep(DrawableResources.wrv_settings_tutorial_step02, StringRes.co_add_wg_step2),
                new TutorialStep(DrawableResources.wrv_settings_tutorial_step03, StringRes.co_add_wg_step3),
                new TutorialStep(DrawableResources.wrv_settings_tutorial_step04, StringRes.co_add_wg_step4)
        };

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Drops the title bar and makes the window background transparent, so only the
                // inflated layout is visible.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface di) {
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Removes this fragment from its manager once the dialog closes.
                        // commitAllowingStateLoss lets the removal go through even after the state
                        // has been saved.
                        FragmentManager fragmentManager = getParentFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.remove(TutorialDialog.this);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                });
            }
            return inflater.inflate(LayoutIds.wrv_fragment_widget_tutorial, container, false);
        }

        @Override
        public void onDestroyView() {
            // Unregistered before super so the callback is not left attached to the pager once the
            // view is gone.
            pager.unregisterOnPageChangeCallback(pageChangeListener);
            super.onDestroyView();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            pager = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_ViewPager);
            navigator = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_WidgetTutorialNavigatorView);
            stepsText = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_tv_steps);
            previousButton = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_iv_previous);
            nextButton = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_iv_next);
            pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new TutorialPageHolder(LayoutInflater.from(getContext()).inflate(LayoutIds.wrv_fragment_widget_tutorial_page, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // The page layout's root is cast directly to an image view, so that layout
                    // must have an AppCompatImageView as its root.
                    AppCompatImageView imageView = (AppCompatImageView) holder.itemView;
                    imageView.setImageResource(steps[position].iconRes);
                }

                @Override
                public int getItemCount() {
                    return steps.length;
                }
            });
            navigator.setupWithViewPager(pager);
            pager.registerOnPageChangeCallback(pageChangeListener);
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No bounds check is done here; the arrow is hidden on the first page, and
                    // ViewPager2 clamps out-of-range items.
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            });
            // Applies the first page's arrow and text state right away instead of waiting for a
            // page change.
            pageChangeListener.onPageSelected(0);
        }

        public static class TutorialPageHolder extends RecyclerView.ViewHolder {
            public TutorialPageHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * Pairs the image resource for a tutorial page with the text resource shown under the
         * pager for it.
         */
        public static class TutorialStep {
            public int iconRes;
            public int textRes;

            public TutorialStep(int iconRes, int textRes) {
                this.iconRes = iconRes;
                this.textRes = textRes;
            }
        }
    }
}
