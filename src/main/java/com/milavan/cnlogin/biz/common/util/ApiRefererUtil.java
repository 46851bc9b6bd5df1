/*
 * Builds an API referer from the session's event trace, falling back to a JSON-serialized
 * SESSION_INVALID refer when the trace is empty, and to an empty string if anything throws.
 */
package com.milavan.cnlogin.biz.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.service.session.login4android.session.SessionManager;
import com.milavan.cnlogin.base.utils.tools.TraceUtil;

public class ApiRefererUtil {

    public static  String generateApiReferer(){
        String referer = "";
        try{
            referer = SessionManager.getInstance().getEventTrace();
            if(TextUtils.isEmpty(referer)){
                referer = JSON.toJSONString(new TraceUtil.Refer("SESSION_INVALID"));
            }
        }catch(Exception e){
            e.printStackTrace();
            referer = "";
        }
        return referer;
    }

}
