/*
 * Request data for the full-info call: API_NAME comes from LoginApiConstants, appKey and sessionId
 * hold caller-supplied values, and other fields come from MtopCNBaseData.
 */
package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

import tb.LoginApiConstants;

public class MtopCNFullInfoData extends MtopCNBaseData implements IMTOPDataObject {

  public String API_NAME  = LoginApiConstants.FULL_INFO_API_NAME;

  private String appKey;

  private String sessionId;

  public String getAppKey() {
    return appKey;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

}
