package com.milavan.ap.feature.impl.img.compress;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Looks at an image stream: whether it is a JPEG, and the rotation its EXIF orientation asks
 * for. Each call reads and closes the stream it is given.
 */
enum Checker {
    SINGLE;

    boolean isJPG(InputStream is) {
        try (InputStream in = is) {
            byte[] head = new byte[3];
            return in.read(head) == 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 0, 90, 180 or 270.
     */
    int getOrientation(InputStream is) {
        try (InputStream in = is) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
