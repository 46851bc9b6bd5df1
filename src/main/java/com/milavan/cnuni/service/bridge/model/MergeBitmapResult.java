/*
 * Holds a merged bitmap and the list of locations added to it, kept in insertion order with each
 * location's index stored in its sort field.
 */
package com.milavan.cnuni.service.bridge.model;

import android.graphics.Bitmap;

import com.milavan.cnuni.basic.model.BitmapLocation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MergeBitmapResult {
    public List<BitmapLocation> locations;

    public Bitmap bitmap;

    public void addBitmapLocation(BitmapLocation location){
        if(location == null){
            return;
        }

        if(locations == null){
            locations = new ArrayList<>();
        }
        // The index is the list size before appending: the first location gets sort 0, the second
        // 1, and so on; null locations are skipped and use no index.
        location.sort = CollectionUtils.size(locations);
        locations.add(location);
    }

    public void addBitmapLocationList(List<BitmapLocation> locations){
        if(locations == null){
            return;
        }
        for(final BitmapLocation location:locations){
            addBitmapLocation(location);
        }
    }

    public BitmapLocation getLastLocation(){
        if(locations == null || locations.isEmpty()){
            return null;
        }
        return locations.get(locations.size()-1);
    }

}
