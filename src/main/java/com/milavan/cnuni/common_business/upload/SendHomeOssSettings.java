/*
 * Serializable holder of storage settings, with public fields and no logic.
 */
package com.milavan.cnuni.common_business.upload;

import java.io.Serializable;

public class SendHomeOssSettings implements Serializable {

    public String endpoint;
    public String bucket;
    public String folder;
    public String regionId;
}
