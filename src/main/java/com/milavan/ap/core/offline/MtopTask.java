/*
 * Offline task that replays a stored Mtop call. The task record's JSON data is parsed once into
 * CommonMtopData (api, version, headers, data). doTask then sends the call, blocks its own thread
 * until the listener fires or the wait times out, and reports the result through the supplied
 * callback. getDes and getLabel derive display text from the same parsed parameters.
 */
package com.milavan.ap.core.offline;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.milavan.ap.core.mtop.MtopRequestService;
import com.milavan.ap.core.mtop.constant.MtopConstant;
import com.milavan.ap.core.mtop.model.MtopBizResultDTO;
import com.milavan.ap.core.mtop.model.MtopListenerOnFailResult;
import com.milavan.ap.core.mtop.model.MtopResponseDTO;
import com.milavan.ap.feature.impl.offline.db.Task;
import com.milavan.ap.feature.impl.offline.task.ITask;
import com.milavan.ap.feature.intf.common.ICallback;
import com.milavan.ap.feature.intf.offline.constants.ErrorConstants;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Mtop离线任务
 * Mtop Task
 * </p>
 */
public class MtopTask extends ITask {
    /**
     * Type key under which OfflineInitializer registers this class with the task manager.
     */
    public static final String TYPE = "Mtop";
    private CommonMtopData mtopData;

    @Override
    public void doTask(ICallback callback) {
        try {
            CommonMtopData params = getParams();
            if (params != null && !TextUtils.isEmpty(params.api)) {

                // A latch of one lets the worker thread wait for the asynchronous listener; each
                // listener branch counts it down once after reporting.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                MtopRequestService.callMTOPSerivce(params.api, params.version, new MtopRequestService.CommonListener<CommonMtopOutDo>() {
                    @Override
                    public void onFail(MtopListenerOnFailResult result) {
                        //特殊处理, needRetry为false,直接返回成功
                        MtopBizResultDTO errorData = result.errorData;
                        // A business error whose needRetry flag is explicitly false is passed to
                        // onSuccess with the failure result; a missing or true flag goes to
                        // onFailure with the error code and message.
                        if (errorData != null && errorData.getNeedRetry() != null && Boolean.FALSE.equals(result.errorData.getNeedRetry())) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result.errorCode, result.errorMessage, null);
                        }
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onSuccess(CommonMtopOutDo t) {
                        callback.onSuccess(t);
                        countDownLatch.countDown();
                    }
                }, params.data, params.headers, CommonMtopOutDo.class);
                // Waits up to the default Mtop timeout plus five seconds; on timeout the method
                // returns without calling the callback itself.
                countDownLatch.await(MtopConstant.DEFAULT_TIMEOUT + 5, TimeUnit.SECONDS);
            } else {
                // A missing record or empty api is reported as a params error and no request is
                // sent.
                ErrorConstants.Error error = ErrorConstants.Error.TASK_PARAMS_ERROR;
                callback.onFailure(error.errorCode, error.errorMsg, null);
            }
        } catch (Exception e) {
            // Any exception, including an interrupted wait, becomes a task-execute error carrying
            // the exception message.
            callback.onFailure(ErrorConstants.Error.TASK_EXECUTE_ERROR.errorCode, e.getMessage(), null);
        }
    }

    @Override
    public String getDes() {
        CommonMtopData params = getParams();
        if (params != null && params.api != null) {
            // Keeps the text after the last dot, e.g. "a.b.getOrder" gives "getOrder"; a name with
            // no dot is returned whole, since lastIndexOf yields -1.
            return params.api.substring(params.api.lastIndexOf(".") + 1);
        }
        return "普通Mtop任务";
    }

    @Override
    public String getLabel() {
        CommonMtopData params = getParams();
        // Uses the trackingNum entry of the request data when present, else the type string.
        if (params != null && params.data != null && params.data.get("trackingNum") != null) {
            return params.data.get("trackingNum");
        }
        return TYPE;
    }


    public CommonMtopData getParams() {

        // Parses taskModel.data only once; if the data is empty the result stays null and parsing
        // is tried again on the next call.
        if (mtopData == null) {
            Task taskModel = this.taskModel;
            if (taskModel != null && !TextUtils.isEmpty(taskModel.data)) {
                mtopData = JSON.parseObject(taskModel.data, CommonMtopData.class);
            }
        }
        return mtopData;
    }

    @Keep
    public static class CommonMtopData {
        public String api;
        public String version;
        public Map<String, String> headers;
        public Map<String, String> data;
    }

    /**
     * Response type handed to the Mtop service, with its payload left as a plain Object.
     */
    public static class CommonMtopOutDo extends MtopResponseDTO<Object> {

    }
}
