/*
 * Wraps the standard-namespace parcel MTOP APIs for this app as static methods: batch operation,
 * pre-check, parcel operation, access and regional SLS credential queries, plus delivery success
 * and failure reports. Most methods pass a request DTO to an AbstractMTOPClient call overload,
 * which converts it to a string map. The two delivery reports instead copy fields from a stored
 * TaskDo into a DoParcelOperationRequest, and getDoParcelOperationRequestParams wraps it in an
 * MtopParam with time headers and a timeout before sending. Every result comes back asynchronously
 * through the CommonListener the caller passes in.
 */
package com.milavan.cs.mtop.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.MtopRequestService;
import com.milavan.cnuni.service.request.MtopRequestService.CommonListener;
import com.milavan.cnuni.service.request.model.MtopParam;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.config.mtopprovider.LdsAppMtopDataProvider;
import com.milavan.cs.mtop.dto.GetAccessResponse;
import com.milavan.cs.mtop.dto.GetSLSAccessRequest;
import com.milavan.cs.mtop.dto.GetSLSAccessResponse;
import com.milavan.cs.mtop.request.BatchOperateParcelRequest;
import com.milavan.cs.mtop.request.DoParcelOperationRequest;
import com.milavan.cs.mtop.request.PreCheckParcelRequest;
import com.milavan.cs.mtop.response.BatchOperateParcelResponse;
import com.milavan.cs.mtop.response.DoParcelOperationResponse;
import com.milavan.cs.mtop.response.PreCheckParcelResponse;
import com.milavan.cs.task.service.ParcelTaskService;
import com.milavan.cs.utils.ParcelTaskUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StandardMtopClient extends AbstractMTOPClient {
    private static final String TAG = "StandardMtopClient";
    /**
     * Shared instance from getInstance; all members are static, so it holds no state.
     */
    public static final StandardMtopClient instance = new StandardMtopClient();
    // 实时运单操作
    private static final String API_DO_PARCEL_OPERATION = "mtop.milavan.export.lts.standard.doParcelOperation";
    private static final String API_DO_ROUTE_OPERATION = "mtop.milavan.export.lts.standard.doRouteOperation";
    private static final String API_PRE_CHECK_PARCEL_OPERATE = "mtop.milavan.export.lts.standard.preCheckParcelOperate";
    private static final String API_CANCEL_PRE_CHECK_PARCEL_OPERATE = "mtop.milavan.export.lts.standard.cancelCheckParcelOperate";
    private static final String API_PICKUP_PARCEL_OPERATE = "mtop.milavan.cnexport.local.lds.operate";
    private static final String API_GET_TASK_LIST = "mtop.milavan.export.lts.standard.queryTaskList";
    private static final String API_GET_ROUTE_LIST = "mtop.milavan.export.lts.standard.queryRouteList";
    private static final String API_GET_GLOBAL_OVERVIEW = "mtop.milavan.export.lts.standard.getGlobalOverview";
    private static final String API_GET_TASK_OVERVIEW = "mtop.milavan.export.lts.standard.getTaskOverview";
    private static final String API_GET_ACCESS = "mtop.milavan.export.lts.standard.getAccess";
    private static final String GET_REGION_SLS_CREDENTIAL = "mtop.milavan.export.lts.standard.getRegionSlsCredential";
    // task 相关接口
    private static final String API_PAGE_QUERY_TASKS = "mtop.milavan.export.lts.standard.pageQueryTasks";
    private static final String API_SWITCH_PARCEL_OPERATION = "mtop.milavan.export.lts.standard.switchParcelOperation";
    private static final String API_LIST_ALL_ABNORMAL_TYPES = "mtop.milavan.export.lts.standard.listAllAbnormalTypes";
    private static final String API_LIST_ABNORMAL_TYPES = "mtop.milavan.export.lts.standard.listAbnormalTypes";
    private static final String API_BATCH_OPERATE_PARCEL = "mtop.milavan.export.lts.standard.batchDoParcelOperation";

    /**
     * 批量揽收
     */
    public static void batchOperateParcel(BatchOperateParcelRequest requestDTO,
                                          CommonListener<BatchOperateParcelResponse> listener) {
        // The batch request goes through the DTO conversion in AbstractMTOPClient, with no extra
        // headers.
        call(API_BATCH_OPERATE_PARCEL,
                BatchOperateParcelResponse.class,
                requestDTO,
                listener);
    }

    public static void deliverySuccess(TaskDo task, CommonListener<DoParcelOperationResponse> listener) {
        // The stored proof-of-delivery photo path is turned into a remote URL by
        // ParcelTaskService.
        String signerUrl = ParcelTaskService.getInstance().getPhotoRemotePath(task.podRemotePath);

        Long signatureTime = task.deliveryTime;
        // A null deliveryTime falls back to the current epoch millis, so the report then carries
        // the time the request was built rather than the delivery time.
        long signTms = signatureTime == null ? new Date().getTime() : signatureTime;
        String taskSubType = task.taskSubType;
        // deliverySuccess passes true and deliveryFail passes false with the same sub-type, so the
        // operate type depends on both.
        String operateType = ParcelTaskUtils.getOperateType(taskSubType, true);
        // Logging the chosen operate type with the sub-type shows which mapping ParcelTaskUtils
        // applied.
        CLog.i(TAG, "deliverySuccess", "operateType=" + operateType + ",taskSubType=" + taskSubType);
        // 请求
        DoParcelOperationRequest doParcelOperationRequest = new DoParcelOperationRequest();
        // Copies the task's order, tracking, location, signer and receiver fields into the
        // request; the distribution type takes the task's order type.
        doParcelOperationRequest.setTaskCode(task.getTaskCode());
        doParcelOperationRequest.setOperateType(operateType);
        doParcelOperationRequest.setDistributionType(task.getOrderType());
        doParcelOperationRequest.setTrackingNum(task.getTrackingNumber());
        doParcelOperationRequest.setOperateTime(signTms);
        doParcelOperationRequest.setSignUrl(signerUrl);
        // The same photo URL fills both the sign URL and the signature URL.
        doParcelOperationRequest.setSignatureUrl(signerUrl);
        doParcelOperationRequest.setOperateLatitude(task.getDeliveryLatitude());
        doParcelOperationRequest.setOperateLongitude(task.getDeliveryLongitude());
        doParcelOperationRequest.setDeliveryPosition(task.getDeliveryPosition());
        doParcelOperationRequest.setSignerType(task.getSignerType());
        doParcelOperationRequest.setSignerDetail(task.getSignerDetail());
        doParcelOperationRequest.setReceiverId(task.getReceiverId());
        doParcelOperationRequest.setReceiverName(task.getReceiverName());
        doParcelOperationRequest.setReceiverIdType(task.getReceiverIdType());
        doParcelOperationRequest.setWaveCode(task.getWaveCode());
        doParcelOperationRequest.setAddressFeedback(task.getAddressFeedback());
        doParcelOperationRequest.setToAddressByCourierType(task.getToAddressByCourierType());
        doParcelOperationRequest.putFeature(task.getFeatureForReport(), false);

        MtopParam mtopParam = getDoParcelOperationRequestParams(doParcelOperationRequest, task);
        // Sent with the hand-built MtopParam rather than through call(), so the time headers and
        // timeout apply.
        MtopRequestService.callMTOPSerivce(listener, mtopParam, DoParcelOperationResponse.class);
    }


    public static void deliveryFail(TaskDo task, CommonListener<DoParcelOperationResponse> listener) {
        // The free-text detail wins when non-empty; a null or empty detail falls back to the
        // abnormal type's description, e.g. an empty detail with type description Closed gives
        // Closed.
        String description = !TextUtils.isEmpty(task.deliveryAbnormalDetail) ?
                task.deliveryAbnormalDetail : task.deliveryAbnormalTypeDesc;

        // On failure the photo is sent as the abnormal image, not as a signature, and the signer
        // and receiver fields are left unset.
        String signerUrl = ParcelTaskService.getInstance().getPhotoRemotePath(task.podRemotePath);
        Long deliveryTime = task.deliveryTime;
        // Same fallback as deliverySuccess: without a deliveryTime the current time is reported.
        long signTms = deliveryTime == null ? new Date().getTime() : deliveryTime;

        String taskSubType = task.taskSubType;
        String operateType = ParcelTaskUtils.getOperateType(taskSubType, false);
        CLog.i(TAG, "deliveryFail", "operateType=" + operateType + ",taskSubType=" + taskSubType);

        DoParcelOperationRequest doParcelOperationRequest = new DoParcelOperationRequest();
        doParcelOperationRequest.setTaskCode(task.getTaskCode());
        doParcelOperationRequest.setOperateType(operateType);
        doParcelOperationRequest.setDistributionType(task.getOrderType());
        doParcelOperationRequest.setTrackingNum(task.getTrackingNumber());
        doParcelOperationRequest.setOperateTime(signTms);
        doParcelOperationRequest.setOperateLatitude(task.getDeliveryLatitude());
        doParcelOperationRequest.setOperateLongitude(task.getDeliveryLongitude());
        doParcelOperationRequest.setAbnormalType(task.deliveryAbnormalType);
        doParcelOperationRequest.setAbnormalDetail(description);
        doParcelOperationRequest.setWaveCode(task.getWaveCode());
        doParcelOperationRequest.setAbnormalImageUrl(signerUrl);
        doParcelOperationRequest.putFeature(task.getFeatureForReport(), false);

        MtopParam mtopParam = getDoParcelOperationRequestParams(doParcelOperationRequest, task);
        MtopRequestService.callMTOPSerivce(listener, mtopParam, DoParcelOperationResponse.class);
    }

    /**
     * Builds the request for both delivery reports: the fixed doParcelOperation API, the request
     * object converted to a map by MtopParam, headers and a timeout of 5000.
     */
    private static MtopParam getDoParcelOperationRequestParams(@NonNull DoParcelOperationRequest request, @NonNull TaskDo task) {
        Map<String, String> header = new HashMap<>();
        // The header map starts empty and is filled with time entries from the task's
        // deliveryTimeCalibration, which the DTO-based call() overload does not send.
        LdsAppMtopDataProvider.fillTimeToHeaders(header, task.deliveryTimeCalibration);
        return MtopParam.builder()
                .api(StandardMtopClient.API_DO_PARCEL_OPERATION)
                .headersMap(header)
                .data(MtopParam.convertObjectToMap(request))
                .timeout(5000)
                .build();
    }

    // 通过 taskCode 和 operateBizId 查询是否为 preCheck 状态
    public static void preCheckParcelOperate(PreCheckParcelRequest requestDTO,
                                             CommonListener<PreCheckParcelResponse> listener) {
        call(API_PRE_CHECK_PARCEL_OPERATE,
                PreCheckParcelResponse.class,
                requestDTO,
                listener);
    }

    // 执行揽收操作
    public static void doParcelOperation(DoParcelOperationRequest requestDTO,
                                         CommonListener<DoParcelOperationResponse> listener) {
        // Unlike the delivery reports, this sends the caller's request through call(), without the
        // time headers or the 5000 timeout set above.
        call(API_DO_PARCEL_OPERATION,
                DoParcelOperationResponse.class,
                requestDTO,
                listener);
    }

    public static void getAccess(CommonListener<GetAccessResponse> listener) {
        // No request data is sent, only the API name.
        call(API_GET_ACCESS, GetAccessResponse.class,
                listener);
    }

    public static final StandardMtopClient getInstance() {
        return instance;
    }

    public static void getSLSAccess(GetSLSAccessRequest requestDto,
                                    CommonListener<GetSLSAccessResponse> listener) {
        // The request DTO is converted by AbstractMTOPClient and posted to the region SLS
        // credential API.
        call(GET_REGION_SLS_CREDENTIAL,
                GetSLSAccessResponse.class,
                requestDto, listener);
    }
}
