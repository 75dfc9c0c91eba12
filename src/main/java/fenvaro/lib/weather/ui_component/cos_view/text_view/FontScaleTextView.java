/*
 * Sizes text by an app-level font scale setting. The base size is kept in originTextSize, and sp
 * values are converted as dp so the device font scale isn't applied as well. convertScaledTextSize
 * multiplies that base by the factor from getTextScale and records the applied pixel size in
 * realTextSize. While attached, each instance sits in the shared FontScale.listeners set, so code
 * holding that set can call onTextScaleSettingChange to resize it. Sizes in non-sp units, and
 * views with auto-size turned on, skip the factor.
 */
package fenvaro.lib.weather.ui_component.cos_view.text_view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import lib.weather.modules.uicomponent.FontScaleStyleable;
import app.settings.AppSettings;
import app.fontscale.FontScale;
import app.fontscale.TextScaleListener;

import java.util.HashSet;

public class FontScaleTextView extends AppCompatTextView implements TextScaleListener {
    private static final String TAG = FontScaleTextView.class.getSimpleName();

    /**
     * The size in pixels before the app factor is applied. For sp input it is computed as dp.
     */
    public float originTextSize;
    /**
     * The pixel size actually applied by the most recent resize.
     */
    public float realTextSize;
    /**
     * The factor for the normal level. setFontScale raises the larger levels so that none of them
     * falls below it.
     */
    public float scaleN = 1;
    public float scaleL;
    public float scaleXL;
    public float scaleXXL;
    /**
     * False when the size came in a unit other than sp. computeRealTextSize then returns the base
     * size unchanged.
     */
    public boolean isSp = true;
    private boolean debugMsg = false;

    public FontScaleTextView(Context context) {
        super(context);
        init(context, null);
    }

    public FontScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public FontScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String text_size = "15sp";

        // Without attributes the factors are L 1.1, XL 1.15 and XXL 1.2.
        float scaleL = 1.1f;
        float scaleXL = 1.15f;
        float scaleXXL = scaleXL + 0.05f;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, FontScaleStyleable.FontScaleTextView);

            scaleL = typedArray.getFloat(FontScaleStyleable.FontScaleTextView_textSizeL, scaleL);
            // A missing XL defaults to the L just read plus 0.05, and a missing XXL to the XL plus
            // 0.05. So textSizeL=1.3 alone gives XL 1.35 and XXL 1.4.
            scaleXL = typedArray.getFloat(FontScaleStyleable.FontScaleTextView_textSizeXL, scaleL + 0.05f);
            scaleXXL = typedArray.getFloat(FontScaleStyleable.FontScaleTextView_textSizeXXL, scaleXL + 0.05f);

            String tmpText = typedArray.getString(FontScaleStyleable.FontScaleTextView_android_textSize);
            if (tmpText != null && !TextUtils.isEmpty(tmpText)) {
                text_size = tmpText;
            }

            debugMsg = typedArray.getBoolean(FontScaleStyleable.FontScaleTextView_debugMsg, false);

            typedArray.recycle();
        }

        // An sp string such as "18sp" is parsed to 18 and goes through the overridden setTextSize.
        // Any other unit keeps the pixel size the superclass already resolved and marks the view
        // as unscaled.
        if (text_size.endsWith("sp")) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    Float.parseFloat(
                            text_size.replace("sp", "")));
        } else {
            originTextSize = getTextSize();
            realTextSize = originTextSize;
            isSp = false;
        }

        // This call also performs the first scaled resize.
        setFontScale(scaleL, scaleXL, scaleXXL);
        setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }

    private boolean isAutoSizeEnabled() {
        int autoSizeTextType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? getAutoSizeTextType() : getAutoSizeTextType();
        return autoSizeTextType != TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE;
    }


    public float computeRealTextSize(float textScale, float originTextSize) {
        if (isSp) {
            return originTextSize * textScale;
        } else {
            return originTextSize;
        }
    }

    /**
     * Maps the saved level to a factor. Level 0 follows the system font scale capped at scaleXXL,
     * so a system scale of 1.3 with an XXL of 1.2 gives 1.2. Levels 2, 3 and 4 pick L, XL and XXL,
     * and 1 or any other value gives scaleN. In the layout editor the level is taken as 0.
     */
    private float getTextScale() {
        int scale = 0;
        if (isInEditMode()) {
            scale = 0;
        } else {
            HashSet<TextScaleListener> listeners = FontScale.listeners;
            scale = AppSettings.FontScaleSettings.getFontScaleLevel();
        }

        float currentScale;
        switch (scale) {
            case 0:
                //default
                currentScale = Math.min(Resources.getSystem().getConfiguration().fontScale, scaleXXL);
                break;
            case 2:
                currentScale = scaleL;
                break;
            case 3:
                currentScale = scaleXL;
                break;
            case 4:
                currentScale = scaleXXL;
                break;
            case 1:
            default:
                currentScale = scaleN;
                break;
        }

        return currentScale;

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FontScale.listeners.add(this);
        // Resizing on attach picks up any level change made while the view was not in the listener
        // set.
        onTextScaleSettingChange();
    }

    @Override
    public void onDetachedFromWindow() {
        FontScale.listeners.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onTextScaleSettingChange() {
        convertScaledTextSize();
    }

    private void convertScaledTextSize() {
        if (isAutoSizeEnabled()) {
            return;
        }

        // Calling super avoids the overridden setTextSize, which would overwrite originTextSize
        // with the scaled size and call back into this method.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                computeRealTextSize(
                        getTextScale(),
                        originTextSize));
        realTextSize = getTextSize();
    }

    public void setFontScale(float fontScaleL, float fontScaleXL, float fontScaleXXL) {
        // Keeps scaleN <= L <= XL <= XXL by raising each value to the one before it. For example,
        // (0.9, 1.2, 1.1) becomes (1.0, 1.2, 1.2). The view is then resized at once.
        if (fontScaleL < scaleN) {
            fontScaleL = scaleN;
        }
        if (fontScaleXL < fontScaleL) {
            fontScaleXL = fontScaleL;
        }
        if (fontScaleXXL < fontScaleXL) {
            fontScaleXXL = fontScaleXL;
        }

        scaleL = fontScaleL;
        scaleXL = fontScaleXL;
        scaleXXL = fontScaleXXL;

        convertScaledTextSize();
    }

    @Override
    public void setTextSize(int unit, float textSize) {
        // Records the unscaled size. 16sp at a density of 2 is stored as 32 px, and the level
        // factor is applied afterwards. With auto-size on, the raw size is passed straight to the
        // superclass.
        isSp = (unit == TypedValue.COMPLEX_UNIT_SP);
        originTextSize = TypedValue.applyDimension(
                isSp ? TypedValue.COMPLEX_UNIT_DIP : unit,
                textSize, getResources().getDisplayMetrics());

        if (isAutoSizeEnabled()) {
            super.setTextSize(unit, textSize);
            realTextSize = getTextSize();
        } else {
            convertScaledTextSize();
        }
    }

}
