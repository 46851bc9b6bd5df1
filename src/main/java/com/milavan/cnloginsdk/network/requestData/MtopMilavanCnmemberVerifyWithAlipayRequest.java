/*
 * Mtop request object for the verify call; API name, version and both flags start at fixed values,
 * while request, null by default, carries the business parameters as one string. Each field has a
 * getter and setter.
 */
package com.milavan.cnloginsdk.network.requestData;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCnmemberVerifyWithAlipayRequest implements IMTOPDataObject{

  // 接口名
  private String API_NAME = "mtop.milavan.cnmember.verifyWithAlipay";

  // 版本号
  private String VERSION = "1.0";

  // 是否需要ECODE
  private boolean NEED_ECODE = true;

  // 是否需要session
  private boolean NEED_SESSION = true;

  // 各业务侧请求参数
  private String request = null;

  public String getAPI_NAME() {
    return API_NAME;
  }

  public String getRequest() {
    return request;
  }

  public String getVERSION() {
    return VERSION;
  }

  public boolean isNEED_ECODE() {
    return NEED_ECODE;
  }

  public boolean isNEED_SESSION() {
    return NEED_SESSION;
  }

  public void setAPI_NAME(String API_NAME) {
    this.API_NAME = API_NAME;
  }

  public void setNEED_ECODE(boolean NEED_ECODE) {
    this.NEED_ECODE = NEED_ECODE;
  }

  public void setNEED_SESSION(boolean NEED_SESSION) {
    this.NEED_SESSION = NEED_SESSION;
  }

  /**
   * The only field without a fixed default; it stays null unless set here.
   */
  public void setRequest(String request) {
    this.request = request;
  }

  public void setVERSION(String VERSION) {
    this.VERSION = VERSION;
  }
}
