/*
 * Mtop response wrapper whose data field holds the get-auth-URL payload; getData overrides
 * BaseOutDo's to return that typed object.
 */
package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberGetAlipayAuthUrlResponse extends BaseOutDo {

  private MtopMilavanCnmemberGetAlipayAuthUrlResponseData data;

  public void setData(MtopMilavanCnmemberGetAlipayAuthUrlResponseData data) {
    this.data = data;
  }

  @Override
  public MtopMilavanCnmemberGetAlipayAuthUrlResponseData getData() {
    return this.data;
  }
}
