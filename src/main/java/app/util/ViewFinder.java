package app.util;

import android.graphics.Rect;

import com.milavan.wireless.android.barcodescancamera.preview.LaserType;

/**
 * The scan window drawn over the camera preview. Implementations are Views. The setters only store
 * values; setupViewFinder applies them.
 */
public interface ViewFinder {
    Rect getFramingRect();

    void setupViewFinder();

    void setLaserColor(int color);

    void setMaskColor(int color);

    void setBorderColor(int color);

    void setBorderStrokeWidth(int width);

    void setBorderLineLength(int length);

    void setLaserEnabled(boolean enabled);

    void setBorderCornerRounded(boolean rounded);

    void setBorderCornerRadius(int radius);

    void setSquareViewFinder(boolean square);

    void setBorderAlpha(float alpha);

    void setCustomWidth(int width);

    void setCustomHeight(int height);

    void setLeftMargin(int margin);

    void setTopMargin(int margin);

    void setLaserType(LaserType type);

    void setRoi(float[] roi);
}
