package unnamed;

/**
 * How the pulse is measured: by the face on the front camera, by a finger over the back camera,
 * or by the face on the back camera. The key is what analytics logs.
 */
public enum MeasurementMode {
    FACE("face"),
    FINGER("finger"),
    BACKCAMERA_FACE("backcamera_face");

    /**
     * Analytics logs this key, so renaming one changes the logged values.
     */
    public final String key;

    MeasurementMode(String key) {
        this.key = key;
    }
}
