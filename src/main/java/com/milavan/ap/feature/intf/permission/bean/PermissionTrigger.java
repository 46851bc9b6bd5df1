/*
 * One permission to request, with its explanation and failure texts; result holds the
 * per-permission outcome and starts false.
 */
package com.milavan.ap.feature.intf.permission.bean;

import androidx.annotation.Keep;

@Keep
public class PermissionTrigger {

    public String permission;
    public String desc;
    public boolean showMissingDialog = true;// 是否显示缺权限弹窗
    public String failTip;
    public String failDes;

    // 授权结果标记
    public boolean result = false;

    public PermissionTrigger() {
    }

    public PermissionTrigger(String permission, String desc) {
        this.permission = permission;
        this.desc = desc;
    }
}
