/*
 * Runs the child side of a bound service process. onCreate refuses a second start in the same
 * process. The first onBind reads launch settings from the Intent, records the process, starts a
 * large-stack "ChildProcessMain" thread and posts a package-name task to the main looper.
 * applyBundle must come after onBind: it fills library, command-line and extra-file data while
 * holding the mainThread monitor, and calls notifyAll so waiting threads can go on. The static
 * accessors let the binder, runnable and task classes read and write this instance's private
 * fields.
 */
package com.uc.base.process_launcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.Process;

import com.uc.proc.ProcLog;
import com.uc.proc.ProcTypes;
import com.uc.proc.ProcessRecorder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.chromium.base.CrashSDK;
import org.chromium.base.global_settings.GlobalSettingsImpl;
import org.chromium.base.i1;
import org.chromium.base.library_loader.d;
import org.chromium.content.app.ContentChildProcessServiceDelegate;

public final class ChildProcessService {
    /**
     * Read from the bind_to_caller Intent extra on first bind; false when the extra is absent.
     */
    private boolean bindToCaller;
    /**
     * Set by the first onBind; every later onBind returns the existing binder without reading its
     * Intent.
     */
    private boolean bound;
    private String[] commandLine;
    /**
     * Captured in onCreate; applyBundle falls back to the context's class loader while it is still
     * null.
     */
    private ClassLoader classLoader;
    /**
     * Holds the FileDescriptorCleanupTask built by scheduleCleanup; a later call replaces it.
     */
    public Runnable cleanupTask;
    private boolean enableSeccomp;
    /**
     * thirdLibIds, thirdLibNames and thirdLibFds are filled by applyBundle as arrays whose lengths
     * the assertions there compare against each other.
     */
    private int[] thirdLibIds;
    private boolean useExportedService;
    private ChildProcessCallback callback;
    private int pid;

    private final ChildServiceStub binder;
    private final ChildProcessDelegate delegate;
    private FileDescriptorInfo[] extraFiles;
    private final Object lock;
    private String libPath;
    /**
     * Created in onBind. applyBundle synchronizes on this object, so calling applyBundle before
     * onBind throws NullPointerException.
     */
    private Thread mainThread;

    private final Service service;
    private final Context context;
    private String dexPath;
    private String[] thirdLibNames;
    private ParcelFileDescriptor[] thirdLibFds;
    /**
     * Static, so it outlives any instance: once onCreate has run, a second ChildProcessService in
     * the same process fails in onCreate.
     */
    private static boolean sStarted;

    /**
     * Set to true in the static initializer, so every !assertionsOff check in this class is false
     * and its AssertionError is never thrown.
     */
    private static final boolean assertionsOff;

    public ChildProcessService(ContentChildProcessServiceDelegate delegate, Service service, Context context) {
        lock = new Object();
        binder = new ChildServiceBinder(this);
        this.delegate = delegate;
        this.service = service;
        this.context = context;
    }

    /**
     * Static accessors below give helper classes in this package access to private fields; the two
     * setters return the value they store.
     */
    public static int setPid(ChildProcessService childProcessService, int pid) {
        childProcessService.pid = pid;
        return pid;
    }

    public static boolean isBound(ChildProcessService childProcessService) {
        return childProcessService.bound;
    }

    public static ChildProcessDelegate getDelegate(ChildProcessService childProcessService) {
        return childProcessService.delegate;
    }

    public static Context getContext(ChildProcessService childProcessService) {
        return childProcessService.context;
    }

    public static boolean isSeccompEnabled(ChildProcessService childProcessService) {
        return childProcessService.enableSeccomp;
    }

    public static FileDescriptorInfo[] getExtraFiles(ChildProcessService childProcessService) {
        return childProcessService.extraFiles;
    }

    public static ParcelFileDescriptor[] getThirdLibFds(ChildProcessService childProcessService) {
        return childProcessService.thirdLibFds;
    }

    public static int[] getThirdLibIds(ChildProcessService childProcessService) {
        return childProcessService.thirdLibIds;
    }

    public static String[] getThirdLibNames(ChildProcessService childProcessService) {
        return childProcessService.thirdLibNames;
    }

    public static String getDexPath(ChildProcessService childProcessService) {
        return childProcessService.dexPath;
    }

    public static String getLibPath(ChildProcessService childProcessService) {
        return childProcessService.libPath;
    }

    public static Object getLock(ChildProcessService childProcessService) {
        return childProcessService.lock;
    }

    public static int getPid(ChildProcessService childProcessService) {
        return childProcessService.pid;
    }

    public static ChildProcessCallback getCallback(ChildProcessService childProcessService) {
        return childProcessService.callback;
    }

    public static Thread getMainThread(ChildProcessService childProcessService) {
        return childProcessService.mainThread;
    }

    public static String[] getCommandLine(ChildProcessService childProcessService) {
        return childProcessService.commandLine;
    }

    public static boolean isUsingExportedService(ChildProcessService childProcessService) {
        return childProcessService.useExportedService;
    }

