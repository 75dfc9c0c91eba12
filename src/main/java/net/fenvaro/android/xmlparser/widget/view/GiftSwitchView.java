/*
 * An image button that shows a promoted app's icon, loaded from its iconUrl into a cache file
 * named after its package, with the default gift icon until then. play starts an endless
 * back-and-forth rotation and stop removes it; playing is only a flag that follows those two
 * calls.
 */
package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import app.gift.AppConfig;
import app.gift.BitmapLoader;
import app.gift.GiftItem;
import app.res.Drawables;

/**
 * The toolbar's gift button: it shows the promoted app's icon (the gift icon until it is loaded)
 * and, while playing, rocks to draw the eye.
 */
public class GiftSwitchView extends AppCompatImageView {
    private GiftItem currentGift;
    private boolean playing;

    public GiftSwitchView(Context context) {
        super(context);
        setImageResource(Drawables.gift_default_icon);
    }

    public GiftSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(Drawables.gift_default_icon);
    }

    public GiftItem getCurrentGift() {
        return currentGift;
    }

    public void setGift(GiftItem gift) {
        currentGift = gift;
        // Resetting to the default first keeps the previous gift's icon from showing while the new
        // one loads, or when no icon can be loaded.
        setImageResource(Drawables.gift_default_icon);
        if (gift != null && gift.iconUrl != null && AppConfig.externalCacheDir != null) {
            BitmapLoader.loadBitmap(gift.iconUrl, AppConfig.externalCacheDir + gift.packageName, bitmap -> {
                // The gift == currentGift check drops a bitmap that arrives after setGift was
                // called again, so a slow old load cannot overwrite a newer gift's icon.
                if (bitmap != null && gift == currentGift) setImageBitmap(bitmap);
            });
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
        // Swings between -12 and 12 degrees about the view's centre; with REVERSE and INFINITE
        // each 600 ms swing turns back the other way until stop clears the animation.
        RotateAnimation rock = new RotateAnimation(-12f, 12f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rock.setDuration(600);
        rock.setRepeatMode(Animation.REVERSE);
        rock.setRepeatCount(Animation.INFINITE);
        startAnimation(rock);
    }

    public void stop() {
        playing = false;
        clearAnimation();
    }
}
