/*
 * Holds four string request fields, authCode, authScope, version and scene, with explicit getters
 * and setters next to Lombok's @Data; each field is null until set.
 */
package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;

@Data
public class CnAlipayInfoParseRequest {
  private String authCode;
  private String authScope;
  private String version;
  private String scene;


  public String getAuthCode() {
    return authCode;
  }

  public String getAuthScope() {
    return authScope;
  }

  public String getScene() {
    return scene;
  }

  public String getVersion() {
    return version;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

  public void setAuthScope(String authScope) {
    this.authScope = authScope;
  }

  public void setScene(String scene) {
    this.scene = scene;
  }

  public void setVersion(String version) {
    this.version = version;
  }


}
