/*
 * Request for a file chooser: which file kind to allow and whether more than one file may be
 * picked.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

@Keep
public class FileChooserRequest {
    public static enum FileTypeEnum {
        IMAGE,
        ALL
    }

    public FileTypeEnum fileType;
    public Boolean enableMultiple;


}
