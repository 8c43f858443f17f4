package unnamed;

import android.view.View;

/** Stand-in holding the abstract view property c_2 that PaneTitleProperty extends. */
public class wc {
    public abstract static class c_2 {
        public final int tagKey;
        public final Class type;
        public final int contentChangeType;
        public final int minSdk;

        public c_2(int tagKey, Class type, int contentChangeType, int minSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.contentChangeType = contentChangeType;
            this.minSdk = minSdk;
        }

        public abstract Object a(View view);
    }
}
