/*
 * Sets up and drives the offline task system for one user. init configures the task manager with
 * the application context and debug mode on, registers the Mtop and Oss task types, then runs an
 * optional hook. start and stop forward to the manager, and changeUser restarts it under a new id.
 */
package com.milavan.ap.core.offline;

import android.app.Application;
import android.text.TextUtils;

import com.milavan.ap.feature.impl.offline.OfflineTaskManager;
import com.milavan.ap.feature.impl.offline.task.Config;
import com.milavan.ap.runtime.MilavanRuntime;

import java.lang.reflect.InvocationTargetException;

/**
 * <p>
 * OfflineInitializer
 * </p>
 */
public class OfflineInitializer {

    private static volatile OfflineInitializer INSTANCE;
    private static final String TAG = "OfflineInitializer";

    public static OfflineInitializer getInstance() {
        if (INSTANCE == null) {
            synchronized (OfflineInitializer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OfflineInitializer();
                }
            }
        }
        return INSTANCE;
    }

    private OfflineInitializer() {
    }

    /**
     * Hook that init calls right after the manager is configured and both task types are
     * registered.
     */
    public interface Aspect {
        void afterDbInit();
    }

    public void changeUser(String uid) {
        // Ignores empty ids and the id already active; otherwise stops a running manager before
        // starting it for the new id.
        if (!TextUtils.isEmpty(uid) && !uid.equals(OfflineTaskManager.getInstance().getUserId())) {
            if (OfflineTaskManager.getInstance().isStart()) {
                stop();
            }
            start(uid);
        }
    }

    public void init(Aspect aspect) throws NoSuchMethodException, InvocationTargetException {
        Application app = MilavanRuntime.getInstance().getApplication();
        Config config = new Config();
        config.context = app;
        config.debug = true;
        OfflineTaskManager.getInstance().init(config);
        // Each type string maps to the class that runs records of that type.
        OfflineTaskManager.getInstance().registTask(MtopTask.TYPE, MtopTask.class);
        OfflineTaskManager.getInstance().registTask(OssTask.TYPE, OssTask.class);
        if (aspect != null) {
            aspect.afterDbInit();
        }
    }

    public void start(String uid) {
        OfflineTaskManager.getInstance().start(uid);
    }

    public void stop() {
        OfflineTaskManager.getInstance().stop();
    }
}
