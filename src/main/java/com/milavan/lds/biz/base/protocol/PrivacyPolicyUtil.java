/*
 * Keeps a lazily created singleton that records whether the user still has a new privacy policy to
 * sign. The flag lives in the cache service under the "protocol" namespace. hasNewProtocol reads
 * it with a default of true, so a fresh install or a cleared cache counts as unsigned until
 * hasSignNewProtocol stores false.
 */
package com.milavan.lds.biz.base.protocol;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.ap.feature.intf.cache.ICache;

public class PrivacyPolicyUtil {

    private volatile static PrivacyPolicyUtil instance;

    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    public static PrivacyPolicyUtil getInstance(){
        // With double-checked locking, the volatile field lets other threads see a fully built
        // instance, including its injected cache, and the lock ensures that only one instance is
        // created.
        if (instance == null){
            synchronized (PrivacyPolicyUtil.class){
                if (instance == null){
                    instance = new PrivacyPolicyUtil();
                }
            }
        }
        return instance;
    }

    public static final String NAME_SPACE = "protocol";
    public static final String KEY_HAS_NEW_PRIVACY_POLICY = "has_new_privacy_policy";

    private PrivacyPolicyUtil(){
        // Injection runs inside the constructor, so iCache is already set by the time getInstance
        // returns the instance.
        ARouter.getInstance().inject(this);
    }

    /**
     * 是否有新版的隐私政策
     */
    public boolean hasNewProtocol(){
        Boolean hasNewProtocol = iCache.get(
                NAME_SPACE,
                KEY_HAS_NEW_PRIVACY_POLICY,
                true
        );
        // If the cache ever returns null, unboxing here throws NullPointerException.
        return hasNewProtocol;
    }

    /**
     * 签署了新版的隐私政策
     */
    public void hasSignNewProtocol(){
        iCache.save(
                NAME_SPACE,
                KEY_HAS_NEW_PRIVACY_POLICY,
                false
        );
    }
}
