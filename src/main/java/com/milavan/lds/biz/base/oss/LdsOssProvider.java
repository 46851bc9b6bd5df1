/*
 * Provides object-storage settings to OssManager. refreshAK asks the getAccess MTOP API for a
 * temporary credential and passes it, converted to OSSAccessCredential, to the callback. On
 * failure it logs and hands the best error code and message to the callback instead. The default
 * bucket name and endpoint are fixed strings.
 */
package com.milavan.lds.biz.base.oss;

import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.mtop.MtopRequestService;
import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;
import com.milavan.ap.feature.impl.oss.OssManager;
import com.milavan.ap.feature.intf.oss.bean.OSSAccessCredential;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.lds.biz.base.aliyun.model.response.GetAccessResponse;
import com.milavan.lds.biz.base.util.LdsMtopUtils;

public class LdsOssProvider implements OssManager.OSSProvider {

    private static final String TAG = "LdsOssProvider";

    /**
     * 请求接口获取阿里云访问凭证
     *
     * @param callback 回调
     */
    @Override
    public void refreshAK(OssManager.AkUpdateCallBack callback) {
        // The call is asynchronous: refreshAK returns right away, and the result reaches callback
        // later through onFail or onSuccess below.
        MtopRequestService.callMTOPSerivce(
                "mtop.milavan.export.lts.standard.getAccess", new MtopRequestService.CommonListener<GetAccessResponse>() {
                    @Override
                    public void onFail(MtopListenerOnFailResult failResult) {
                        ApLog.e(TAG,
                                "Refresh aliyun access credential failure! " + LdsMtopUtils.obtainSimpleCombineErrorMessage(failResult));
                        callback.onFailure(LdsMtopUtils.obtainBestErrorCode(failResult), LdsMtopUtils.obtainBestErrorMessage(failResult));
                    }

                    @Override
                    public void onSuccess(GetAccessResponse mtopResult) {
                        AccessCredentialDTO data = mtopResult.getBizData();
                        callback.onAkUpdate(convert(data));
                    }
                }, GetAccessResponse.class);
    }

    /**
     * 转换OSS访问凭证类型
     *
     * @param d 阿里云访问凭证
     * @return OSS访问凭证
     */
    private OSSAccessCredential convert(AccessCredentialDTO d) {
        OSSAccessCredential credential = new OSSAccessCredential();
        // Expiration is an absolute millisecond time on the runtime's clock: now plus the lifetime
        // times 1000. For example, 3600 seconds gives now + 3600000. The Long unboxes, so the
        // product is a long and does not overflow int, but durationSeconds must be non-null.
        credential.expiration = MilavanRuntime.getInstance().currentTimeMillis() + 1000 * d.getDurationSeconds();
        ApLog.i(TAG, "convert", "expiration = " + credential.expiration);
        // The key id, secret and security token are copied unchanged.
        credential.ossAccessKeyId = d.getOssAccessKeyId();
        credential.ossAccessKeySecret = d.getOssAccessKeySecret();
        credential.ossSecurityToken = d.getOssSecurityToken();
        return credential;
    }

    /**
     * 获取oss默认存储空间
     *
     * @return bucket name
     */
    @Override
    public String getDefautBucketName() {
        // Returned as a constant, so changing the default bucket means editing this string.
        return "cnidsapp";
    }

    /**
     * 获取oss默认的Endpoint
     *
     * @return EndPoint
     */
    @Override
    public String getDefautEndPoint() {
        // Fixed regional endpoint, used together with the default bucket above.
        return "https://oss-eu-central-1.aliyuncs.com";
    }
}
