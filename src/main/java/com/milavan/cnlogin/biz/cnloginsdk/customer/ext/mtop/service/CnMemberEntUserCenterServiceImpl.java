/*
 * Implements CnMemberUserCenterService by mapping each call onto its own request class. Each call
 * copies its arguments into that request and sends it through the RpcService from ServiceFactory,
 * and the callback receives the result. In every send call, the last argument is the type that the
 * callback is declared with. No method keeps state or calls another method, and the RpcService is
 * looked up again on each call. CnMemberUserCenterServiceImpl implements the same interface with
 * its own request classes.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.sns.OauthBindOuterResult;
import com.milavan.cnlogin.base.service.sns.UccTokenInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCbossCnaccountCenterInfoQueryResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCnmemberBaseInfoQueryRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl.MtopMilavanCnmemberAvatarStstokenRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl.MtopMilavanCnmemberAvatarStstokenResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.update.MtopMilavanCnmemberAvatarUpdateRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.update.MtopMilavanCnmemberAvatarUpdateResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberGetRPVerifyResultRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberGetRPVerifyResultResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberGetRPVerifyTokenNewRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberGetRPVerifyTokenNewResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.ucc_token.MtopMilavanCnmemberUcctokenRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.ucc_token.MtopMilavanCnmemberUcctokenResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmRpAuthResult;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.RpAuthTokenInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.usercenter.CnMemberUserCenterService;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnStsTokenConstant;

public class CnMemberEntUserCenterServiceImpl implements CnMemberUserCenterService {
    @Override
    public void bind(String bindType, String oauthAppId, String scopes, String oauthCode, RpcCallback2<OauthBindOuterResult> cb) {

    }

    @Override
    public void checkRPVerifyResult(String ticketId, String bizSource, String verifyType, RpcCallback2<CnmRpAuthResult> cb) {
        // Copies ticketId, bizSource and verifyType onto the request unchanged. The reply is
        // parsed into a CnmRpAuthResult for the callback.
        MtopMilavanCnmemberGetRPVerifyResultRequest request = new MtopMilavanCnmemberGetRPVerifyResultRequest();
        request.setTicketId(ticketId);
        request.setBizSource(bizSource);
        request.setVerifyType(verifyType);


        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberGetRPVerifyResultResponse.class, cb, CnmRpAuthResult.class);

    }

    @Override
    public void getAccountInfo(RpcCallback2<CnmAccountInfo> cb) {
        // No arguments are set on the query request. The reply is parsed with the account-centre
        // response class and delivered as a CnmAccountInfo.
        MtopMilavanCnmemberBaseInfoQueryRequest request = new MtopMilavanCnmemberBaseInfoQueryRequest();

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCbossCnaccountCenterInfoQueryResponse.class,cb,CnmAccountInfo.class);
    }

    @Override
    public void getAvatarByUrl(String fileName, RpcCallback2<CnStsTokenConstant> cb) {
        MtopMilavanCnmemberAvatarStstokenRequest request = new MtopMilavanCnmemberAvatarStstokenRequest();

        // fileName is the only input and is passed unchanged. The result is typed as
        // CnStsTokenConstant, which matches the callback's declared type.
        request.setFileName(fileName);
        ServiceFactory.getService(RpcService.class).send(request,MtopMilavanCnmemberAvatarStstokenResponse.class,cb,CnStsTokenConstant.class);
    }

    @Override
    public void getRpTokenInfo(String bizSource, String verifyType, RpcCallback2<RpAuthTokenInfo> cb) {
        MtopMilavanCnmemberGetRPVerifyTokenNewRequest request = new MtopMilavanCnmemberGetRPVerifyTokenNewRequest();
        // bizSource and verifyType are the same pair of values that checkRPVerifyResult takes
        // later, together with a ticketId, to ask for the verification outcome.
        request.setBizSource(bizSource);
        request.setVerifyType(verifyType);
        ServiceFactory.getService(RpcService.class).send(request,MtopMilavanCnmemberGetRPVerifyTokenNewResponse.class,cb,RpAuthTokenInfo.class);
    }

    @Override
    public void getUccToken(RpcCallback2<UccTokenInfo> cb) {
        // The request takes no input. The UccTokenInfo result reaches the caller only through cb.
        MtopMilavanCnmemberUcctokenRequest request = new MtopMilavanCnmemberUcctokenRequest();
        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberUcctokenResponse.class, cb, UccTokenInfo.class);
    }

    @Override
    public void unbind(String bindType, RpcCallback2 cb) {

    }

    @Override
    public void updateAvatar(String fileName, RpcCallback2<String> cb) {
        MtopMilavanCnmemberAvatarUpdateRequest request = new MtopMilavanCnmemberAvatarUpdateRequest();
        // fileName is copied unchanged. The outcome is delivered as a plain String, not as a
        // structured object.
        request.setFileName(fileName);

        ServiceFactory.getService(RpcService.class).send(request,MtopMilavanCnmemberAvatarUpdateResponse.class,cb,String.class);

    }
}
