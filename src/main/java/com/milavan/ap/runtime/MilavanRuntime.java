/*
 * Keeps process-wide runtime data (environment, app identity keys, version, process name and a
 * server-aligned clock) in one lazily created singleton. The host app builds an InitParam through
 * its builder and passes it to init, which copies those values and reads version name, version
 * code and process name from the Application. Getters return what is stored, so reads before init
 * give null, zero or false; country, warehouse code, the new-version flag and the flavor are set
 * later through setters. Time calls go to the optional ITimeProvider and fall back to the system
 * clock.
 */
package com.milavan.ap.runtime;

import android.app.Application;

import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.milavan.ap.runtime.enums.H5EnvEnum;
import com.milavan.ap.runtime.util.RuntimeUtil;

/**
 * 运行时
 * <p>
 * jar包主工程接口，必须参与进行打包并在主App初始化。
 * 仅依赖 {@link Application}，应用程序的其它部分应用该类获取本库的基础运行时数据。须保持独立性，不允许引入任何其它工程的依赖及逻辑。
 */
public class MilavanRuntime {
    private static final String TAG = "MilavanRuntime";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile MilavanRuntime sInstance;

    // ---------------------------------------------------------------------------------------------
    // Properties
    // ---------------------------------------------------------------------------------------------

    private Application application;

    /**
     * App的启动时间
     */
    private final long appStartTime = System.currentTimeMillis();

    /**
     * App环境
     */
    private AppEnvEnum appEnv;

    /**
     * H5环境
     */
    private H5EnvEnum h5Env;

    /**
     * 支持 UC_SDK 相关功能的 AppKey，加解密都会用到
     */
    private String ucSdkAppKeySecTest;

    /**
     * 支持 UC_SDK 相关功能的 AppKey，加解密都会用到
     */
    private String ucSdkAppKeySecRelease;

    /**
     * App Key
     */
    private String appKey;

    /**
     * App版本号
     */
    private String appVersion;

    /**
     * App版本号code
     */
    private int appVersionCode;

    /**
     * App Flag
     *
     * <pre>
     * 由于同一工程编译出的产物存在多个，存在AppKey、packageName等必须不同的特殊场景，
     * 使用此标志进行区分。
     *
     * 例如：官方包、菜鸟专递、云仓等
     * </pre>
     */
    private String appFlag;

    /**
     * "旗舰版 / 基础版"需要的参数，统一读取，当前App在哪个环境，就读取哪个环境的定义
     */
    private String moneAppProductCode;

    /**
     * 唯一标识，打开指定app时需要
     */
    private String utdid;

    /**
     * 启动时渠道
     *
     */
    private String ttid;

    /**
     * App flavor
     */
    private volatile String appFlavor = "";

    /**
     * 所在国家代码
     */
    private String country;

    /**
     * 供应链ID
     */
    private String supplyChainId;

    /**
     * 仓库资源码
     */
    private String warehouseResCode;

    /**
     * 有新版本
     */
    private boolean hasNewVersion;

    /**
     * 进程名
     */
    private String processName;

    /**
     * 时间提供者
     */
    private ITimeProvider timeProvider;

    /**
     * 默认H5版本
     */
    private String defaultH5Version;

    /**
     * Private so getInstance is the only way to obtain the runtime.
     */
    private MilavanRuntime() {
    }

