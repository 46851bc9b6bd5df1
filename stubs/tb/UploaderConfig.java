// Stand-in for the file-upload SDK's settings (tb.UploaderConfig), which the app subclasses.
package tb;

import android.content.Context;

public abstract class UploaderConfig {
    protected final Context context;

    public UploaderConfig(Context context) {
        this.context = context;
    }

    public abstract String getAppKey();

    public abstract String getAppVersion();

    public abstract int getEnvironment();

    public abstract String getUserId();
}
