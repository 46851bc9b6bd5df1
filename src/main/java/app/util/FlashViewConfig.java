package app.util;

/**
 * The flash button over the camera preview (sizes in px; topMargin 0 places it below the finder).
 */
public class FlashViewConfig {
    public boolean enabled = true;
    public int size = 120;
    public int topMargin = 0;
    public int margin = 0;
    public long displayDuration = 0;
}
