package app.util;

import android.content.Context;

/** The default service proxy registered by the app's download manager. */
public class UpdateServiceProxy extends UpdateCoreServiceProxy {
    public UpdateServiceProxy(Context context) {
        super(context);
    }
}
