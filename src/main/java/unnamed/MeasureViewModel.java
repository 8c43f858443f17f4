package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * modeChangeRefresh stays unset until the back camera setting first gets a value.
 */
public class MeasureViewModel extends ViewModel {
    /** Set when the mode selector has to be rebuilt, as when the back camera is allowed or not. */
    public final MutableLiveData<Boolean> modeChangeRefresh = new MutableLiveData<>();
}
