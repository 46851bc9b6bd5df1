package start;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Process;
import java.util.Collections;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric lists no running process unless a test sets them; a device always lists the app's own, which the
 * login SDK's receiver looks up. Registered for every test and the start in robolectric.properties.
 */
@Implements(ActivityManager.class)
public class DeviceProcesses extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<RunningAppProcessInfo> getRunningAppProcesses() {
        List<RunningAppProcessInfo> set = super.getRunningAppProcesses();
        if (set != null) {
            return set;
        }
        RunningAppProcessInfo own = new RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        own.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        return Collections.singletonList(own);
    }
}
