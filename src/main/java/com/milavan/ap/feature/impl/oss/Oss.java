/*
 * Routed implementation of IOss, reachable through ARouter at "/ap_feature_common/oss", that
 * forwards both upload forms to the OssManager singleton. One form gets credentials from cache or
 * a provider refresh; the other uses the expiration, key, secret and token passed in. Results and
 * errors arrive through the given callback.
 */
package com.milavan.ap.feature.impl.oss;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.oss.IOss;

@Route(path = "/ap_feature_common/oss")
public class Oss implements IOss {

    /**
     * Takes no action; the context is ignored.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void uploadToOss(String endpoint, String bucketName, final String objectKey, final String localFilePath, final ICallback<String> uploadCallback) {
        OssManager.getInstance().uploadToOss(endpoint, bucketName, objectKey, localFilePath, uploadCallback);
    }

    @Override
    public void uploadToOss(String endpoint, String bucketName, String objectKey, String sourcePath, long expiration,
                                String ak, String sk, String token, final ICallback<String> uploadCallback) {
        OssManager.getInstance().uploadToOss(endpoint, bucketName, objectKey, sourcePath, expiration, ak,
                sk, token, uploadCallback);
    }
}
