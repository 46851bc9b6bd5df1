/*
 * Output of merging several images: the combined bitmap and the location of each source image in
 * it. Locations are appended in order, and each gets its list index as sort, so sort always
 * matches its position in the list.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MergeBitmapResult {
    public Bitmap bitmap;
    public List<BitmapLocation> locations;

    /**
     * Null entries are skipped and take no index; the list is created on first use.
     */
    public void addBitmapLocation(BitmapLocation bitmapLocation) {
        if (bitmapLocation == null) {
            return;
        }
        if (locations == null) {
            locations = new ArrayList<>();
        }
        // Any sort already on the location is overwritten; for example, the third location added
        // gets sort 2.
        bitmapLocation.sort = CollectionUtils.size(locations);
        locations.add(bitmapLocation);
    }

    public void addBitmapLocationList(List<BitmapLocation> bitmapLocationList) {
        if (bitmapLocationList == null) {
            return;
        }
        for (BitmapLocation bitmapLocation : bitmapLocationList) {
            addBitmapLocation(bitmapLocation);
        }
    }

    /**
     * Returns null when nothing was added, so callers must check before using the last location.
     */
    public BitmapLocation getLastLocation() {
        if (locations == null || locations.isEmpty()) {
            return null;
        }
        return locations.get(locations.size() - 1);
    }
}
