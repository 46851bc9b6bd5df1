/*
 * Implements CnMemberUserCenterService for customer accounts, where each method corresponds to one
 * request class. Each method copies its arguments onto a new request and sends it through the
 * RpcService from ServiceFactory. The callback then receives a result of the type given as the
 * last argument to send. Every method here builds a request and calls send. No method keeps state
 * or depends on another, so they can be called in any order. CnMemberEntUserCenterServiceImpl
 * implements the same interface with its own request classes.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.base.service.sns.OauthBindOuterResult;
import com.milavan.cnlogin.base.service.sns.UccTokenInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCbossCnaccountCenterInfoQueryRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCbossCnaccountCenterInfoQueryResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl.MtopMilavanCbossCnaccountAvatarStstokenCustomerRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl.MtopMilavanCbossCnaccountAvatarStstokenCustomerResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.update.MtopMilavanCbossCnaccountAvatarUpdateCustomerRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.avatar.update.MtopMilavanCbossCnaccountAvatarUpdateCustomerResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.bind.MtopMilavanCnmemberCustomerRelationBindCreateRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.bind.MtopMilavanCnmemberCustomerRelationBindCreateResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberCustomerGetRPVerifyResultRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberCustomerGetRPVerifyResultResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberCustomerGetRPVerifyTokenNewRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberCustomerGetRPVerifyTokenNewResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.ucc_token.MtopMilavanCnmemberCustomerUcctokenRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.ucc_token.MtopMilavanCnmemberCustomerUcctokenResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.unbind.MtopMilavanCnmemberCustomerRelationBindDeleteRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CnmRpAuthResult;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.RpAuthTokenInfo;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.usercenter.CnMemberUserCenterService;
import com.milavan.cnlogin.biz.cnloginsdk.network.responseData.CnStsTokenConstant;

public class CnMemberUserCenterServiceImpl implements CnMemberUserCenterService {
    @Override
    public void bind(String bindType, String oauthAppId, String scopes, String oauthCode, RpcCallback2<OauthBindOuterResult> cb) {
        // Builds the relation-bind request from the OAuth details the caller supplies. All four
        // values are copied unchanged, with no null checks at this level.
        MtopMilavanCnmemberCustomerRelationBindCreateRequest request = new MtopMilavanCnmemberCustomerRelationBindCreateRequest();
        request.setBindType(bindType);
        request.setOauthCode(oauthCode);
        request.setOauthAppId(oauthAppId);
        request.setScopes(scopes);

        // The reply is parsed into an OauthBindOuterResult, which matches the callback's declared
        // type.
        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberCustomerRelationBindCreateResponse.class, cb, OauthBindOuterResult.class);
    }

    @Override
    public void checkRPVerifyResult(String ticketId, String bizSource, String verifyType, RpcCallback2<CnmRpAuthResult> cb) {
        // ticketId, bizSource and verifyType are copied onto the request as given. The reply is
        // parsed into a CnmRpAuthResult.
        MtopMilavanCnmemberCustomerGetRPVerifyResultRequest request = new MtopMilavanCnmemberCustomerGetRPVerifyResultRequest();
        request.setTicketId(ticketId);
        request.setBizSource(bizSource);
        request.setVerifyType(verifyType);

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberCustomerGetRPVerifyResultResponse.class, cb, CnmRpAuthResult.class);

    }

    @Override
    public void getAccountInfo(RpcCallback2<CnmAccountInfo> cb) {
        // The account query request has no fields to set. The reply is delivered to the callback
        // as a CnmAccountInfo.
        MtopMilavanCbossCnaccountCenterInfoQueryRequest request = new MtopMilavanCbossCnaccountCenterInfoQueryRequest();

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCbossCnaccountCenterInfoQueryResponse.class, cb, CnmAccountInfo.class);
    }

    @Override
    public void getAvatarByUrl(String fileName, RpcCallback2<CnStsTokenConstant> cb) {
        // fileName is the only input. The reply is parsed into CnStsTokenConstant, the type that
        // the callback expects.
        MtopMilavanCbossCnaccountAvatarStstokenCustomerRequest request = new MtopMilavanCbossCnaccountAvatarStstokenCustomerRequest();
        request.setFileName(fileName);

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCbossCnaccountAvatarStstokenCustomerResponse.class, cb, CnStsTokenConstant.class);
    }

    @Override
    public void getRpTokenInfo(String bizSource, String verifyType, RpcCallback2<RpAuthTokenInfo> cb) {
        // bizSource and verifyType match the values that checkRPVerifyResult takes next to a
        // ticketId. The token comes back as an RpAuthTokenInfo.
        MtopMilavanCnmemberCustomerGetRPVerifyTokenNewRequest request = new MtopMilavanCnmemberCustomerGetRPVerifyTokenNewRequest();
        request.setBizSource(bizSource);
        request.setVerifyType(verifyType);

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberCustomerGetRPVerifyTokenNewResponse.class, cb, RpAuthTokenInfo.class);
    }

    @Override
    public void getUccToken(RpcCallback2<UccTokenInfo> cb) {
        // The request takes no input. The UccTokenInfo result is available only through cb.
        MtopMilavanCnmemberCustomerUcctokenRequest request = new MtopMilavanCnmemberCustomerUcctokenRequest();
        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberCustomerUcctokenResponse.class, cb, UccTokenInfo.class);
    }

    @Override
    public void unbind(String bindType, RpcCallback2 cb) {
        // Only bindType identifies which relation to delete. It is copied unchanged.
        MtopMilavanCnmemberCustomerRelationBindDeleteRequest request = new MtopMilavanCnmemberCustomerRelationBindDeleteRequest();
        request.setBindType(bindType);

        // null is passed as the result class and cb is raw, so no typed result object is requested
        // for this call.
        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCnmemberCustomerRelationBindCreateResponse.class, cb, null);
    }

    @Override
    public void updateAvatar(String fileName, RpcCallback2<String> cb) {
        MtopMilavanCbossCnaccountAvatarUpdateCustomerRequest request = new MtopMilavanCbossCnaccountAvatarUpdateCustomerRequest();
        // fileName is copied as given. The outcome is delivered to the callback as a plain String.
        request.setFileName(fileName);

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCbossCnaccountAvatarUpdateCustomerResponse.class, cb, String.class);
    }
}
