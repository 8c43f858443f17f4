/*
 * Draws one translucent black path: the whole area with a centred circle cut out. The size comes
 * from the constructor when positive; otherwise it is read from the view at each draw, so passing
 * 0 makes the mask follow the view's layout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Dims all of its view but a centre circle, the region the static face analyzer reads. */
public class CircleMaskDrawable extends Drawable {
    /** The circle's radius as a fraction of the shorter side. */
    public static final float RADIUS = 0.35f;

    public final View view;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int width;
    public final int height;

    public CircleMaskDrawable(View view, float alpha, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
        paint.setColor(Color.BLACK);
        // alpha is a fraction from 0 to 1. For example, 0.6 gives 153 out of 255.
        paint.setAlpha((int) (alpha * 255));
    }

    @Override
    public void draw(Canvas canvas) {
        int w = width > 0 ? width : view.getWidth(), h = height > 0 ? height : view.getHeight();
        Path mask = new Path();
        // With even-odd filling, the circle, which lies inside the rectangle, becomes a hole
        // instead of more fill.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, w, h, Path.Direction.CW);
        // Example: a 1080x1920 area gives a radius of 0.35 × 1080 = 378.
        mask.addCircle(w / 2f, h / 2f, RADIUS * Math.min(w, h), Path.Direction.CW);
        canvas.drawPath(mask, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
