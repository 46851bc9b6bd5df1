package com.milavan.cnlogin.biz.cnloginsdk.customer.x.usercenter;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.sns.OauthBindOuterResult;
import com.milavan.cnlogin.base.service.sns.UccTokenInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.CnMemberBaseService;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmRpAuthResult;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.RpAuthTokenInfo;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnStsTokenConstant;

/**
 * x用户

 */
public interface CnMemberUserCenterService extends CnMemberBaseService{

    /**
     * 获取阿里云oss ststoken
     * @param fileName
     * @param callback
     */
    void getAvatarByUrl(String fileName, RpcCallback2<CnStsTokenConstant> callback);

    /**
     * 修改用户头像
     * @param ossPath
     * @param callback
     */

    void updateAvatar(String ossPath,RpcCallback2<String> callback);




    /**
     * 绑定应用
     * @param userId
     * @param thirdPlatformName
     * @param code
     * @param authType
     * @param callback
     */
    void bind(String userId,String thirdPlatformName,String code,String authType,RpcCallback2<OauthBindOuterResult> callback);

    /**
     * 解绑权限应用
     * @param thirdPlatformName
     * @param callback
     */
    void unbind(String thirdPlatformName, RpcCallback2 callback);


    /**
     * 获取ucc的ticket
     * @param callback
     */
    void getUccToken(RpcCallback2<UccTokenInfo> callback);

    /**
     * 实名认证的token
     * @param accountId;
     * @param certifyId;
     * @param callback
     */
    void getRpTokenInfo(String accountId, String certifyId, RpcCallback2<RpAuthTokenInfo> callback);

    /**
     * 实名认证的验证
     * @param accountId;
     * @param certifyId;
     * @param code
     * @param callback
     */
    void checkRPVerifyResult(String accountId, String certifyId, String code,RpcCallback2<CnmRpAuthResult> callback);

    /**
     * 实名认证 判断用户是否验证过
     * @param callback
     */
    void getAccountInfo(RpcCallback2<CnmAccountInfo> callback);


}
