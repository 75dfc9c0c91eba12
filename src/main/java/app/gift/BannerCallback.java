/*
 * Reacts to a freshly parsed dialog list by storing it as the shared dialog list and prefetching
 * the images of the item at the configured banner index into the external cache directory, each
 * file named after that item's package name. It returns true whether or not anything was stored.
 */
package app.gift;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class BannerCallback implements ResultCallback {
    public static final BannerCallback INSTANCE = new BannerCallback();

    @Override
    public final boolean onResult(ArrayList list) {
        String str = AppConfig.baseUrl;
        // The index must lie in 0..size-1. For example, with bannerIndex 2 a three-item list
        // qualifies, while a two-item list or an index of -1 leaves the shared list untouched.
        if (!list.isEmpty() && list.size() > AppConfig.bannerIndex && AppConfig.bannerIndex > -1) {
            AppConfig.dialogList = list;
            GiftItem giftItem = (GiftItem) list.get(AppConfig.bannerIndex);
            // Prefetch the icon and banners of the selected item.
            if (!(giftItem == null || TextUtils.isEmpty(giftItem.packageName)) && isPlainName(giftItem.packageName)) {
                if (!TextUtils.isEmpty(giftItem.iconUrl)) {
                    BitmapLoader.loadBitmap(giftItem.iconUrl, AppConfig.externalCacheDir + giftItem.packageName, null);
                }
                if (!TextUtils.isEmpty(giftItem.bannerUrl)) {
                    BitmapLoader.loadBitmap(giftItem.bannerUrl, AppConfig.externalCacheDir + giftItem.packageName + ".icon_bannerPath", null);
                }
                if (!TextUtils.isEmpty(giftItem.bannerUrl2)) {
                    BitmapLoader.loadBitmap(giftItem.bannerUrl2, AppConfig.externalCacheDir + giftItem.packageName + ".icon_bannerPath2", null);
                }
            }
        }
        return true;
    }

    /**
     * Rejects names that hold a path separator or equal a dot entry, so the package name can only
     * name a file directly inside the cache directory.
     */
    private static boolean isPlainName(String name) {
        return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0
                && !name.equals(".") && !name.equals("..");
    }
}
