package unnamed;

import android.util.Log;

/** Stand-in for the error recorder: writes the error to the log. */
public class ip {
    public static void a(Throwable error) {
        Log.e("FaceHR::Error", "recorded error", error);
    }
}
