package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnPrivacyAndServiceUrl implements Serializable {
    private String privacyUrl;
    private String serviceUrl;
    private String privacyVersion;
    private String serviceVersion;
}
