/*
 * Carries the optional save path and file suffix for the signature page.
 */
package com.milavan.cnuni.service.bridge.signature;

public class SignatureRequest {
    public String signaturePath;
    public String signatureSuffix;

    public SignatureRequest() {
    }
}
