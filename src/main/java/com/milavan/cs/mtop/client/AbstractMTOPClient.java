/*
 * Base for the MTOP client classes, offering three static call forms that hand off to
 * MtopRequestService: API name with no data, API name with a request DTO turned into a string map,
 * or a fully built MtopParam.
 */
package com.milavan.cs.mtop.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.MtopRequestService.CommonListener;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cnuni.service.request.model.MtopRequestDTO;
import com.milavan.cnuni.service.request.model.MtopRequestDesc;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class AbstractMTOPClient
        implements MTOPClient {

    public static <R extends BaseOutDo> void call(String api,
                                                  Class<R> responseClass,
                                                  CommonListener<R> listener) {
        MtopRequestService
                .callMTOPSerivce(api,
                        listener,
                        responseClass);

    }

    public static <T extends MtopRequestDTO, R extends BaseOutDo>
    void call(String api, Class<R> responseClass, T dto,
              CommonListener<R> listener) {

        Map<String, String> param;
        MtopRequestDesc mtopRequestDesc = dto.getClass().getAnnotation(MtopRequestDesc.class);
        // A DTO class annotated with MtopRequestDesc whose requestDataVersion is above 0 is
        // serialised to JSON by fastjson and read back as a string map; version 0 or no annotation
        // falls back to the DTO's own buildMtopParams.
        if (mtopRequestDesc != null && mtopRequestDesc.requestDataVersion() > 0) {
            param = JSON.parseObject(JSON.toJSONString(dto), new TypeReference<Map<String, String>>(){});
        } else {
            param = dto.buildMtopParams();
        }
        MtopRequestService
                .callMTOPSerivce(api,
                        listener,
                        param,
                        responseClass);
    }

    public static <T extends MtopRequestDTO, R extends BaseOutDo>
    void call(Class<R> responseClass, MtopParam mtopParam,
              CommonListener<R> listener) {
        // Here the API name, data and any headers come from mtopParam itself, so the caller must
        // set its api first.
        MtopRequestService.callMTOPSerivce(listener, mtopParam, responseClass);
    }
}
