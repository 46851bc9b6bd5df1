package com.milavan.cnlogin.biz.common.util;

import android.content.Context;
import android.content.Intent;

/** Opens other apps' screens. */
public class IntentUtil {
    /** Opens the messaging app's list, where a link sent by SMS can be read. */
    public static void goSmsList(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
