package ki.pulsedetection.newApi.service.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;
import java.util.TreeMap;

/**
 * The measure view: draws named drawable layers in z order over its whole area. Layers below z 2
 * are in camera-frame coordinates and mapped onto the view (setSourceSize), the rest in its own.
 */
public class LayeredView extends View {
    public final Map<String, Drawable> layers = new TreeMap<>();
    /**
     * Maps z to layer name and is drawn in ascending z. One z holds one name, so a later layer on
     * the same z takes its place.
     */
    public final TreeMap<Long, String> order = new TreeMap<>();
    public int sourceWidth;
    public int sourceHeight;
    public final Matrix sourceMatrix = new Matrix();

    public LayeredView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayer(String name, Drawable drawable, long z) {
        // Drops the name's old z first, so a layer moved to a new z is drawn once.
        order.values().remove(name);
        layers.put(name, drawable);
        order.put(z, name);
        postInvalidate();
    }

    /** The camera frame's size, and the transform (mirroring) that it needs on the view. */
    public void setSourceSize(int width, int height, Matrix transform) {
        sourceWidth = width;
        sourceHeight = height;
        sourceMatrix.set(transform);
        // Scales the frame to cover the view, cropping the overflow. E.g. 640x480 on 1080x1920
        // gives max(1.69, 4) = 4. Before layout the view size is 0, so the scale is 0.
        float scale = Math.max((float) getWidth() / width, (float) getHeight() / height);
        // Applied after the given transform, so that transform works in frame pixels.
        sourceMatrix.postScale(scale, scale);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Map.Entry<Long, String> layer : order.entrySet()) {
            Drawable drawable = layers.get(layer.getValue());
            // Until setSourceSize is called, sourceWidth is 0 and low layers draw in view
            // coordinates too.
            boolean inSource = layer.getKey() < 2 && sourceWidth > 0;
            // save/restore keeps one layer's matrix from reaching the next.
            canvas.save();
            if (inSource) {
                canvas.concat(sourceMatrix);
            }
            drawable.setBounds(0, 0, inSource ? sourceWidth : getWidth(), inSource ? sourceHeight : getHeight());
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
