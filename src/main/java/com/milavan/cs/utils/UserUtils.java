/*
 * Reads the courier id from the login service and keeps the last seen id in shared preferences
 * under "COURIER_ID". When the current id differs from the stored one, the stored value is updated
 * and a UserChangeEvent is posted, so calling getCourierId is also how user switches get noticed.
 * The literal text "null" is treated as empty in both places.
 */
package com.milavan.cs.utils;

import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.cs.model.event.UserChangeEvent;
import com.milavan.cs.sp.SharedPreferenceUtils;

import tb.EventBusHelper;

/**
 * 获取当前用户的一些信息
 *
 */

public class UserUtils {

    private static final String TAG = "UserUtils";
    /**
     * 获取当前用户的courierId
     *
     * @return 用户id
     */
    public static String getCourierId() {
        String origUserId = SharedPreferenceUtils.getInstance().getString("COURIER_ID", "");
        // A stored literal "null" is deleted so it is never compared as a real id.
        if ("null".equals(origUserId)) {
            SharedPreferenceUtils.getInstance().deleteKey("COURIER_ID");
            origUserId = "";
        }
        String currentUserId = CNUniLoginService.getEmployeeId();
        if("null".equals(currentUserId)) {
            currentUserId = "";
        }
        // E.g. stored "" and current "42" post an event with origUserId "" and store "42"; the
        // next call with "42" posts nothing.
        if (!TextUtils.isEmpty(currentUserId) && !TextUtils.equals(currentUserId, origUserId)) {
            //user id 有值且不同时，发送事件
            CLog.w(TAG, "getCourierId", "user id 改变准备发送事件. userId=" + currentUserId + ",origUserId=" + origUserId);
            SharedPreferenceUtils.getInstance().putString("COURIER_ID", currentUserId);
            UserChangeEvent event = UserChangeEvent.builder()
                    .currentUserId(currentUserId)
                    .origUserId(origUserId)
                    .build();
            EventBusHelper.getInstance().post(event);//发送用户改变事件
        } else if (TextUtils.isEmpty(currentUserId)) {
            CLog.e(TAG, "getCourierId", "user==null or userId is empty");
            return origUserId;
        }
        CLog.i(TAG, "getCourierId", "getUserId: " + currentUserId);
        return currentUserId;
    }

}
