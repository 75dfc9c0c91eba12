package app.gift;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.gift.dialog.GiftDialog;
import app.res2.R;

/** Shows a promoted app's icon in the start-up dialog once it is loaded. */
public class IconCallback implements BitmapLoader.BitmapCallback {
    public final GiftDialog dialog;

    public IconCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        ImageView icon = dialog.rootView.findViewById(R.id.iv_icon);
        if (bitmap != null && icon != null) {
            icon.setImageBitmap(bitmap);
        }
    }
}
