package ki.facehr._old.unused.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The measure screen's chart area: looked up by the measure screen, nothing drawn on it. */
public class GlChartSurfaceView extends View {
    /**
     * The (Context, AttributeSet) constructor lets it be inflated from a layout.
     */
    public GlChartSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
