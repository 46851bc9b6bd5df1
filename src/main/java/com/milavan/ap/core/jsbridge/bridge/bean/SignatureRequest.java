/*
 * Request naming where a signature image is stored and a suffix for it.
 */
package com.milavan.ap.core.jsbridge.bridge.bean;

import androidx.annotation.Keep;

@Keep
public class SignatureRequest {
    public String signaturePath;

    public String signatureSuffix;
}
