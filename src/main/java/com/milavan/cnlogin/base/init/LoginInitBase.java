/*
 * Starts the login component once per process. It first reads the debuggable flag through the data
 * provider, then loads four module initializers by class name via reflection, in a fixed order:
 * ext, session common, bind, biz. An exception from any one module is logged and turned into
 * false, so the later modules still run.
 */
package com.milavan.cnlogin.base.init;

import androidx.annotation.Keep;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 登录组件初始化map
 * 首先初始化基类
 *
 */
@Keep
public class LoginInitBase {
    private static final String TAG = "LoginInit_Base";
    /**
     * Set to true by the first init call before any module runs, and never reset.
     */
    private static AtomicBoolean INITED = new AtomicBoolean(false);

    private static boolean initBaseModule() {
        Debuggable.init(DataProviderFactory.getDataProvider().getApplicationContext());
        return true;
    }

    private static boolean initModule(String moduleInitClassName) {
        LogAdapter.i(TAG, "Init module [" + moduleInitClassName + "]");
        try {
            Class<IModuleInit> superClass = IModuleInit.class; // Super interface
            @SuppressWarnings("unchecked")
            Class<IModuleInit> extClazz = (Class<IModuleInit>) Class.forName(moduleInitClassName);
            // The cast above is unchecked, so this is the real type check; a class that does not
            // implement IModuleInit is logged and returns false.
            if (superClass.isAssignableFrom(extClazz)) {
                // This needs an accessible no-argument constructor; instantiation failures land in
                // the generic Exception catch.
                IModuleInit moduleInit = extClazz.newInstance();
                return moduleInit.init();
            } else {
                LogAdapter.w(TAG, "FAILED:" + moduleInitClassName + "] not isAssignableFrom IModuleInit.");
                return false;
            }

        } catch (ClassNotFoundException e) {
            LogAdapter.e(TAG, "Module init failed. Reason: [" + moduleInitClassName + "] not found.", e);
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            LogAdapter.e(TAG, "Module init failed. Reason: " + e.getLocalizedMessage(), e);
            e.printStackTrace();
            return false;
        }
    }

    private static final String MODULE_INIT_BIND = "com.milavan.cnlogin.bind.BindInitExt";

    private static final String MODULE_INIT_BIZ = "com.milavan.cnlogin.biz.common.BizInitExt";

    private static final String MODULE_INIT_EXT = "com.milavan.cnlogin.ext.LoginInitExt";

    private static final String MODULE_INIT_BIZ_COMMON = "com.milavan.cnlogin.session.LoginInitBizCommon";

    /**
     * compareAndSet lets only the first caller run setup. If the data provider is unset,
     * getDataProvider throws from here after the flag is already true, so later calls skip setup.
     */
    public static boolean init() {
        LogAdapter.i(TAG, "CnLoginBase init start.");
        // 先初始化Base模块
        if (!INITED.compareAndSet(false, true)) {
            LogAdapter.d(TAG, "duplicate init");
        } else {
            // 检测debug模式
            initBaseModule();
            initModule(MODULE_INIT_EXT);
            initModule(MODULE_INIT_BIZ_COMMON);
            initModule(MODULE_INIT_BIND);
            initModule(MODULE_INIT_BIZ);
            LogAdapter.i(TAG, "init-over");
        }
        // Returns true even for duplicate calls or failed modules; the per-module results are
        // discarded.
        return true;
    }
}
