/*
 * Each constructor calls init after the superclass has applied its attributes, so these marquee
 * settings replace any given in XML.
 */
package fenvaro.lib.weather.ui_component.cos_view.text_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that scrolls when it is too long to fit. */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee loop forever.
        setMarqueeRepeatLimit(-1);
        // A TextView marquee only runs while the view is selected or focused; selecting it starts
        // the scroll without taking focus.
        setSelected(true);
    }
}
