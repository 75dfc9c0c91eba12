/*
 * Turns the stored font-scale level into a text size multiplier. It also keeps the
 * TextScaleListener set that AppSettings.FontScaleSettings notifies when the level changes, by
 * posting notifyRunnable on the main-thread mainHandler.
 */
package app.fontscale;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import app.settings.AppSettings;

import java.util.HashSet;

public class FontScale {
    public final static HashSet<TextScaleListener> listeners = new HashSet<>();
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public final static Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            for (TextScaleListener listener : listeners) {
                listener.onTextScaleSettingChange();
            }
        }
    };

    // Level codes: 0 = follow system (capped), 1 = normal, 2..4 = larger levels
    public static float computeScale(float ratio) {
        // Worked numbers with ratio 0.1: level 2 gives 1.1, level 3 gives 1.2 and level 4 gives
        // 1.3. Level 0 takes the system font scale but caps it at the level-4 value, so a system
        // scale of 1.5 yields 1.3. Level 1 and any other code yield 1.
        switch (AppSettings.FontScaleSettings.getFontScaleLevel()) {
            case 0:
                return Math.min(Resources.getSystem().getConfiguration().fontScale, 1f + ratio * 3f);
            case 2:
                return 1f + ratio;
            case 3:
                return 1f + ratio * 2f;
            case 4:
                return 1f + ratio * 3f;
            default:
                return 1f;
        }
    }
}
