/*
 * Logs every mtop call through a response filter. init finds each live Mtop instance by reflecting
 * on Mtop's static instanceMap and adds this filter to its filter manager, one time per instance.
 * After each call doAfter hands the context to a thread pool, where sls builds a flat map of API
 * name, method, trace id, protocol, desensitized request and response bodies, timing and success
 * or error counts, then passes it to iTrack.sls. Instances created after init are not covered
 * until init runs again.
 */
package com.milavan.ap.core.mtop;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.feature.intf.track.ITrack;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.apache.commons.collections4.CollectionUtils;

import app.util.DefaultFilterManager;
import app.util.FilterManager;
import app.util.MoneArgsProvider;
import app.util.MtopContext;
import app.util.MtopFilter;
import app.util.RequestMeta;

public class MtopLog implements MtopFilter {

    private static final String TAG = "Mtop_Log";


    @Autowired(name = "/ap_feature_common/track")
    public ITrack iTrack;


    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile MtopLog instance = null;

    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Records each Mtop already given this filter so repeated init calls never add it twice; only
     * read and written inside the synchronized addFilter.
     */
    private Set<Mtop> mAddedMtopFilters = new LinkedHashSet<>();

    private MtopLog() {
        // Fills iTrack through the generated injector; sls calls iTrack, so this must happen
        // before any request is logged.
        ARouter.getInstance().inject(this);
        // Five threads run sls; only submit is used, so nothing is actually scheduled.
        mScheduledExecutorService = Executors.newScheduledThreadPool(5);
    }

    public static MtopLog getInstance() {
        if (instance == null) {
            synchronized (MtopLog.class) {
                if (instance == null) {
                    instance = new MtopLog();
                }
            }
        }
        return instance;
    }

    /**
     * First value of the "x-protocol" response header, or an empty string when the response, its
     * headers or that header are missing.
     */
    private String getProtocol(MtopResponse mtopResponse) {
        String protocol = "";
        if (null != mtopResponse && mtopResponse.getHeaderFields() != null) {
            List<String> protocolList = mtopResponse.getHeaderFields().get("x-protocol");
            if (!CollectionUtils.isEmpty(protocolList)) {
                protocol = protocolList.get(0);
            }
        }
        return protocol;
    }

    /**
     * Tries three spellings of the trace-id header in turn; the first non-empty list supplies its
     * first value, otherwise the result is an empty string.
     */
    private String getTraceId(MtopResponse mtopResponse) {
        String traceId = "";
        if (null != mtopResponse && null != mtopResponse.getHeaderFields()) {
            Map<String, List<String>> headerMap = mtopResponse.getHeaderFields();
            List<String> traceIdList = headerMap.get("EagleEye-TraceId");
            if (CollectionUtils.isEmpty(traceIdList)) {
                traceIdList = headerMap.get("eagleeye-traceid");
            }

            if (CollectionUtils.isEmpty(traceIdList)) {
                traceIdList = headerMap.get("Eagleeye-Traceid");
            }

            if (!CollectionUtils.isEmpty(traceIdList)) {
                traceId = traceIdList.get(0);
            }
        }
        return traceId;
    }

    private static boolean isMtopValid(Mtop mtop) {
        return mtop != null && mtop.getMtopConfig() != null;
    }

    /**
     * Returns false for an instance already handled or one without a config. A missing filter
     * manager is replaced by a new default one stored back on the config, so the filter has a
     * chain to join.
     */
    private synchronized boolean addFilter(Mtop mtop) {
        if (mAddedMtopFilters.contains(mtop)) {
            return false;
        }
        if (!isMtopValid(mtop)) {
            return false;
        }

        FilterManager filterManager = mtop.getMtopConfig().filterManager;
        if (filterManager == null) {
            filterManager = new DefaultFilterManager() {
            };
            mtop.getMtopConfig().filterManager = filterManager;
        }
        addFilter(filterManager);
        mAddedMtopFilters.add(mtop);
        return true;
    }


    /**
     * Reads Mtop's private static "instanceMap" field; any failure yields null, which init treats
     * as having nothing to register.
     */
    private static Map<String, Mtop> reflectMtopInstanceMap() {
        Map<String, Mtop> mtopInstanceMap = null;
        try {
            Field instanceField = Mtop.class.getDeclaredField("instanceMap");
            instanceField.setAccessible(true);
            mtopInstanceMap = (Map<String, Mtop>) instanceField.get(null);
        } catch (Throwable e) {
        }
        return mtopInstanceMap;
    }


