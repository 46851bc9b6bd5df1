/*
 * Keeps one shared instance, created the first time getInstance reads it from the nested Holder
 * class, and stores the application context of whatever context init receives. getContext returns
 * null until init has run.
 */
package com.milavan.cnuni.ui;

import android.content.Context;

public class StationFoundation {

    private Context context;

    public static StationFoundation getInstance() {
        return Holder.INSTANCE;
    }

    private StationFoundation() {
    }

    /**
     * init data
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static final class Holder {
        private static final StationFoundation INSTANCE = new StationFoundation();

        private Holder() {
        }
    }

}
