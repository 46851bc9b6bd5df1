package app.util;

/**
 * Dark-light detection on the preview frames: when enabled, the scanner tells its
 * OnTorchChangeListener whether the scene is dark.
 */
public class TorchConfig {
    public boolean enabled = false;
}
