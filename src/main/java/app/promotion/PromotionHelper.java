package app.promotion;

import android.app.ActivityManager;
import android.content.Context;

/**
 * How much the device can show: -1 when it cannot be told, 0 on a low-memory device, 1 otherwise.
 */
public class PromotionHelper {
    public static int getPromoLevel(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return -1;
        return manager.isLowRamDevice() ? 0 : 1;
    }
}
