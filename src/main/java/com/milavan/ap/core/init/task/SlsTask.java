/*
 * Initializes the global SLS uploader, but only in the main process.
 */
package com.milavan.ap.core.init.task;

import android.app.Application;

import com.milavan.ap.base.util.AppUtils;
import com.milavan.ap.core.sls.GlobalSlsUploader;
import com.milavan.ap.runtime.MilavanRuntime;

import app.util.BaseTask;

public class SlsTask extends BaseTask {

    public SlsTask(String name) {
        super(name, false);
    }

    @Override
    public void run() {
        Application application = MilavanRuntime.getInstance().getApplication();
        // If the process check itself throws, the exception is ignored and init still runs, so the
        // task initializes rather than skips.
        try {
            if (!AppUtils.isMainProcess(application)) {
                return;
            }
        } catch (Exception e) {
        }

        GlobalSlsUploader.getInstance().init(application);
    }
}
