/*
 * Looks up a theme colour attribute through the fragment's context.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class ThemeColors {
    public static int resolve(Fragment fragment, int attr) {
        return AndroidUtils.getThemeColor(fragment.requireContext(), attr);
    }
}
