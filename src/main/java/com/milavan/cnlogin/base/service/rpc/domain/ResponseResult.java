/*
 * Holds one service response: a success flag, payload, uri, messages, an error code and an action
 * name. Static factories build success results, and build failures either from a code and message
 * or from an ErrorInterface. Every factory sets the action to NONE. setAction passes any input
 * through ActionEnum, so once set, the field holds an enum constant name rather than raw server
 * text.
 */
package com.milavan.cnlogin.base.service.rpc.domain;

import android.text.TextUtils;

import com.milavan.cnlogin.base.R;
import com.milavan.cnlogin.base.service.login.ActionEnum;
import com.milavan.cnlogin.base.service.login.ErrorInterface;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.tools.StringUtil;

/**
 * 各个mtop服务的数据格式
 */
public class ResponseResult<T> {

    private T       data;
    private boolean success;
    private String  uri;
    private String  message;

    private String errorCode;
    private String errorMessage;

    private String action;

    public String getAction() {
        return action;
    }

    public T getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getUri() {
        return uri;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAction(String action) {
        // Stores the name of the constant that ActionEnum resolves, not the raw argument.
        this.action = ActionEnum.getEnumOrDefaultAction(action).name(); // 如果为null，默认赋值none
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * The stored message is a formatted resource string that combines the message with the code;
     * the message may be replaced before formatting.
     */
    public static <T> ResponseResult<T> failure(String errorCode, String errorMessage) {
        ResponseResult<T> response = new ResponseResult<T>();
        response.setSuccess(false);
        response.setErrorCode(errorCode);
        // An empty or null message skips the language check and goes into the format unchanged.
        if (!TextUtils.isEmpty(errorMessage) && StringUtil.containsChinese(errorMessage)
                && !StringUtil.isChinese()) { // 由于后台的错误文案是中文，因此假如包含中文，且当前语言环境为非中文时，将文案改为“网络异常”
            errorMessage = ResourceUtil.getString(R.string.cnUserBase_network_error);
        }
        // The code is embedded in the message text by the format resource, so a caller that reads
        // only getErrorMessage still sees both.
        response.setErrorMessage(ResourceUtil.getString(R.string.cnUserBase_errorMsgFormat, errorMessage, errorCode));
        response.setAction(ActionEnum.NONE.name());
        return response;
    }

    public static <T> ResponseResult<T> success(T data) {
        ResponseResult<T> response = new ResponseResult<T>();
        response.setSuccess(true);
        response.setData(data);
        response.setAction(ActionEnum.NONE.name());
        return response;
    }

    /**
     * Unlike the string overload, this stores the error's message verbatim, with no language check
     * or formatting; error must not be null.
     */
    public static <T> ResponseResult<T> failure(ErrorInterface error) {
        ResponseResult<T> response = new ResponseResult<T>();
        response.setSuccess(false);
        response.setErrorCode(error.getErrorCode());
        response.setErrorMessage(error.getErrorMessage());
        response.setAction(ActionEnum.NONE.name());
        return response;
    }
}
