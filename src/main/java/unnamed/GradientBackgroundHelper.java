/*
 * Fills a view's background with a top-to-bottom linear gradient between two colors that are
 * looked up in the given activity's theme.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.xunkong.facehrm.R;

public class GradientBackgroundHelper {
    public static void applyGradientBackground(View view, Activity activity)
    {
        GradientDrawable backgroundGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        AndroidUtils.getThemeColor(activity, R.attr.grad1),
                        AndroidUtils.getThemeColor(activity, R.attr.grad4)
                });
        backgroundGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Half the default display's height in pixels, for example 2400 gives 1200. Integer
        // division drops an odd remainder.
        backgroundGradient.setGradientRadius((activity.getWindowManager().getDefaultDisplay().getHeight()) / 2);
        view.setBackground(backgroundGradient);
    }

}
