/*
 * Applies crash-reporter configuration. The constructor registers a FakeFinallzeExceptionIgnore
 * with the catcher manager unless Configuration.enableFinalizeFake is false. The JIT methods act
 * only when Configuration.disableJitCompilation is true, which is the default, and the device runs
 * below API 21.
 */
package com.alibaba.motu.crashreporter2;

import android.content.Context;
import android.os.Build;

import com.alibaba.motu.crashreporter.Configuration;
import com.alibaba.motu.crashreporter.ignores.FakeFinallzeExceptionIgnore;

public class CrashCatcherSetup {

    public Context context;
    public Configuration configuration;
    public CatcherManager catcherManager;

    public CrashCatcherSetup(Context context, Configuration configuration, CatcherManager catcherManager) {
        this.context = context;
        this.configuration = configuration;
        this.catcherManager = catcherManager;

        if (this.configuration.getBoolean("Configuration.enableFinalizeFake", true)) {
            FakeFinallzeExceptionIgnore finallzeExceptionIgnore = new FakeFinallzeExceptionIgnore();
            this.catcherManager.addIgnore(finallzeExceptionIgnore);
        }
    }

    /**
     * 应用 JIT 策略：禁止 JIT 编译
     */
    public void applyJitPolicy() {
        if (configuration.getBoolean("Configuration.disableJitCompilation", true) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            JitController.Compilation.disable();
        }
    }

    /**
     * 恢复 JIT 策略
     */
    public void restoreJitPolicy() {
        // Uses the same condition as applyJitPolicy, so restore runs only where disable would have
        // run, as long as the configuration has not changed.
        if (configuration.getBoolean("Configuration.disableJitCompilation", true) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            JitController.Compilation.restore();
        }
    }

}