    public static MilavanRuntime getInstance() {

        // The first check avoids locking once the instance exists. The second, under the class
        // lock, stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (MilavanRuntime.class) {
                if (sInstance == null) {
                    sInstance = new MilavanRuntime();
                }
            }
        }

        return sInstance;
    }

    /**
     * Uses the provider's server-based time when init supplied one; before init, or with no
     * provider, this is plain System.currentTimeMillis.
     */
    public long currentTimeMillis() {
        if (timeProvider == null) {
            return System.currentTimeMillis();
        } else {
            return timeProvider.currentTimeMillis();
        }
    }

    /**
     * 初始化
     *
     * <pre>
     * 此方法需要在使用时，主动传入应用需要的所有数据，以减少本库对其它library或其它工程的依赖。
     * 其中，其它未包含的参数需要以配置项或其它方式做二方库保存读取，以方式明确的github库立刻被深深的绑定在主项目之中无法解除。
     * </pre>
     *
     * @param initParam init参数
     */
    public void init(InitParam initParam) {
        // initParam must be non-null because its fields are read directly. Each call overwrites
        // every field it assigns, nulls included, so a second init fully replaces the first.
        this.application = initParam.application;
        this.appEnv = initParam.appEnv;
        this.h5Env = initParam.h5Env;
        this.appKey = initParam.appKey;
        // Version name, version code and process name come from the Application rather than from
        // initParam, so application must be assigned first, as the line above does.
        this.appVersion = RuntimeUtil.getAppVerName(application);
        this.appVersionCode = RuntimeUtil.getVerCode(application);
        this.appFlag = initParam.appFlag;
        this.utdid = initParam.utdid;
        this.ttid = initParam.ttid;
        this.supplyChainId = initParam.supplyChainId;
        this.moneAppProductCode = initParam.moneAppProductCode;
        this.processName = RuntimeUtil.getProcessName(application);
        this.ucSdkAppKeySecTest = initParam.ucSdkAppKeySecTest;
        this.ucSdkAppKeySecRelease = initParam.ucSdkAppKeySecRelease;
        // A null timeProvider is allowed: currentTimeMillis then uses the system clock and
        // updateTime returns 0.
        this.timeProvider = initParam.timeProvider;
        this.defaultH5Version = initParam.defaultH5Version;
    }

    public AppEnvEnum getAppEnv() {
        return appEnv;
    }

    public String getAppFlag() {
        return appFlag;
    }

    /**
     * Never null: the field starts as an empty string and setAppFlavor maps null to empty.
     */
    public String getAppFlavor() {
        return appFlavor;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Captured when the singleton is constructed, at the first getInstance call, not when init
     * runs.
     */
    public long getAppStartTime() {
        return appStartTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public Application getApplication() {
        return application;
    }

    public String getCountry() {
        return country;
    }

    public String getDefaultH5Version() {
        return defaultH5Version;
    }

    public H5EnvEnum getH5Env() {
        return h5Env;
    }

    public String getMoneAppProductCode() {
        return moneAppProductCode;
    }

    public String getProcessName() {
        return processName;
    }

    public String getSupplyChainId() {
        return supplyChainId;
    }

    public ITimeProvider getTimeProvider() {
        return timeProvider;
    }

    public String getTtid() {
        return ttid;
    }

    /**
     * Returns a one-element array holding the test key when the Application is debuggable and the
     * release key otherwise. A new array is built on each call, so callers may change it without
     * touching the stored keys.
     */
    public String[] getUcSdkAppKeySec() {
        return isDebuggable() ? new String[]{ucSdkAppKeySecTest} : new String[]{ucSdkAppKeySecRelease};
    }

    public String getUcSdkAppKeySecRelease() {
        return ucSdkAppKeySecRelease;
    }

    public String getUcSdkAppKeySecTest() {
        return ucSdkAppKeySecTest;
    }

    public String getUtdid() {
        return utdid;
    }

    public String getWarehouseResCode() {
        return warehouseResCode;
    }

    /**
     * Evaluated on every call from the Application stored by init.
     */
    public boolean isDebuggable() {
        return RuntimeUtil.isDebuggable(application);
    }

    /**
     * True only for H5EnvEnum.PRE; before init h5Env is null, so this is false.
     */
    public boolean isH5PreEnv() {
        return h5Env == H5EnvEnum.PRE;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    /**
     * These three compare appEnv by identity, so before init all of them return false.
     */
    public boolean isOnlineEnv() {
        return appEnv == AppEnvEnum.ONLINE;
    }

    public boolean isPreEnv() {
        return appEnv == AppEnvEnum.PRE;
    }

    public boolean isTestEnv() {
        return appEnv == AppEnvEnum.TEST;
    }

    /**
     * appFlavor is volatile, so a value set here on one thread is seen by getAppFlavor on another.
     */
    public void setAppFlavor(String appFlavor) {
        this.appFlavor = appFlavor == null ? "" : appFlavor;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setWarehouseResCode(String warehouseResCode) {
        this.warehouseResCode = warehouseResCode;
    }

    /**
     * @see ITimeProvider#updateTime
     */
    public int updateTime(long clientBootCurrentTimeMs, long serverBootCurrentTimeMs) {
        // With no provider nothing is synchronized and 0 is returned, the value ITimeProvider
        // documents as success. Otherwise the provider's 0 or -1 is passed through.
        if (timeProvider == null) {
            return 0;
        } else {
            return timeProvider.updateTime(clientBootCurrentTimeMs, serverBootCurrentTimeMs);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // ITimeProvider
    // ---------------------------------------------------------------------------------------------

    /**
     * 时间提供者接口
     */
    public interface ITimeProvider {

        /**
         * 同步服务器时间戳与客户端{@link android.os.SystemClock}开机时长
         *
         * @param clientBootTime 当前手机开机到现在的时长，包括手机睡眠，{@link android.os.SystemClock#elapsedRealtime()}
         * @param serverTime     当前服务器时长，{@link System#currentTimeMillis()}
         * @return 0==成功，-1==失败
         */
        int updateTime(long clientBootTime, long serverTime);

        /**
         * 获取客户机开机到当前时刻为止的时长，包括手机睡眠时长 {@link android.os.SystemClock#elapsedRealtime}，单位毫秒
         *
         * @return 准确获取 updateTime参数 clientBootTime接口入参 赋值 已更新的状态下，返回ns时间戳；非己更新状态下，返回-1
         */
        long getClientBootTime();

        /**
         * 基于服务器时间戳，获取当前时间戳
         *
         * @return 准确获取 updateTime参数 serverTime接口入参 赋值 已更新的状态下，返回ms时间戳；非已更新状态下，返回SystemClock.currentThreadTimeMillis
         */
        long currentTimeMillis();

    }

    // ---------------------------------------------------------------------------------------------
    // Inner class
    // ---------------------------------------------------------------------------------------------

    /**
     * 初始化必要数据
     */
    public static class InitParam {

        /**
         * Public fields read directly by init. They can be set one by one after the no-argument
         * constructor or filled through the builder.
         */
        public Application application;

        public AppEnvEnum appEnv;

        public H5EnvEnum h5Env;

        public String ucSdkAppKeySecTest;

        public String ucSdkAppKeySecRelease;

        public String appFlag;

        public String ttid;

        public String utdid;

        public String appKey;

        public String supplyChainId;

        public ITimeProvider timeProvider;

        public String moneAppProductCode;

        public String appFlavor;

        public String defaultH5Version;

        /**
         * Copies every builder field; any builder field never set stays null here.
         */
        public InitParam(InitParamBuilder<?, ?> b) {
            this.application = b.application;
            this.appEnv = b.appEnv;
            this.h5Env = b.h5Env;
            this.ucSdkAppKeySecTest = b.ucSdkAppKeySecTest;
            this.ucSdkAppKeySecRelease = b.ucSdkAppKeySecRelease;
            this.appFlag = b.appFlag;
            this.ttid = b.ttid;
            this.utdid = b.utdid;
            this.appKey = b.appKey;
            this.supplyChainId = b.supplyChainId;
            this.timeProvider = b.timeProvider;
            this.moneAppProductCode = b.moneAppProductCode;
            this.appFlavor = b.appFlavor;
            this.defaultH5Version = b.defaultH5Version;
        }

        /**
         * Returns the concrete InitParamBuilderImpl so calls chain, e.g.
         * InitParam.builder().application(app).appEnv(AppEnvEnum.ONLINE).build().
         */
        public static InitParamBuilder<?, ?> builder() {
            return new InitParamBuilderImpl();
        }

        /**
         * Self-typed builder: B is the concrete builder type and C the product. Each setter
         * returns self() typed as B, so a subclass builder keeps chaining its own setters without
         * casts.
         */
        public static abstract class InitParamBuilder<C extends InitParam, B extends InitParamBuilder<C, B>> {

            private Application application;

            private AppEnvEnum appEnv;

            private H5EnvEnum h5Env;

            private String ucSdkAppKeySecTest;

            private String ucSdkAppKeySecRelease;

            private String appFlag;

            private String ttid;

            private String utdid;

            private String appKey;

            private String supplyChainId;

            private ITimeProvider timeProvider;

            private String moneAppProductCode;

            private String appFlavor;

            private String defaultH5Version;

            /**
             * Each setter stores one value and returns self(), so the last call for a field wins.
             */
            public B application(Application application) {
                this.application = application;
                return self();
            }

            public B appEnv(AppEnvEnum appEnv) {
                this.appEnv = appEnv;
                return self();
            }

            public B h5Env(H5EnvEnum h5Env) {
                this.h5Env = h5Env;
                return self();
            }

            public B ucSdkAppKeySecTest(String ucSdkAppKeySecTest) {
                this.ucSdkAppKeySecTest = ucSdkAppKeySecTest;
                return self();
            }

            public B ucSdkAppKeySecRelease(String ucSdkAppKeySecRelease) {
                this.ucSdkAppKeySecRelease = ucSdkAppKeySecRelease;
                return self();
            }

            public B appFlag(String appFlag) {
                this.appFlag = appFlag;
                return self();
            }

            public B ttid(String ttid) {
                this.ttid = ttid;
                return self();
            }

            public B utdid(String utdid) {
                this.utdid = utdid;
                return self();
            }

            public B appKey(String appKey) {
                this.appKey = appKey;
                return self();
            }

            public B supplyChainId(String supplyChainId) {
                this.supplyChainId = supplyChainId;
                return self();
            }

            public B timeProvider(ITimeProvider timeProvider) {
                this.timeProvider = timeProvider;
                return self();
            }

            public B moneAppProductCode(String moneAppProductCode) {
                this.moneAppProductCode = moneAppProductCode;
                return self();
            }

            public B appFlavor(String appFlavor) {
                this.appFlavor = appFlavor;
                return self();
            }


            public B defaultH5Version(String defaultH5Version) {
                this.defaultH5Version = defaultH5Version;
                return self();
            }

            /**
             * Implemented by the concrete builder to return itself; every setter relies on it for
             * chaining.
             */
            public abstract B self();

            /**
             * Creates the product from the values collected so far; InitParamBuilderImpl passes
             * itself to the InitParam constructor.
             */
            public abstract C build();

            @Override
            public String toString() {
                return "MilavanRuntime.InitParam.InitParamBuilder(application=" + this.application + ", appEnv=" + this.appEnv + ", h5Env=" + this.h5Env + ", ucSdkAppKeySecTest=" + this.ucSdkAppKeySecTest + ", ucSdkAppKeySecRelease=" + this.ucSdkAppKeySecRelease + ", appFlag=" + this.appFlag + ", ttid=" + this.ttid + ", utdid=" + this.utdid + ", appKey=" + this.appKey + ", supplyChainId=" + this.supplyChainId + ", timeProvider=" + this.timeProvider + ", moneAppProductCode=" + this.moneAppProductCode + ", appFlavor=" + this.appFlavor + ", defaultH5Version=" + this.defaultH5Version + ")";
            }
        }

        /**
         * The only concrete builder for InitParam. Its private constructor means instances come
         * from InitParam.builder().
         */
        public static final class InitParamBuilderImpl extends InitParamBuilder<InitParam, InitParamBuilderImpl> {

            private InitParamBuilderImpl() {
            }

            @Override
            public InitParamBuilderImpl self() {
                return this;
            }

            @Override
            public InitParam build() {
                return new InitParam(this);
            }
        }

        /**
         * No-argument constructor for filling the public fields directly instead of using the
         * builder.
         */
        public InitParam() {
        }
    }

}
