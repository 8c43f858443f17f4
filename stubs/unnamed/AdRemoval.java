package unnamed;

import android.app.Activity;
import android.widget.Toast;

/** Stand-in for the billing flow that removes the ads: it answers unpaid, says so, and the ads stay. */
public class AdRemoval {
    public static final AdRemoval instance = new AdRemoval();

    public Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        Toast.makeText(activity, "Not purchased: the ads stay", Toast.LENGTH_LONG).show();
    }
}
