package app.util;

import android.content.Context;

import com.alibaba.android.common.ServiceProxyBase;

/** The update module's services: its logger as "common_logger". */
public class UpdateCoreServiceProxy extends ServiceProxyBase {
    public UpdateCoreServiceProxy(Context context) {
        super(null);
        putService("common_logger", LogProvider.getInstance().getLogger());
    }
}
