/*
 * Mtop response wrapper whose data field holds the verify payload; getData overrides BaseOutDo's
 * to return that typed object.
 */
package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberVerifyWithAlipayResponse extends BaseOutDo {

  private MtopMilavanCnmemberVerifyWithAlipayResponseData data;

  public void setData(MtopMilavanCnmemberVerifyWithAlipayResponseData data) {
    this.data = data;
  }

  @Override
  public MtopMilavanCnmemberVerifyWithAlipayResponseData getData() {
    return this.data;
  }
}
