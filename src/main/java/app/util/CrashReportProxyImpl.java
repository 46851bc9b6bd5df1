/*
 * Adapts the crash-reporter proxy interface onto the tcrash adapter. initialize copies
 * configuration entries into the global Configuration, builds a TCrashEnv holding app identity and
 * process name, creates the adapter and takes its uncaught-crash manager. Most other methods read
 * or write that env, adapter or manager, so they need initialize to have run first: until then
 * env, adapter and crashManager are null. Crash-caught listeners are wrapped and kept in a local
 * list, while each send listener is mapped to an adapter lifecycle so it can be detached later.
 */
package app.util;

import android.app.Application;
import android.content.Context;

import com.alibaba.motu.crashreporter.CrashReportProxy;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.Options;
import com.alibaba.motu.crashreporter.Propertys;
import com.alibaba.motu.crashreporter2.CatcherManager;
import com.taobao.android.tcrash.JvmUncaughtCrashListener;
import com.taobao.android.tcrash.TBEnvAdapter;
import com.taobao.android.tcrash.TCrashAdapter;
import com.taobao.android.tcrash.UncaughtCrashManager;
import com.taobao.android.tcrash.UncaughtCrashType;
import com.taobao.android.tcrash.config.Configuration;
import com.taobao.android.tcrash.config.TCrashEnv;
import com.taobao.android.tcrash.core.Catcher;
import com.taobao.android.tcrash.report.ReportSender;
import com.taobao.android.tcrash.tbrest.TBRestProxy;
import com.ut.mini.crashhandler.UTCrashHandlerWapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashReportProxyImpl implements CrashReportProxy {
    /**
     * Holds the wrappers added by setCrashCaughtListener, in registration order. Duplicates are
     * not filtered, so registering the same listener twice adds two entries.
     */
    public final List<CatcherManager.f> catchers = new ArrayList();
    public TCrashAdapter adapter;
    public UncaughtCrashManager crashManager;
    public Context context;
    public TCrashEnv env;
    /**
     * Stays null until initialize sets it from ProcessUtils.
     */
    public String processName = null;
    /**
     * ConcurrentHashMap rejects null keys, so addSendLinster and removeSendLinster both skip a
     * null listener before touching this map.
     */
    public Map<ICrashReportSendListener, ReportSender.Lifecycle> sendListeners = new ConcurrentHashMap();

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void closeNativeSignalTerm() {
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void enable() {
        Object obj = this.crashManager;
        // Only a crash manager that is also a Catcher can be enabled; for any other manager type
        // the call does nothing.
        if (obj instanceof Catcher) {
            ((Catcher) obj).enable();
        }
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public List<CatcherManager.f> getAllUncaughtExceptionLinster() {
        return this.catchers;
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public String getProperty(String key) {
        // Reads from the env filled in by initialize and setProperty, with null as the default for
        // a key that is absent.
        return this.env.getString(key, null);
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public String getPropertyAndSet(String key) {
        // Only reads, exactly like getProperty; no value is written.
        return this.env.getString(key, null);
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void registerLifeCallbacks(Context context) {
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void removeSendLinster(ICrashReportSendListener iCrashReportSendListener) {
        if (iCrashReportSendListener != null) {
            ReportSender.Lifecycle remove = this.sendListeners.remove(iCrashReportSendListener);
            // Only a listener that was registered has a lifecycle to detach from the adapter; an
            // unknown listener is ignored.
            if (remove != null) {
                this.adapter.removeSendLifecycle(remove);
            }
        }
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public String ProcessName() {
        return this.processName;
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void addNativeHeaderInfo(String key, String value) {
        // This header info goes only to native-crash reports, unlike the general header that
        // initialize sets.
        this.crashManager.getUncaughtCrashHeaderByType(UncaughtCrashType.NATIVE_ONLY).addHeaderInfo(key, value);
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void changeHost(String host) {
        // Needs no prior initialize, since it touches only the global Configuration singleton.
        Configuration.instance().add("Configuration.adashxServerHost", host);
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void disable() {
        Object obj = this.crashManager;
        if (obj instanceof Catcher) {
            ((Catcher) obj).disable();
        }
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void initialize(Context context, String appId, String appKey, String appVersion, String channel,
            com.alibaba.motu.crashreporter.Configuration configuration) {
        Map<String, Options.Option> data = configuration.data();
        if (data != null) {
            for (Map.Entry<String, Options.Option> entry : data.entrySet()) {
                String key = entry.getKey();
                Options.Option value = entry.getValue();
                // Options with a null key or a null option object are skipped; the rest are copied
                // by their raw value.
                if (!(value == null || key == null)) {
                    Configuration.instance().add(key, value.value);
                }
            }
        }
        // This map is passed to both TBEnvAdapter.init and TCrashAdapter.create, and it carries
        // only the process name.
        HashMap hashMap = new HashMap();
        this.processName = ProcessUtils.getProcessName(context);
        hashMap.put("PROCESS_NAME", this.processName);
        Application application;
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            // The cast throws ClassCastException if the application context is not an Application.
            application = (Application) context.getApplicationContext();
        }
        this.context = application;
        this.env = new TCrashEnv(application);
        // STARTUP_TIME records when initialize ran, in epoch milliseconds.
        this.env.add("STARTUP_TIME", System.currentTimeMillis());
        this.env.add("APP_ID", appId);
        this.env.add("APP_KEY", appKey);
        this.env.add("CHANNEL", channel);
        this.env.add("PROCESS_NAME", this.processName);
        this.env.add("APP_VERSION", appVersion);
        TBEnvAdapter.init(application, appId, appKey, appVersion, channel, "", hashMap);
        this.adapter = TCrashAdapter.create(this.env, hashMap);
        // Any crash saved from an earlier run is sent as soon as the adapter exists, before the
        // manager is taken below.
        this.adapter.sendLastCrashToEmas(this.env);
        this.crashManager = this.adapter.getManager();
        // Tags the common header of every report with the core SDK name.
        this.crashManager.getUncaughtCrashHeader().addHeaderInfo("core sdk", "tcrash");
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void refreshAppVersion(String appVersion) {
        TBRestProxy.refreshAppVersion(appVersion);
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void setProperty(Propertys.Property property) {
        // Writes straight into the env, so getProperty sees the value afterwards. It needs
        // initialize to have created env.
        this.env.add(property.name, property.value);
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void setCrashCaughtListener(UTCrashHandlerWapper uTCrashHandlerWapper) {
        // Treats the wrapper as a plain IUTCrashCaughtListener, so both overloads share one path.
        setCrashCaughtListener((IUTCrashCaughtListener) uTCrashHandlerWapper);
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void setCrashCaughtListener(final IUTCrashCaughtListener iUTCrashCaughtListener) {
        // onUncaughtException returns whatever map the listener produces for the crash.
        // originalEquals lets a caller match this wrapper back to the listener it wraps, and
        // returns false for a null listener or a null argument.
        this.catchers.add(new CatcherManager.f() {

            @Override // com.alibaba.motu.crashreporter2.CatcherManager.f
            public Map<String, Object> onUncaughtException(Thread thread, Throwable th) {
                return iUTCrashCaughtListener.onCrashCaught(thread, th);
            }

            @Override // com.alibaba.motu.crashreporter2.CatcherManager.f
            public boolean originalEquals(Object obj) {
                IUTCrashCaughtListener listener = iUTCrashCaughtListener;
                return listener != null && obj != null && listener.equals(obj);
            }
        });
        // Every call also adds a new JVM listener with no overridden callbacks to the manager,
        // separate from the wrapper stored in catchers.
        this.crashManager.addJvmUncaughtCrashListener(new JvmUncaughtCrashListener() {
        });
    }

    @Override // com.alibaba.motu.crashreporter.CrashReportProxy
    public void addSendLinster(ICrashReportSendListener iCrashReportSendListener) {
        if (iCrashReportSendListener != null) {
            ReportSender.Lifecycle lifecycle = createLifecycle(iCrashReportSendListener);
            // Adding the same listener again replaces its lifecycle. The old lifecycle is detached
            // from the adapter before the new one is attached, so one listener does not end up
            // with two lifecycles.
            ReportSender.Lifecycle previous = this.sendListeners.put(iCrashReportSendListener, lifecycle);
            if (previous != null) {
                this.adapter.removeSendLifecycle(previous);
            }
            this.adapter.addSendLifecycle(lifecycle);
        }
    }

    /**
     * Builds a new lifecycle with no overridden callbacks on each call, so two calls never return
     * the same object.
     */
    public final ReportSender.Lifecycle createLifecycle(ICrashReportSendListener iCrashReportSendListener) {
        return new ReportSender.Lifecycle() {
        };
    }
}
