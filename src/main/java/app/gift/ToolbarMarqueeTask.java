/*
 * Makes a toolbar's title scroll as a marquee. It reads the toolbar's private title view by
 * reflection and switches it to a focused, selected, single-line view that repeats endlessly.
 */
package app.gift;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

import net.fenvaro.android.xmlparser.PrivacyActivity;

public final class ToolbarMarqueeTask implements Runnable {

    public final Toolbar toolbar;

    @Override
    public final void run() {
        Toolbar toolbar = this.toolbar;
        int state = PrivacyActivity.state;
        try {
            // The toolbar keeps its title view private, so reach it by reflection to make it scroll.
            Field declaredField = toolbar.getClass().getDeclaredField("mTitleTextView");
            declaredField.setAccessible(true);
            TextView textView = (TextView) declaredField.get(toolbar);
            if (textView != null) {
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
                textView.requestFocus();
                textView.setSingleLine(true);
                // A MARQUEE ellipsize animates only while the view is selected; a repeat limit of
                // -1 repeats forever.
                textView.setSelected(true);
                textView.setMarqueeRepeatLimit(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ToolbarMarqueeTask(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
