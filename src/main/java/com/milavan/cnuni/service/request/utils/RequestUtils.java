/*
 * Request helpers: one reads the first value of a named header from an MTOP response, giving an
 * empty string when the response, its header map or the header is absent; the other builds request
 * ids.
 */
package com.milavan.cnuni.service.request.utils;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import mtopsdk.mtop.domain.MtopResponse;

public class RequestUtils {

    /**
     * 获取依赖的header信息里的属性值
     *
     * @param mtopResponse response
     * @param header       header
     * @return String
     */
    public static String getHeaderFields(MtopResponse mtopResponse, String header) {
        if (mtopResponse == null || mtopResponse.getHeaderFields() == null) {
            return "";
        }
        List<String> list = mtopResponse.getHeaderFields().get(header);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return "";
    }

    public static String getRequestId(boolean isThirdStation){
        // 末位标识请求类型：true为2，false为1
        String idType ;
        if(isThirdStation){
            idType = "2";
        } else{
            idType = "1";
        }
        String requestId = UUID.randomUUID().toString();
        int sequence = new Random().nextInt(1000);
        // The id is the UUID string, then an unpadded random number from 0 to 999, then the type
        // digit. For example, sequence 42 for a third station appends "422", so ids are 38 to 40
        // characters long.
        return requestId+sequence+idType;
    }
}
