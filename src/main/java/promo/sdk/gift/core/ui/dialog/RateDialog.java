/*
 * Builds an exit dialog whose content depends on the "is_rated" argument. When unrated, it shows a
 * star bar, and its rate button stores the rating in shared preferences and opens the store page
 * for four stars or more. When rated, it hides the stars and moves the shared exit banner view
 * from AdsHelper into its own frame. Both the exit button and a non-zero rating dismiss the dialog
 * and finish the host activity.
 */
package promo.sdk.gift.core.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import app.gift.AppConfig;
import app.res2.LayoutRes;
import app.res2.R;
import app.res2.StringRes;

/**
 * The dialog on leaving the app from its home page. Before the user has rated, it asks for stars:
 * four or five open the store page to rate and are remembered, fewer are taken as feedback. After
 * that it only asks to exit, above the exit banner when one has loaded.
 */
public class RateDialog extends DialogFragment {
    public static final String TAG = "RateDialog";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.layout_dialog_exit_rate, container, false);
        // A missing arguments bundle counts as not rated.
        boolean rated = getArguments() != null && getArguments().getBoolean("is_rated", false);
        TextView title = root.findViewById(R.id.exit_rate_tv_title);
        RatingBar ratingBar = root.findViewById(R.id.exit_rate_rating_bar);
        TextView rateButton = root.findViewById(R.id.exit_rate_btn_rate);
        FrameLayout bannerLayout = root.findViewById(R.id.exit_rate_div_banner);
        root.findViewById(R.id.exit_rate_btn_exit).setOnClickListener(v -> exit());

        if (rated) {
            title.setText(StringRes.fenvaro_exit);
            ratingBar.setVisibility(View.GONE);
            rateButton.setVisibility(View.GONE);
            ViewGroup banner = AdsHelper.getInstance(requireActivity().getApplication()).bannerContainer;
            // A container with no children means no banner has loaded, and the frame stays empty.
            if (banner != null && banner.getChildCount() > 0) {
                // A view can have only one parent, so the banner is detached from where it was
                // shown before; without this addView would throw.
                if (banner.getParent() instanceof ViewGroup) ((ViewGroup) banner.getParent()).removeView(banner);
                bannerLayout.addView(banner);
            }
        } else {
            title.setText(StringRes.rate_for_us);
            rateButton.setText(StringRes.rate_and_exit);
            // getRating returns a float and the cast truncates it, so 4.5 stars counts as 4.
            rateButton.setOnClickListener(v -> rate((int) ratingBar.getRating()));
        }
        return root;
    }

    private void rate(int stars) {
        Activity activity = requireActivity();
        // Zero means no star was picked; the hint shows and the dialog stays open.
        if (stars == 0) {
            Toast.makeText(activity, StringRes.rate_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Preferences fall back to the default shared preferences when nothing has set them yet.
        if (AppConfig.preferences == null) {
            AppConfig.preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        }
        // APP_RATE is stored for any rating from 1 up, while rate_store_opened is true only from
        // 4: 3 stars stores true and false.
        AppConfig.preferences.edit().putBoolean("APP_RATE", true).putBoolean("rate_store_opened", stars >= 4).apply();
        if (stars >= 4) {
            Toast.makeText(activity, StringRes.fenvaro_rate_review_message, Toast.LENGTH_SHORT).show();
            AppConfig.openMarket(activity, activity.getPackageName(), "");
        } else {
            Toast.makeText(activity, StringRes.fenvaro_rate_feedback_message, Toast.LENGTH_SHORT).show();
        }
        exit();
    }

    private void exit() {
        // Allowing state loss avoids the exception a plain dismiss throws after the activity has
        // saved its state.
        dismissAllowingStateLoss();
        requireActivity().finish();
    }
}
