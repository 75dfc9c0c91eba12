/*
 * Draws a ring whose radius is the smaller half-side of the view less 4 pixels, and adds a filled
 * inner dot of half that radius while checked. setChecked only stores the flag and asks for a
 * redraw; onDraw reads it on the next pass.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round radio mark: an outlined ring, filled when checked.
 */
public class TickRadioButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public TickRadioButton(Context context) {
        this(context, null);
    }

    public TickRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is centred on the circle's path, so half of this 4-pixel width lies outside
        // the radius; the 4-pixel inset in onDraw keeps it inside the view. For a 48×48 view, r is
        // 20 and the outer edge of the ring reaches 22.
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF2196F3);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Without invalidate the old mark stays on screen until something else redraws the view.
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 4f;
        // The one paint is shared, so the style is set back to STROKE on every draw; a checked
        // draw leaves it at FILL.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r / 2, paint);
        }
    }
}
