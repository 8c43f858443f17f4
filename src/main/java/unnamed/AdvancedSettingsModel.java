/*
 * Two advanced settings held as observable live data; ActivityMain observes backCam.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AdvancedSettingsModel extends ViewModel {
    public final MutableLiveData<Boolean> chartPoints = new MutableLiveData<>();
    public final MutableLiveData<Boolean> backCam = new MutableLiveData<>();
}
