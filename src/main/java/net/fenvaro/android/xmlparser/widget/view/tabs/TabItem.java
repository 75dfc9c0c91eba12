/*
 * Gives an XML-declared tab entry that only holds its attributes: text, an icon drawable and a
 * custom layout resource id. The values are read once in the constructor and then never change.
 */
package net.fenvaro.android.xmlparser.widget.view.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

import app.gift.res.Styleables;

public class TabItem extends View {

    public final CharSequence text;

    public final Drawable icon;

    public final int customLayout;

    public TabItem(Context context) {
        this(context, null);
    }

    @SuppressLint("RestrictedApi")
    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a =
                context.obtainStyledAttributes(attrs, Styleables.TabItem);
        text = a.getText(Styleables.TabItem_android_text);
        int iconIndex = Styleables.TabItem_android_icon;
        int iconResId;
        // A non-zero resource id is resolved through AppCompatDelegateImpl.e_2.L; otherwise
        // getDrawable reads the attribute directly, which can give null when no icon is set.
        if (a.hasValue(iconIndex) && (iconResId = a.getResourceId(iconIndex, 0)) != 0) {
            this.icon = AppCompatDelegateImpl.e_2.L(context, iconResId);
        } else {
            this.icon = a.getDrawable(iconIndex);
        }
        // Zero means no custom layout was given.
        customLayout = a.getResourceId(Styleables.TabItem_android_layout, 0);
        // The TypedArray is recycled only after every field has been read, since it must not be
        // used after recycle.
        a.recycle();
    }
}
