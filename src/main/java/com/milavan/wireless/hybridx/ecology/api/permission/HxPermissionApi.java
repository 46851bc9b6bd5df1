/*
 * Bridge method under the permission domain that checks and requests a list of permissions for the
 * calling page. It reads a permissions array plus optional desc and failTip texts, packs them into
 * a PermissionRequest and hands it to PermissionChecker2 with the context's activity. The answer
 * arrives through the callback, which reports success or the failure code 1002.
 */
package com.milavan.wireless.hybridx.ecology.api.permission;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

import tb.PermissionCallback;
import tb.PermissionChecker2;
import tb.PermissionRequest;

@HeDomain(name = "permission")
public class HxPermissionApi extends CustomApi {

    @HeMethod
    public void doCheckAndRequest(IHybridContext context){
        JsonUtil inputParamsJson = new JsonUtil(_getParams(context));
        final JsonUtil resJson = new JsonUtil();
        JSONArray permissionsJsonArray = inputParamsJson.getParamJsonArray("permissions", null);
        // A missing or empty list is reported to the caller as a failure.
        if (permissionsJsonArray == null || permissionsJsonArray.size() == 0) {
            _failure(context, "1002", "权限获取失败");
            return;
        }
        // Copies into a plain array; JSONArray.getString turns each element into its string form,
        // so a numeric 5 becomes "5".
        String[] permissions = new String[permissionsJsonArray.size()];
        for (int i = 0; i < permissionsJsonArray.size(); i++) {
            permissions[i] = permissionsJsonArray.getString(i);
        }
        // Both texts fall back to built-in defaults when the caller omits them.
        String desc = inputParamsJson.getParamString("desc", "\u70b9\u6211\u8fbe\u9700\u8981\u83b7\u53d6\u60a8\u7684\u6743\u9650");
        String failTip = inputParamsJson.getParamString("failTip", "\u83b7\u53d6\u6743\u9650\u5931\u8d25");
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPermissions(permissions);
        permissionRequest.setFailTip(failTip);
        permissionRequest.setDesc(desc);
        // The reply is sent only from this callback, and a denial returns the same code and
        // message as empty input, so callers cannot tell the two apart by code.
        PermissionChecker2.checkAndRequest(context.getActivity(), permissionRequest, new PermissionCallback() {
            @Override
            public void onCheckResult(boolean success, PermissionRequest request) {
                if (success) {
                    // Nothing is ever added to resJson, so success carries whatever an empty
                    // JsonUtil builds.
                    _success(context, resJson.buildParamJSONObject());
                } else {
                    _failure(context, "1002", "权限获取失败");
                }
            }
        });
    }
}
