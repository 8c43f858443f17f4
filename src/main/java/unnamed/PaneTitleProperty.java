/*
 * Reads a view's accessibility pane title through View.getAccessibilityPaneTitle, a platform
 * method added in API level 28.
 */
package unnamed;

import android.view.View;

public class PaneTitleProperty extends AccessibilityViewProperty {
    public PaneTitleProperty(int tagKey, Class type, int contentChangeType, int minSdk) {
        super(tagKey, type, contentChangeType, minSdk);
    }

    @Override
    public Object a(View view) {
        return view.getAccessibilityPaneTitle();
    }
}
