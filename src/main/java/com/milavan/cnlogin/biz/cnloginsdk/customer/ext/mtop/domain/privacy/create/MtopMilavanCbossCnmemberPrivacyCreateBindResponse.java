/*
 * Response envelope for the privacy create-bind call. getData overrides the BaseOutDo accessor to
 * return the typed payload, which stays null until setData stores one.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.ext.mtop.domain.privacy.create;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCbossCnmemberPrivacyCreateBindResponse extends BaseOutDo {
    private MtopMilavanCbossCnmemberPrivacyCreateBindResponseData data;

    public void setData(MtopMilavanCbossCnmemberPrivacyCreateBindResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanCbossCnmemberPrivacyCreateBindResponseData getData() {
        return this.data;
    }
}
