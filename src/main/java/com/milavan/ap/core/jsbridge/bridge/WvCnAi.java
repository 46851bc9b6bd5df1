/*
 * Bridges the page's image-analysis calls to the injected IAi service. similarity compares exactly
 * two image files, classify labels one file using defaulted threshold and count, and faceDetector
 * checks a list of files one after another. Each action parses the JSON params and answers from
 * IAi's callback, so the result reaches the page whenever that callback fires rather than when the
 * action method returns.
 */
package com.milavan.ap.core.jsbridge.bridge;

import android.graphics.Rect;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.ai.ClassifyCallback;
import com.milavan.ap.feature.intf.ai.FaceDetectorCallback;
import com.milavan.ap.feature.intf.ai.IAi;
import com.milavan.ap.feature.intf.ai.Result;
import com.milavan.ap.feature.intf.ai.SimilarityCallback;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.enums.ErrorCodeEnum;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WvCnAi extends BaseWVApiPlugin {

    public static final String MODULE = "CnAi";
    private static final String ACTION_SIMILARITY = "similarity";
    private static final String ACTION_FACE_DETECTOR = "faceDetector";
    private static final String ACTION_CLASSIFY = "classify";

    public static final String TAG = "WvCnAi";
    @Autowired(name = "/ap_feature_ai/ai")
    public IAi iAi;

    /**
     * Builds the entry for one path. On error, cost is 0, hasFace is false and errorMsg holds the
     * message; on success, errorMsg is null.
     */
    private JSONObject buildFaceDetectorResult(boolean success, long cost, boolean hasFace, String errorMsg, String path) {
        JSONObject object = new JSONObject();
        object.put("success", success);
        object.put("cost", cost);
        object.put("hasFace", hasFace);
        object.put("errorMsg", errorMsg);
        object.put("path", path);
        return object;
    }

    /**
     * Processes paths strictly in sequence by recursing from each callback with index + 1, so the
     * next file starts only after the previous one has reported. The shared results list grows in
     * path order and is sent once index reaches the size. For example, with two paths, index 0 and
     * index 1 each add an entry and index 2 sends both. An error on one path is recorded and does
     * not stop the rest.
     */
    private void doFaceDetector(WvActionParam wvActionParam, JSONArray paths, int index, List<JSONObject> results) {
        if (index >= paths.size()) {
            handlerSuccessResult(wvActionParam, results);
            return;
        }
        String path = paths.getString(index);
        File file = new File(path);
        iAi.faceDetector(file, new FaceDetectorCallback() {
            @Override
            public void onError(String message) {
                results.add(buildFaceDetectorResult(false, 0, false, message, path));
                doFaceDetector(wvActionParam, paths, index + 1, results);
            }

            @Override
            public void onResult(List<Rect> rect, long cost) {
                // A null or empty rect list counts as no face found.
                boolean hasFace = !CollectionUtils.isEmpty(rect);
                results.add(buildFaceDetectorResult(true, cost, hasFace, null, path));
                doFaceDetector(wvActionParam, paths, index + 1, results);
            }
        });
    }

    /**
     * Requires paths to hold exactly two entries, so a missing list, one path or three paths all
     * fail before IAi is called. The answer carries the similarity score and the cost that IAi
     * reports.
     */
    @WindVaneAction(nameList = ACTION_SIMILARITY)
    private void similarity(WvActionParam wvActionParam) {
        JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
        JSONArray paths = jsonObject.getJSONArray("paths");
        String[] imageList = paths == null ? null : paths.toArray(new String[0]);
        if (imageList == null || imageList.length != 2) {
            handlerFailedResult(wvActionParam, ErrorCodeEnum.AI_CHECK_FAILED.getValue(), "the number of paths is incorrect");
            return;
        }
        iAi.similarity(new File(imageList[0]), new File(imageList[1]), new SimilarityCallback() {

            @Override
            public void onError(String message) {
                handlerFailedResult(wvActionParam, ErrorCodeEnum.AI_CHECK_FAILED.getValue(), message);
            }

            @Override
            public void onResult(float similarity, long cost) {
                JSONObject result = new JSONObject();
                result.put("similarity", similarity);
                result.put("cost", cost);
                handlerSuccessResult(wvActionParam, result);
                result.toJSONString();
            }
        });
    }

    /**
     * Classifies one image file and sends back IAi's labels together with the cost.
     */
    @WindVaneAction(nameList = ACTION_CLASSIFY)
    public void classify(WvActionParam wvActionParam) {
        JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
        String path = jsonObject.getString("path");
        if (path == null) {
            handlerFailedResult(wvActionParam, ErrorCodeEnum.AI_CHECK_FAILED.getValue(), "the path is missing");
            return;
        }
        // A missing key yields 0 here, the same as an explicit 0, and either falls back to 0.3 and
        // 2. For example, {"path":"a.jpg","resultCount":5} classifies with threshold 0.3 and 5
        // results.
        float threshold = jsonObject.getFloatValue("threshold");
        int resultCount = jsonObject.getIntValue("resultCount");
        if (threshold == 0) {
            threshold = 0.3f;
        }
        if (resultCount == 0) {
            resultCount = 2;
        }
        iAi.classify(new File(path), threshold, resultCount, new ClassifyCallback() {

            @Override
            public void onError(String message) {
                handlerFailedResult(wvActionParam, ErrorCodeEnum.AI_CHECK_FAILED.getValue(), message);
            }

            @Override
            public void onResult(List<Result> labels, long cost) {
                JSONObject result = new JSONObject();
                result.put("labels", labels);
                result.put("cost", cost);
                handlerSuccessResult(wvActionParam, result);
                result.toJSONString();
            }
        });
    }

    /**
     * Without paths the page gets an empty list at once. Otherwise it gets one entry per path, in
     * order, once every file is done.
     */
    @WindVaneAction(printInterfaceLog = true, nameList = ACTION_FACE_DETECTOR)
    public void faceDetector(WvActionParam wvActionParam) {
        JSONObject jsonObject = JSON.parseObject(wvActionParam.params);
        JSONArray paths = jsonObject.getJSONArray("paths");
        List<JSONObject> results = new ArrayList<>();
        if (paths != null) {
            doFaceDetector(wvActionParam, paths, 0, results);
        } else {
            handlerSuccessResult(wvActionParam, results);
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}
