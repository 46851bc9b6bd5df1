/*
 * Describes one requested permission: its name, explanation, whether it is fatal and why, and the
 * last recorded grant result, which the checking code overwrites.
 */
package com.milavan.cnuni.ui.toolkit.permission.improve;

import java.io.Serializable;

public class BeanPermission implements Serializable {
    /**
     * 权限
     */
    public String permission;

    /**
     * 权限说明
     */
    public String permissionExplain;

    /**
     * 是否为核心权限
     */
    public boolean isFatal;

    public String fatalDesc;

    /**
     * 授权回执状态,{@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     */
    public int grantResult;

}
