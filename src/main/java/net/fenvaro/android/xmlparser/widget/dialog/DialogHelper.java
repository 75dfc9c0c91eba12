/*
 * Builds dialogs through static factory methods: a coin and rewarded-video offer, a loading
 * indicator, an update-result notice and an in-app update restart prompt. The first two set window
 * options on a CommonDialog.Builder and then supply either a layout with a view binder or a
 * callback that builds the platform Dialog. The last two use the AppCompat AlertDialog.Builder
 * directly. The methods share no state, and each call builds a new dialog and hands it to the
 * caller.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.play.core.appupdate.AppUpdateManager;

import lib.common.app.core.callback.listener.ResultCallback;
import lib.common.app.core.loading.LoadingDialogBuilder;
import lib.common.app.core.rewarded.RewardedAd;
import lib.common.app.core.util.StoreUtils;
import lib.common.res.Ids;
import lib.common.res.Layouts;
import lib.common.res.Strings;
import lib.common.res.Styles;

import net.fenvaro.android.xmlparser.loading.Z_TYPE;
import net.fenvaro.android.xmlparser.update.UpdateResult;

public class DialogHelper {

    /**
     * Window width is the screen width in portrait and the height otherwise, so a 1080x2340
     * portrait screen and the same device in landscape (2340x1080) both give 1080 pixels, keeping
     * the dialog the same width after rotation.
     */
    public static CommonDialog createRewardedVideoDialog(Context context,
                                                         final RewardedAd rewardAd, final int myCoins, final ResultCallback<Integer> clickCallback) {
        final Resources resources = context.getResources();
        final int orientation = resources.getConfiguration().orientation;
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int myWidth = (orientation == Configuration.ORIENTATION_PORTRAIT)
                ? displayMetrics.widthPixels : displayMetrics.heightPixels;

        CommonDialog.Builder builder = new CommonDialog.Builder(Styles.Promotion_Dialog_FullScreen);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        builder.setGravity(Gravity.CENTER);
        builder.setDimAmount(0.5f);
        builder.setWidth(myWidth);
        builder.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        builder.setLayoutRes(Layouts.layout_dialog_rewarded_video);
        // Views are looked up and wired in the binder, which receives the dialog, so that click
        // handling can dismiss it.
        builder.setViewBinder(new CommonDialog.DialogViewBinder() {
            @Override
            public void onBind(final CommonDialog dialog, View view) {
                ImageView imageClose = (AppCompatImageView) view.findViewById(Ids.iv_close);
                TextView textTitle = (AppCompatTextView) view.findViewById(Ids.tv_title);
                TextView textDescription = (AppCompatTextView) view.findViewById(Ids.tv_description);
                AppCompatTextView textCoinsEnough = view.findViewById(Ids.tv_coins_enough);
                AppCompatTextView textGetCoins = view.findViewById(Ids.tv_get_coins);

                AppCompatImageView ivCoins = view.findViewById(Ids.iv_coins_enough);
                AppCompatImageView ivAd = view.findViewById(Ids.iv_get_coins);

                LinearLayout coinsEnough = view.findViewById(Ids.layout_coins_enough);
                LinearLayout getCoins = view.findViewById(Ids.layout_get_coins);

                // The ad is optional; its check calls run only when one was passed in, here and
                // again below.
                boolean isExists = rewardAd != null;

                StringBuilder builder = new StringBuilder();
                textTitle.setText(resources.getString(Strings.my_coins) + " : " + myCoins);
                if (isExists) {
                    rewardAd.checkLoaded();
                }
                textDescription.setText(
                        builder.append(resources.getString(Strings.remove_ads_tip1))
                                .append("\n\n")
                                .append(resources.getString(Strings.remove_ads_tip2))
                                .append("\n\n")
                                .append(resources.getString(Strings.remove_ads_tip3)).toString());
                if (rewardAd != null) {
                    rewardAd.checkReady();
                }
                // Paying with coins needs at least 50 of them
                coinsEnough.setEnabled(myCoins < 50 ? false : true);

                // Close always dismisses. A tap on either row passes that row's view id to the
                // callback and then dismisses. With no callback, tapping a row does nothing and
                // the dialog stays open.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == Ids.iv_close) {
                            dialog.dismissAllowingStateLoss();
                        } else if (clickCallback != null) {
                            clickCallback.onResult(v.getId());
                            dialog.dismissAllowingStateLoss();
                        }
                    }
                };
                imageClose.setOnClickListener(listener);
                coinsEnough.setOnClickListener(listener);
                getCoins.setOnClickListener(listener);


            }
        });
        return builder.create();
    }

    /**
     * Unlike the rewarded dialog, no layout is given; the window comes from the callback below,
     * and the cancel callback is handed to the builder.
     */
    public static CommonDialog createLoadingDialog(CommonDialog.DialogCancelCallback callback) {
        CommonDialog.Builder builder = new CommonDialog.Builder();

        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(false);
        builder.setDimAmount(0.5f);
        builder.setCancelCallback(callback);
        builder.setCreateDialogCallback(new CommonDialog.CreateDialogCallback() {
            @Override
            public Dialog onCreateDialog(Context context) {
                LoadingDialogBuilder builder = new LoadingDialogBuilder(context);

                // Uses the first declared loading type, so reordering the Z_TYPE constants changes
                // the animation.
                builder.setLoadingType(Z_TYPE.values()[0]);
                builder.setLoadingColor(Color.BLACK);
                builder.setHintText(context.getString(Strings.fenvaro_loading));
                builder.setHintTextSize(16f);
                builder.setHintTextColor(Color.GRAY);

                return builder.create();
            }
        });
        return builder.create();
    }

    /**
     * When the result names a new package, the dialog cannot be cancelled and OK opens the store
     * page for that package. When the name is null or empty, the dialog can be cancelled and OK
     * only dismisses it.
     */
    public static AlertDialog createUpdateResultDialog(Context context, UpdateResult result) {
        return new AlertDialog.Builder(context)
                .setCancelable(TextUtils.isEmpty(result.getNewPackageName()))
                .setTitle(Strings.promotion_tips)
                .setMessage(result.getMessage())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (!TextUtils.isEmpty(result.getNewPackageName())) {
                        StoreUtils.openStore(context, result.getNewPackageName());
                    }
                    dialog.dismiss();
                }).create();
    }

    public static AlertDialog createUpdateDialog(Context context, AppUpdateManager appUpdateManager) {
        // Inflated with no parent because the AlertDialog takes ownership of the view through
        // setView.
        View view = LayoutInflater.from(context).inflate(Layouts.layout_dialog_update, null, false);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .setPositiveButton(Strings.restart, (dialogInterface, which) -> {
                    // Restart asks the Play Core update manager to finish installing an update
                    // that has already been downloaded.
                    appUpdateManager.completeUpdate();
                    dialogInterface.dismiss();
                }).create();
        // The close icon is wired after create() because its listener needs the finished dialog to
        // dismiss.
        view.findViewById(Ids.iv_close).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }
}
