/*
 * Supplies a fallback error code and message for RPC responses that lack them.
 */
package com.milavan.cnlogin.biz.login.presenter;

import android.text.TextUtils;

import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;

public class LoginRpcHelper {
    public static int getErrorCode(RpcResponse rpcResponse) {
        // Code 0 counts as missing. A null response or code 0 gives 1100, while code 14076 is
        // returned unchanged.
        if (rpcResponse == null || rpcResponse.code == 0){
            return 1100;
        }
        return rpcResponse.code;
    }

    public static String getErrorMsg(RpcResponse rpcResponse) {
        if (rpcResponse == null || TextUtils.isEmpty(rpcResponse.message)) {
            return ResourceUtil.getString(R.string.cnUserBase_network_error);
        }
        return rpcResponse.message;
    }
}
