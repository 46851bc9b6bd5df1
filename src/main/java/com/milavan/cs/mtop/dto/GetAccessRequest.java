/*
 * Request parameters for fetching access credentials, with an optional lifetime in seconds.
 */
package com.milavan.cs.mtop.dto;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class GetAccessRequest implements MtopRequestDTO {
    private Long durationSeconds;

    @Override
    public Map<String, String> buildMtopParams() {
        // With no duration, null is returned, not an empty map.
        if (durationSeconds == null) {
            return null;
        } else {
            Map<String, String> params = new HashMap<>(1);
            // Converts the Long to decimal text, e.g. 3600 becomes "3600".
            params.put("durationSeconds", "" + durationSeconds);
            return params;
        }
    }
}
