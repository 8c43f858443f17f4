package unnamed;

import android.view.View;

/** Stand-in for the library's abstract view property, which is not public, for PaneTitleProperty. */
public abstract class AccessibilityViewProperty {
    public final int tagKey;
    public final Class type;
    public final int contentChangeType;
    public final int minSdk;

    public AccessibilityViewProperty(int tagKey, Class type, int contentChangeType, int minSdk) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.minSdk = minSdk;
    }

    public abstract Object a(View view);
}
