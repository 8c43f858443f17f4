package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The view models of an activity, shared by its fragments.
 */
public class ViewModelLookup {
    public static ViewModelProvider of(FragmentActivity activity) {
        // Each call makes a new provider over the activity's single store.
        return new ViewModelProvider(activity);
    }
}
