/*
 * Photo request: where to store the file, whether to turn it to portrait, and a tag for its name.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

@Keep
public class TakePhotoRequest {
    public String storagePath;
    public Boolean portrait;
    public String fileNameTag;
}
