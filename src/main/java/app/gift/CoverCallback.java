package app.gift;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.gift.dialog.GiftDialog;
import app.res2.R;

/** Shows a promoted app's banner in the start-up dialog once it is loaded. */
public class CoverCallback implements BitmapLoader.BitmapCallback {
    public final GiftDialog dialog;

    public CoverCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        ImageView cover = dialog.rootView.findViewById(R.id.iv_cover);
        if (bitmap != null && cover != null) {
            cover.setImageBitmap(bitmap);
        }
    }
}
