/*
 * Resizes a bitmap by copying, for each target pixel, the nearest source pixel, with no blending.
 */
package com.milavan.ap.feature.impl.ai;

import android.graphics.Bitmap;

public class NearestNeighborResizer {

    public static Bitmap resizeBitmap(Bitmap source, int newWidth, int newHeight, Bitmap.Config config) {
        Bitmap destination = Bitmap.createBitmap(newWidth, newHeight, config);
        float xRatio = (float) source.getWidth() / newWidth;
        float yRatio = (float) source.getHeight() / newHeight;

        for (int x = 0; x < newWidth; x++) {
            for (int y = 0; y < newHeight; y++) {
                // Example: 500 wide into 224 gives a ratio near 2.23, so x=100 reads source column
                // 223; min keeps the index inside the source.
                int nearestX = Math.min((int) (x * xRatio), source.getWidth() - 1);
                int nearestY = Math.min((int) (y * yRatio), source.getHeight() - 1);
                int pixel = source.getPixel(nearestX, nearestY);
                destination.setPixel(x, y, pixel);
            }
        }

        return destination;
    }
}
