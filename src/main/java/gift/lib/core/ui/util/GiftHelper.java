package gift.lib.core.ui.util;

import android.content.Context;

import app.gift.AppConfig;

/** Whether the promotion library runs for this user: then its privacy consent is asked first. */
public final class GiftHelper {
    private GiftHelper() {}

    public static boolean isEnabled(Context context) {
        return !AppConfig.isBlocked(context);
    }
}
