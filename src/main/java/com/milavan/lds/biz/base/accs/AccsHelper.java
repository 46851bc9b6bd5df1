/*
 * Binds or unbinds this device's push alias through the agoo registration library: a non-null id
 * is registered as its decimal string, and null removes the alias.
 */
package com.milavan.lds.biz.base.accs;

import android.content.Context;

import com.taobao.agoo.ICallback;
import com.taobao.agoo.TaobaoRegister;

public class AccsHelper {

    private static final String       TAG                             = "AccsHelper";

    /**
     * 设置声明agoo设备标识，传 null 时移除
     */
    public static void setAgooAlias(Context context, Long leId) {
        try {
            ICallback cb = new ICallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            };
            // A null id takes the remove path; otherwise, for example, id 1024 is registered as
            // the alias "1024" via Long.toString.
            if (leId == null) {
                TaobaoRegister.removeAlias(context, cb);
            } else {
                TaobaoRegister.setAlias(context, leId.toString(), cb);
            }
        } catch (Exception ex) {

        }
    }
}