    /**
     * Runs on a pool thread. Every exception is swallowed, so a failing log entry is dropped
     * without reaching the request.
     */
    private void sls(MtopContext mtopContext) {
        if (mtopContext == null) {
            return;
        }
        try {

            MtopRequest mtopRequest = mtopContext.mtopRequest; // mtop 请求
            RequestMeta requestMeta = mtopContext.requestMeta; // 真实的请求
            MtopResponse mtopResponse = mtopContext.mtopResponse; // mtop请求的结果


            String apiAndVersion = "";
            String requestData = "";
            String apiName = "";
            if (mtopRequest != null) {
                apiName = mtopRequest.getApiName();
                // The logged "apiName" holds only the API name; no version is appended.
                apiAndVersion = apiName;
                // May be an empty string for a blacklisted API or a body that is not JSON.
                requestData = Desensitize.getInstance().desensitize(apiName, mtopRequest.getData());
            }


            String method = "";
            if (requestMeta != null) {
                method = requestMeta.method;
            }


            String costTime = "";
            String responseData = "";
            boolean success = false; // 请求是否成功
            String errorCode = "";
            String errorMsg = "";
            if (mtopResponse != null) {
                if (mtopResponse.getBytedata() != null) {
                    responseData = new String(mtopResponse.getBytedata(), StandardCharsets.UTF_8);
                    // Response bytes are decoded as UTF-8 and filtered under the request's API
                    // name; with no request that name is "", which no blacklist entry matches.
                    responseData = Desensitize.getInstance().desensitize(apiName, responseData);
                }
                if (mtopResponse.getMtopStat() != null) {
                    costTime = String.valueOf(mtopResponse.getMtopStat().totalTime);
                }
                // With no response, success stays false and the entry counts as an error with
                // empty code and message.
                success = mtopResponse.isApiSuccess();
                if (!success) {
                    errorCode = mtopResponse.getRetCode();
                    errorMsg = mtopResponse.getRetMsg();
                }
            }

            Map<String, String> map = new HashMap<>();
            map.put("eventName", "network");
            map.put("apiName", apiAndVersion);
            map.put("traceId", getTraceId(mtopResponse));
            map.put("protocol", getProtocol(mtopResponse));
            map.put("method", method);
            map.put("requestData", requestData);
            map.put("responseData", responseData);
            map.put("costTime", costTime);
            // Exactly one of successCnt or errorCnt is set to "1", so the counts can be summed per
            // API.
            if (success){
                map.put("successCnt", "1");
            }else {
                map.put("errorCnt", "1");
                map.put("errCode", errorCode);
                map.put("errMsg", errorMsg);
            }


            // Extra fields are added as one JSON string, and only when the provider returns a map.
            Map<String, String> extraArgs = MoneArgsProvider.INSTANCE.getMoneArgs(mtopResponse);
            if (extraArgs != null) {
                map.put("mone_args", JSON.toJSONString(extraArgs));
            }
            // Throws if injection left iTrack null; the catch below drops that entry.
            iTrack.sls("network", map);
        } catch (Exception e) {

        }
    }


    @Override
    public String getName() {
        // Name this filter is registered under in a filter manager.
        return TAG;
    }

    @Override
    public String doAfter(MtopContext mtopContext) {
        // The context is read later on another thread, after the filter chain has moved on.
        mScheduledExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                sls(mtopContext);
            }
        });


        // Always lets the chain continue; logging never blocks or stops the response.
        return "CONTINUE";
    }

    /**
     * 初始化网络拦截器
     */
    public void init() {
        // Must run after the Mtop instances exist; an empty or unreadable map leaves the filter
        // unregistered.
        Map<String, Mtop> mtopInstanceMap = reflectMtopInstanceMap();
        if (mtopInstanceMap == null || mtopInstanceMap.size() == 0) {
            return;
        }
        for (Map.Entry<String, Mtop> entry : mtopInstanceMap.entrySet()) {
            this.addFilter(entry.getValue());
        }
    }

    /**
     * Adds this object as an after-filter, so doAfter runs once each response is ready.
     */
    private void addFilter(FilterManager filterManager) {
        if (filterManager != null) {
            filterManager.addAfter(this);
        }
    }
}
