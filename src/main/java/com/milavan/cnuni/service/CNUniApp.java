package com.milavan.cnuni.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.milavan.cnuni.service.init.MilavanInitializer;

/**
 * Base Application of the cnuni apps. Its start runs, in order, the service layer's context, the subclass's global setup
 * (beforeInitialize), the page URL service, the MilavanInitializer, location and the subclass's
 * own process setup (afterInitialize).
 */
public class CNUniApp extends Application {

    private static CNUniApp sInstance;

    public static CNUniApp getInstance() {
        return sInstance;
    }

    /**
     * True when this process is the one the manifest declares for the application. Throws when
     * the package can't be found.
     */
    public static boolean isMainProcess(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        String current = getCurrentProcessName(context);
        return current == null || current.equals(info.processName);
    }

    private static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The service layer's context and process come first: the initializer's requests read them.
        CnUniCoreService.init(this);
        MilavanRuntime.getInstance().setApplication(this);
        beforeInitialize();
        initPageUrlService();
        MilavanInitializer.getInstance(this).init(getCurrentProcessName(this));
        initLocation();
        afterInitialize();
    }

    /**
     * Global configuration before the initializer runs.
     */
    protected void beforeInitialize() {
    }

    /**
     * Sets the page URL service on MilavanRuntime.
     */
    protected void initPageUrlService() {
    }

    /**
     * Location management.
     */
    protected void initLocation() {
    }

    /**
     * The app's own setup in its process, after the initializer.
     */
    protected void afterInitialize() {
    }
}
