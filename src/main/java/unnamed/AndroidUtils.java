/*
 * Small helpers: one resolves a theme attribute to its data value, and one builds a log tag from
 * "FaceHR::" plus the object's simple class name.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public class AndroidUtils {
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static String tagOf(Object object) {
        return "FaceHR::" + object.getClass().getSimpleName();
    }
}
