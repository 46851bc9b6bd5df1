package com.milavan.wireless.hybridx.ecology.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.hybridx.framework.he.exception.ApiNeedSupportYourselfException;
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
     * True when the service is there; otherwise the host app has to provide it.
     */
    public boolean checkService(String methodName) {
        if (getService() == null) {
            throw new ApiNeedSupportYourselfException(getServiceName() + " is not provided, " + methodName + " needs it");
        }
        return true;
    }
}
