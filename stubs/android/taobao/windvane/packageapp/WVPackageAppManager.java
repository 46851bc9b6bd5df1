/*
 * Stand-in for the hybrid container (WindVane) offline-package manager. Offline packages go through
 * com.taobao.zcache.ZCache; this keeps the context it was started with.
 */
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {

    private static final WVPackageAppManager INSTANCE = new WVPackageAppManager();

    private Context context;

    private boolean inited;

    public static WVPackageAppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean initNow) {
        this.context = context;
        this.inited = true;
    }

    public boolean isInited() {
        return inited;
    }
}