    public static ChildProcessCallback setCallback(ChildProcessService childProcessService, ChildProcessCallback callback) {
        childProcessService.callback = callback;
        return callback;
    }

    public static boolean isBindToCaller(ChildProcessService childProcessService) {
        return childProcessService.bindToCaller;
    }

    public final void onCreate() {
        ProcLog.info("ChildService", "onCreate, pid: %d", Process.myPid());
        // The flag is static, so a reused process is stopped here before any field of the new
        // instance is set.
        if (sStarted) {
            throw new RuntimeException("Illegal child process reuse.");
        }
        sStarted = true;
        classLoader = ChildProcessService.class.getClassLoader();
        org.chromium.base.z.b(context);
    }

    public final IBinder onBind(Intent intent) {
        // Only the first bind configures the process; later binds just hand back the same binder.
        if (bound) {
            return this.binder;
        }
        // stopSelf ends only the started state; the service keeps running while a client remains
        // bound.
        service.stopSelf();

        // Global settings apply only when the extra is a HashMap. Keys must be Integer and values
        // String, or the casts throw ClassCastException.
        Serializable serializableExtra = intent.getSerializableExtra("global_settings.startup");
        if (serializableExtra instanceof HashMap) {
            HashMap map = (HashMap) serializableExtra;
            for (Integer integer : (Set<Integer>) map.keySet()) {
                GlobalSettingsImpl.b(integer.intValue(), (String) map.get(integer));
            }
        }
        bindToCaller = intent.getBooleanExtra("org.chromium.base.process_launcher.extra.bind_to_caller", false);
        bound = true;
        d.e().f().a(intent.getExtras());
        // Library process type defaults to 2 when the extra is missing.
        d.e().a(intent.getExtras().getInt("org.chromium.content.common.child_service_params.library_process_type", 2));
        String procTypeText = intent.getStringExtra("org.chromium.base.process_launcher.proc_type");
        int procType = ProcTypes.parse(procTypeText);
        // Missing extras give procId -1 and browserPid 0.
        int procId = intent.getIntExtra("proc.id", -1);
        String browserName = intent.getStringExtra("org.chromium.base.process_launcher.browser_proc_name");
        int browserPid = intent.getIntExtra("org.chromium.base.process_launcher.browser_proc_pid", 0);
        useExportedService = intent.getBooleanExtra("org.chromium.base.process_launcher.use.exported_service", false);
        enableSeccomp = intent.getBooleanExtra("org.chromium.base.process_launcher.enable.seccomp", false);
        dexPath = intent.getStringExtra("dex.path");
        libPath = intent.getStringExtra("lib.path");
        ProcLog.setProcessInfo(procType, procId, browserPid);
        // Android uids carry the user as uid / 100000, so the remainder is the per-user app id,
        // and 99000 to 99999 is the isolated-process range. Example: uid 1099005 gives 99005, so
        // isolated is true.
        int uid = Process.myUid() % 100000;
        boolean isolated = uid >= 99000 && uid <= 99999;
        ProcLog.info("ChildService", "onBind - browser: %s, mUseExportedService: %b, mEnableSeccomp: %b, isIsolatedProcess: %b, dexPath: %s, libPath: %s, %s", browserName, useExportedService, enableSeccomp, isolated, dexPath, libPath, intent);
        ProcessRecorder.record(procType, procId);

        if (procType == 0) {
            int appUid = Process.myUid() % 100000;
        }

        // A base stack of 1048576 bytes (1 MiB) is scaled by API level and by
        // org.chromium.base.utils.d.f(). Before Android P it becomes 4 or 2 MiB; from P on it
        // becomes 8 or 4 MiB, taking the larger value when f() returns true.
        long stackSize = 1048576;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            stackSize *= org.chromium.base.utils.d.f() ? 4 : 2;
        } else {
            stackSize *= org.chromium.base.utils.d.f() ? 8 : 4;
        }
        // Started here, before any applyBundle call can lock it; applyBundle later calls notifyAll
        // on this same Thread object.
        mainThread = new Thread(null, new ChildMainRunnable(this), "ChildProcessMain", stackSize);
        mainThread.start();
        String packageName = context.getApplicationInfo().packageName;
        // Posted to the main looper rather than run inline. Since Android calls onBind on the main
        // thread, PackageNameInitTask runs only after onBind has returned.
        new Handler(Looper.getMainLooper()).post(new PackageNameInitTask(this, packageName));
        return binder;
    }

    public final void onDestroy() {
        d.e().l();
    }

    /**
     * Copies data from the bundle into fields while holding the mainThread monitor. It wakes
     * waiters twice: once when the command line is first set, and again after the extra files and
     * the delegate call.
     */
    public static void applyBundle(ChildProcessService childProcessService, Bundle bundle, List list) {
        ClassLoader classLoader = childProcessService.classLoader;
        if (classLoader == null) {
            classLoader = childProcessService.context.getClassLoader();
        }
        // Setting the class loader before any get call lets the bundle unmarshal
        // FileDescriptorInfo and other app classes.
        bundle.setClassLoader(classLoader);
        synchronized (childProcessService.mainThread) {
            childProcessService.thirdLibIds = bundle.getIntArray("third.lib.ids");
            childProcessService.thirdLibNames = bundle.getStringArray("third.lib.names");
            Parcelable[] parcelableArray = bundle.getParcelableArray("third.lib.fds");
            // A null or empty fd array leaves thirdLibFds as it was, so after the first such call
            // it stays null.
            if (parcelableArray != null && parcelableArray.length > 0) {
                if (!assertionsOff && childProcessService.thirdLibNames.length != parcelableArray.length) {
                    throw new AssertionError();
                } else if (!assertionsOff && childProcessService.thirdLibIds.length != parcelableArray.length) {
                    throw new AssertionError();
                } else {
                    ParcelFileDescriptor[] thirdLibFds = new ParcelFileDescriptor[parcelableArray.length];
                    childProcessService.thirdLibFds = thirdLibFds;
                    // arraycopy checks each element's type, so an element that is not a
                    // ParcelFileDescriptor throws ArrayStoreException.
                    System.arraycopy(parcelableArray, 0, thirdLibFds, 0, parcelableArray.length);
                }
            }
            // Only the first bundle sets the command line; later bundles keep the earlier value
            // even if they carry another one.
            if (childProcessService.commandLine == null) {
                childProcessService.commandLine = bundle.getStringArray("org.chromium.base.process_launcher.extra.command_line");
                // Wakes threads waiting on the mainThread monitor as soon as the command line
                // exists, before the rest of the bundle is read.
                childProcessService.mainThread.notifyAll();
            }
            if (!assertionsOff && childProcessService.commandLine == null) {
                throw new AssertionError();
            } else {
                Parcelable[] extraFileParcels = bundle.getParcelableArray("org.chromium.base.process_launcher.extra.extraFiles");
                // extraFiles is replaced only when the bundle holds the array; an empty array
                // yields a zero-length extraFiles, not null.
                if (extraFileParcels != null) {
                    FileDescriptorInfo[] fileDescriptorInfos = new FileDescriptorInfo[extraFileParcels.length];
                    childProcessService.extraFiles = fileDescriptorInfos;
                    System.arraycopy(extraFileParcels, 0, fileDescriptorInfos, 0, extraFileParcels.length);
                }
                ((ContentChildProcessServiceDelegate) childProcessService.delegate).a(bundle, list);
                // Second wake-up, after the extra files and the delegate call are done.
                childProcessService.mainThread.notifyAll();
            }
        }
    }

    public static void notifyDelegateName(ChildProcessService childProcessService, String childProcessName) {
        ChildProcessDelegate delegate = childProcessService.delegate;
        Context appContext = org.chromium.base.z.c();
        ((ContentChildProcessServiceDelegate) delegate).a(appContext, childProcessName);
    }

    public static void handleFileDescriptors(ChildProcessService childProcessService, ParcelFileDescriptor[] fileDescriptors) {
        ChildProcessDelegate delegate = childProcessService.delegate;
        Context appContext = org.chromium.base.z.c();
        ((ContentChildProcessServiceDelegate) delegate).a(appContext, fileDescriptors);
        // Descriptors are closed only after the delegate call returns, and close errors are
        // ignored. A null entry's NullPointerException is also caught by the Throwable handler.
        // Example: for {fd0, null, fd2}, fd0 and fd2 are closed and the null is skipped silently.
        if (fileDescriptors != null && fileDescriptors.length > 0) {
            for (ParcelFileDescriptor parcelFileDescriptor : fileDescriptors) {
                try {
                    parcelFileDescriptor.close();
                } catch (Throwable unused) {
                }
            }
        }
    }

    public final void scheduleCleanup(ParcelFileDescriptor[] descriptors) {
        // Only stores the task; each call replaces the previous one.
        cleanupTask = new FileDescriptorCleanupTask(this, descriptors);
    }

    static {
        assertionsOff = true;
    }

    /**
     * Reports isolated when the app id is in 99000 to 99999, when Build.DISPLAY contains a fixed
     * marker string, or when i1.u is true. onBind's local check uses only the first condition.
     */
    public static boolean isIsolatedProcess(ChildProcessService childProcessService) {
        int uid = Process.myUid() % 100000;
        return (uid >= 99000 && uid <= 99999) || Build.DISPLAY.contains("Flyme") || i1.u;
    }

    public static void initCrashSdk(ChildProcessService childProcessService, ParcelFileDescriptor parcelFileDescriptor) {
        // A null descriptor skips crash setup entirely, without logging.
        if (parcelFileDescriptor != null) {
            ProcLog.info("ChildService", "initCrashSdkIfNeeded, crashFd: %d", Integer.valueOf(parcelFileDescriptor.getFd()));
            CrashSDK.a(parcelFileDescriptor);
        }
    }
}
