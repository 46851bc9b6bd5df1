package com.milavan.wireless.hybridx.ecology.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.hybridx.framework.util.LogUtil;

/**
 * Base of the API SDKs: injects the services they name with @Autowired and checks that one is
 * there before each call.
 */
public abstract class HxApiSdk {

    protected HxApiSdk() {
        try {
            ARouter.getInstance().inject(this);
        } catch (Throwable t) {
            LogUtil.log("He", "inject " + getClass().getSimpleName() + " failed: " + t.getMessage());
        }
    }

    public abstract IProvider getService();

    public abstract String getServiceName();

    /**
     * True when the host app provides the service; without it the call is skipped and logged. A
     * service that cannot run a call throws its own HeApiException, which the API answers.
     */
    public boolean checkService(String methodName) {
        if (getService() == null) {
            LogUtil.log("He", getServiceName() + " is not provided, " + methodName + " is skipped");
            return false;
        }
        return true;
    }
}
