/*
 * Gives one-key login a static pass-through for fetching the masked phone number, plus an error
 * enum pairing a numeric code with a message key.
 */
package com.milavan.cnloginsdk.core;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.taobao.login4android.Login;

public abstract class CnmOneKeyLogin {

  // 获取一键登录的脱敏手机号码
  public static void loadLoginMaskPhone (int type, CommonDataCallback callback) {
    // Type and callback pass through unchanged; the result arrives through the callback, not as a
    // return value.
    Login.getLoginMaskPhone(type, callback);
  }


  public enum OneKeyLoginError {
    ERROR_PARAM_INVALID (-1101, "OneKeyLoginError_ParamInvalid");


    public int errorCode;
    public String errorMsg;

    OneKeyLoginError(int errorCode, String emsg) {
      this.errorCode = errorCode;
      this.errorMsg = emsg;
    }
  }


}
