/*
 * Stand-in for the hybrid container's (WindVane) remote config manager: no remote config is
 * fetched; it keeps the context it was started with.
 */
package android.taobao.windvane.extra.config;

import android.content.Context;

public class TBConfigManager {

    private static final TBConfigManager INSTANCE = new TBConfigManager();

    private Context context;

    public static TBConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
