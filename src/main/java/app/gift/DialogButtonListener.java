/*
 * Handles clicks in the gift dialog. The close view dismisses the dialog, while the cover, the ad
 * area and the install button open the store page for the gift's package with a referrer tag that
 * records which image was shown.
 */
package app.gift;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.gift.dialog.GiftDialog;
import app.res2.ViewIds;

public final class DialogButtonListener implements View.OnClickListener {
    public final GiftDialog dialog;
    public final String adId;
    public final GiftItem gift;
    public final boolean isBanner;
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        GiftDialog dialog = this.dialog;
        String adId = this.adId;
        GiftItem gift = this.gift;
        boolean isBanner = this.isBanner;
        Activity activity = this.activity;
        int id = view.getId();
        if (id == ViewIds.iv_close) {
            dialog.dismiss();
        } else if (id == ViewIds.iv_cover || id == ViewIds.rl_ad || id == ViewIds.btn_install) {
            // The tag is 1 when adId matches the gift's first banner URL and 2 otherwise. It
            // becomes no_banner when adId is empty or isBanner is set, so an empty adId always
            // yields no_banner.
            String str = TextUtils.equals(adId, gift.bannerUrl) ? "1" : "2";
            if (TextUtils.isEmpty(adId) || isBanner) {
                str = "no_banner";
            }
            AppConfig.openMarket(activity, gift.packageName, "&referrer=utm_source%3Dvendor_StartDialog" + str + "_" + AppConfig.getUtmTag() + "%26utm_medium%3Dclick_download");
        }
    }

    public DialogButtonListener(GiftDialog dialog2, String str, GiftItem giftItem, boolean z, Activity activity2) {
        this.dialog = dialog2;
        this.adId = str;
        this.gift = giftItem;
        this.isBanner = z;
        this.activity = activity2;
    }
}
