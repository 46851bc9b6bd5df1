/*
 * Holds one mutable static debug flag, which starts as false.
 */
package com.milavan.cnuni.basic.debug;

public class CnUniDebugSwitch {

    /**
     * 是否直接展示 RequestLocationPermissionDialog
     */
    public static boolean isOpenLocationPermissionDialog = false;
}
