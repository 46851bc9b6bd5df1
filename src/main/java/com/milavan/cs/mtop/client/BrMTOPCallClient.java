/*
 * Exposes four br-namespace MTOP APIs as static methods that pair a fixed API name with its
 * response class and forward to the AbstractMTOPClient call overloads; results arrive
 * asynchronously through the supplied CommonListener.
 */
package com.milavan.cs.mtop.client;

import com.milavan.cnuni.service.request.MtopRequestService.CommonListener;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cs.mtop.request.DoOperationRequestDTO;
import com.milavan.cs.mtop.request.ListStopTaskRequestDTO;
import com.milavan.cs.mtop.response.DoOperationResultDTO;
import com.milavan.cs.mtop.response.DoPreOperationResultDTO;
import com.milavan.cs.mtop.response.ListStopTaskResultDTO;
import com.milavan.cs.mtop.response.QueryGlobalConstantInfoResultDTO;

public class BrMTOPCallClient extends AbstractMTOPClient {

    /**
     * Shared instance returned by getInstance; every member here is static, so it carries no
     * state.
     */
    public static final BrMTOPCallClient instance = new BrMTOPCallClient();
    public static final String URL_MTOP_DO_OPERATION = "mtop.milavan.export.lts.br.doOperation";
    public static final String URL_MTOP_DO_PRE_OPERATION = "mtop.milavan.export.lts.br.doPreOperation";
    public static final String URL_MTOP_QUERY_TASK_GROUP_LIST = "mtop.milavan.export.lts.br.queryTaskGroupList";
    public static final String URL_MTOP_QUERY_GLOBAL_CONSTANT_INFO = "mtop.milavan.export.lts.br.queryGlobalConstantInfo";

    public static void doOperation(DoOperationRequestDTO requestDto,
                                   CommonListener<DoOperationResultDTO> listener) {
        call(URL_MTOP_DO_OPERATION, DoOperationResultDTO.class,
                requestDto, listener);
    }

    public static void doPreOperation(MtopParam mtopParam,
                                      CommonListener<DoPreOperationResultDTO> listener) {
        // Overwrites the api on the caller's MtopParam before sending, so any api set earlier is
        // lost and the same object afterwards names doPreOperation.
        mtopParam.setApi(URL_MTOP_DO_PRE_OPERATION);
        call(DoPreOperationResultDTO.class,
                mtopParam,
                listener);
    }

    public static void listStopTasks(ListStopTaskRequestDTO requestDto,
                                     CommonListener<ListStopTaskResultDTO> listener) {

        // listStopTasks posts to the queryTaskGroupList API, sending the DTO through the
        // annotation-or-buildMtopParams conversion.
        call(URL_MTOP_QUERY_TASK_GROUP_LIST, ListStopTaskResultDTO.class,
                requestDto, listener);
    }

    public static void queryGlobalConstantInfo(CommonListener<QueryGlobalConstantInfoResultDTO> listener) {
        // Takes no request data, so it uses the overload that sends only the API name.
        call(URL_MTOP_QUERY_GLOBAL_CONSTANT_INFO, QueryGlobalConstantInfoResultDTO.class, listener);
    }

    public static final BrMTOPCallClient getInstance() {
        return instance;
    }

}
