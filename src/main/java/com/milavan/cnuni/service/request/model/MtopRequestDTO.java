/*
 * Request object base type; its deprecated default method returns a new empty map.
 */
package com.milavan.cnuni.service.request.model;

import java.util.HashMap;
import java.util.Map;

/**
 * MtopRequest对象基类
 * <p>
 * 业务层MtopParam对象
 **/
public interface MtopRequestDTO {

    @Deprecated
    default Map<String, String> buildMtopParams() {
        return new HashMap<>(0);
    }

}
