/*
 * Request parameter contract whose deprecated default returns a new empty map on each call.
 */
package com.milavan.ap.core.mtop.model;

import java.util.HashMap;
import java.util.Map;

public interface MtopRequestDTO {

    /**
     * 必须返回非null的Map对象
     */
    @Deprecated
    default Map<String, String> buildMtopParams(){
        return new HashMap<String, String>(0);
    }

}
