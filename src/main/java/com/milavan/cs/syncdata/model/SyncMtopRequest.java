/*
 * Pairs an MTOP request parameter set with extra JSON data; MtopOutDo is a response type whose
 * payload is an untyped Object.
 */
package com.milavan.cs.syncdata.model;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cnuni.service.request.model.MtopResponseDTO;

public class SyncMtopRequest {

    public MtopParam mtopParam;
    public JSONObject extData;

    public static class MtopOutDo extends MtopResponseDTO<Object>{

    }
}
