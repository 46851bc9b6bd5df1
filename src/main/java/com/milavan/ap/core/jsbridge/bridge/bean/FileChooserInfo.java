/*
 * Holds the bridge call of a pending file chooser so its answer can be sent later.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;

public class FileChooserInfo {
    public WvActionParam wvActionParam;
}
