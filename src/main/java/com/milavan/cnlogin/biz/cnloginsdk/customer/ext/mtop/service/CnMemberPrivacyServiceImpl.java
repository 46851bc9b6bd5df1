/*
 * Checks and creates the caller's privacy-agreement binding through two requests that carry no
 * fields. Both requests go through the RpcService from ServiceFactory, and results come back
 * through the callback. The class keeps no state, so any required order between check and create
 * is left to the caller.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.service;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback2;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.privacy.check.MtopMilavanCbossCnmemberPrivacyCheckBindRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.privacy.check.MtopMilavanCbossCnmemberPrivacyCheckBindResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.privacy.create.MtopMilavanCbossCnmemberPrivacyCreateBindRequest;
import com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.privacy.create.MtopMilavanCbossCnmemberPrivacyCreateBindResponse;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain.CheckBindLatestPrivacyResult;
import com.milavan.cnlogin.biz.cnloginsdk.customer.x.login.CnMemberPrivacyService;

public class CnMemberPrivacyServiceImpl implements CnMemberPrivacyService {
    @Override
    public void checkBindLatestPrivacy(RpcCallback2<CheckBindLatestPrivacyResult> cb) {
        // The check request takes no input. Its reply is parsed into a
        // CheckBindLatestPrivacyResult for the callback.
        MtopMilavanCbossCnmemberPrivacyCheckBindRequest request = new MtopMilavanCbossCnmemberPrivacyCheckBindRequest();

        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCbossCnmemberPrivacyCheckBindResponse.class, cb, CheckBindLatestPrivacyResult.class);
    }

    @Override
    public void createBindLatestPrivacy(RpcCallback2 cb) {
        // The callback is a raw RpcCallback2, with no declared result type.
        MtopMilavanCbossCnmemberPrivacyCreateBindRequest request = new MtopMilavanCbossCnmemberPrivacyCreateBindRequest();

        // null is passed as the result class, so no typed result object is requested for the
        // callback.
        ServiceFactory.getService(RpcService.class).send(request, MtopMilavanCbossCnmemberPrivacyCreateBindResponse.class, cb, null);
    }
}
