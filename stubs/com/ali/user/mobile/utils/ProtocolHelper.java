// Stand-in for the sign-in SDK's protocol text helper (com.ali.user.mobile.utils.ProtocolHelper):
// hands on to the app's own login module (com.milavan.cnlogin.biz.common.util.ProtocolHelper), which
// renders the title with a link for each protocol item. The page name and spm were for tracking only.
package com.ali.user.mobile.utils;

import android.app.Activity;
import android.widget.TextView;

import com.ali.user.mobile.register.ProtocolModel;

public class ProtocolHelper {
    public static void generateProtocol(ProtocolModel model, Activity activity, TextView textView, String pageName,
                                        String pageSpm, boolean setUserLine) {
        com.milavan.cnlogin.biz.common.util.ProtocolHelper.generateProtocol(model, textView, setUserLine);
    }

    public static void generateProtocol(ProtocolModel model, Activity activity, TextView textView, String pageName,
                                        boolean setUserLine) {
        com.milavan.cnlogin.biz.common.util.ProtocolHelper.generateProtocol(model, textView, setUserLine);
    }
}
