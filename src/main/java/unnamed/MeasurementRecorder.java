package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Records the signal of the running measurement and the pulses it showed. */
public class MeasurementRecorder {
    public static final List<Signal> entries = new ArrayList<>();
    public static final List<Output> pulses = new ArrayList<>();

    public static void finish() {
        Log.i("FaceHR::Recorder", "measurement finished: " + entries.size() + " samples, " + pulses.size() + " pulses shown");
        // Only the shown pulses are cleared here, and the entries stay.
        pulses.clear();
    }
}
