package unnamed;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for the analytics service: writes each event and user property to the log. */
public class Analytics {
    public static final String TAG = "FaceHR::Analytics";

    public void logEvent(String name, Bundle parameters) {
        Log.i(TAG, name + " " + parameters);
    }

    public void logEvent(String name, String value) {
        Log.i(TAG, name + " " + value);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + "=" + value);
    }
}
