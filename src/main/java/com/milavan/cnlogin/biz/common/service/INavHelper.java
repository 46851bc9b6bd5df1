/*
 * Navigation hook taking either a string parameter or a type with a reason.
 */
package com.milavan.cnlogin.biz.common.service;

import android.content.Context;

public interface INavHelper {

    void navTo(Context context, String param);

    void navTo(Context context, int type, String reason);

}
