package app.util;

import android.graphics.Color;

import com.milavan.wireless.android.barcodescancamera.preview.LaserType;

/**
 * Look of the scan window over the camera preview (sizes in px, colours as ARGB ints). A size or
 * margin of 0 lets the finder view pick it (centred, 3/4 of the view's width).
 */
public class FinderViewConfig {
    public boolean enabled = true;
    public boolean showFinderView = true;
    public int width;
    public int height;
    public int topOffset;
    public int bottomOffset;
    public int offset;
    public int cornerSize;
    public float alpha = 1f;
    public LaserType laserType = LaserType.TYPE_SCAN;
    public int borderColor = Color.GREEN;
    public int laserColor = Color.GREEN;
    public boolean laserEnabled = true;
    public int borderStrokeWidth = 6;
    public int borderLineLength = 60;
    public int maskColor = 0x60000000;
    public boolean borderCornerRounded = false;
    public int borderCornerRadius = 0;
    public boolean squareViewFinder = false;
    public float borderAlpha = 1f;
    public int customWidth;
    public int customHeight;
    public int leftMargin;
    public int topMargin;
    public float[] roi;
    /** Length of the window's corner lines (the border line length; 0 keeps borderLineLength). */
    public int cornerLength;
    /** Offset of the window from the view's top (0: centred, as topMargin). */
    public int offsetY;
}
