/*
 * Serializable record for one requested permission: its name, explanation text, fatal flag, last
 * grant result and fatal-denial text.
 */
package com.milavan.cnuni.ui.permission;

import java.io.Serializable;

public class BeanPermission implements Serializable {
    public String permission;
    public String permissionExplain;
    public boolean isFatal;
    public int grantResult;
    public String fatalDesc;
}
