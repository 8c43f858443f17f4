package unnamed;

import android.app.Activity;
import android.widget.Toast;

/** Stand-in for the ad service: it has no ad to show, says so, and leaves the watch count as it is. */
public class SupportAd {
    public static final SupportAd instance = new SupportAd();

    public void show(Activity activity) {
        Toast.makeText(activity, "No ad to show", Toast.LENGTH_LONG).show();
    }
}
