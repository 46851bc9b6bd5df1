// Stand-in for the file-upload SDK's environment settings (tb.UploaderEnvConfig): the environment that the
// host chose, with the app key that UploaderGlobal holds for it and the app's version.
package tb;

import android.content.Context;

import com.uploader.export.UploaderGlobal;

public class UploaderEnvConfig extends UploaderConfig {
    private int environment;

    public UploaderEnvConfig(Context context) {
        super(context);
    }

    public void setEnv(int environment) {
        this.environment = environment;
    }

    @Override
    public String getAppKey() {
        return UploaderGlobal.getAppKey(environment);
    }

    @Override
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getEnvironment() {
        return environment;
    }

    @Override
    public String getUserId() {
        return null;
    }
}
