/*
 * Plain holder for a context, two pool sizes and a debug flag.
 */
package com.milavan.ap.feature.impl.offline.task;

import android.content.Context;

public class Config {

    public Context context;

    public int simplePoolSize;
    public int heavyPoolSize;
    public boolean debug;

}
