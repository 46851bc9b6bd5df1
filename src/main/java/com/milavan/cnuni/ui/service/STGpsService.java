package com.milavan.cnuni.ui.service;

import android.content.Context;
import android.location.Location;

import com.milavan.cnuni.ui.StationFoundation;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds only an init flag. getLoc and getLocAsync initialise it on first use.
 */
public class STGpsService {
    private static final String TAG = "STGpsService";

    public interface OnLocatedListener{
        void onLocated(Location location);
    }

    private boolean isInit;

    private final AtomicBoolean mIsLocatingForStation = new AtomicBoolean(false);

    public static STGpsService mInstance;

    public static STGpsService getInstance() {
        if (mInstance == null) {
            mInstance = new STGpsService();
        }
        return mInstance;
    }

    public Location getLoc(){
        if(!isInit) {
            try {
                // Uses the application context so no Activity is held.
                init(StationFoundation.getInstance().getContext().getApplicationContext());
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return null;
    }

    public void getLocAsync(final OnLocatedListener listener){
        if(!isInit) {
            try {
                init(StationFoundation.getInstance().getContext().getApplicationContext());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first call with a non-null context sets isInit. Later calls and a null context
     * change nothing.
     */
    public void init(Context context){
        if (isInit) {
            return;
        }
        if (context == null) {
            return;
        }
        isInit = true;
    }
}
