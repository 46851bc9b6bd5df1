/*
 * Builds the JSON result strings sent back to callers. A failure holds success=false, errorCode,
 * errorMsg and an optional data object. A success holds success=true and data. Error lists the
 * framework's own codes hx0001 to hx0004, which CustomApi and HeManager use.
 */
package com.milavan.wireless.hybridx.framework.he;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

public class HxResultUtil {

    public static String formatFailure(String errorCode, String errorMsg, JSONObject data) {
        JsonUtil jsonUtil = new JsonUtil();
        jsonUtil.addParamBoolean("success", false);
        jsonUtil.addParamString("errorCode", errorCode);
        jsonUtil.addParamString("errorMsg", errorMsg);
        if (data != null) {
            jsonUtil.addParamJsonObject("data", data);
        }
        return jsonUtil.buildParamString();
    }

    public static String formatSuccess(JSONObject data) {
        JsonUtil jsonUtil = new JsonUtil();
        jsonUtil.addParamBoolean("success", true);
        // Data is added exactly as passed; the CustomApi helpers replace null with an empty object
        // before calling this.
        jsonUtil.addParamJsonObject("data", data);
        return jsonUtil.buildParamString();
    }

    public enum Error {
        API_CALL_ERROR("hx0001", "api调用异常"),
        API_NOT_EXIST("hx0002", "api不存在"),
        API_NOT_SUPPORT("hx0003", "api不支持"),
        API_NEED_SUPPORT_BY_YOURSELF("hx0004", "api需要业务方自己实现");

        public String errorCode;
        public String errorMsg;

        Error(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
