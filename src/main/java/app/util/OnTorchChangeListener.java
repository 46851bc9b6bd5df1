package app.util;

/**
 * Told whether the preview is dark (true: the torch would help).
 */
public interface OnTorchChangeListener {
    void onTorchChange(boolean dark);
}
