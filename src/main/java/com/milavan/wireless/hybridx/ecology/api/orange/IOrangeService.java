package com.milavan.wireless.hybridx.ecology.api.orange;

import com.alibaba.android.arouter.facade.template.IProvider;
import java.util.Map;

/**
 * Service behind HxOrangeSdk, provided by the host app through ARouter.
 */
public interface IOrangeService extends IProvider {

    String getConfig(String key, String subKey, String defaultValue);

    Map<String, String> getConfigs(String key);

    String getCustomConfig(String key, String defaultValue);
}
