// Stand-in for the file-upload SDK's host hooks (tb.UploaderCallback): context and settings.
package tb;

import android.content.Context;

public class UploaderCallback {
    private final Context context;
    private final UploaderConfig config;

    public UploaderCallback(Context context, UploaderConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public UploaderConfig getConfig() {
        return config;
    }
}
