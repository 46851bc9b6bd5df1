// Stand-in for the mtop gateway SDK: builds and runs one call. Nothing leaves the machine: the answer is
// the instance's local answer for the API (MtopSetting group "RESPONSE"), else the API's local answer made
// from the call (MtopSetting.setLocalAnswer), else a network error that
// carries the request's api and version.
package mtopsdk.mtop.intf;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.util.ErrorConstant;
import mtopsdk.mtop.util.MtopStatistics;

public class MtopBuilder {
    private static final AtomicInteger SEQ = new AtomicInteger();

    public MtopRequest request;
    public Mtop mtopInstance;
    public MtopListener listener;
    protected Object requestContext;
    protected Handler handler;
    protected String ttid;
    protected final Map<String, String> requestHeaders = new HashMap<>();
    protected MethodEnum method = MethodEnum.GET;
    protected ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    protected JsonTypeEnum jsonType;
    protected int connTimeout;
    protected int socketTimeout;
    protected String customDomain;
    protected String userInfo;
    protected String reqUserId;
    protected int wuaFlag = -1;
    protected int retryTimes;
    protected final String seqNo = "MTOP" + SEQ.incrementAndGet();
    protected volatile boolean canceled;

    public MtopBuilder(Mtop mtop, IMTOPDataObject dataObject, String ttid) {
        this(mtop, convert(dataObject), ttid);
    }

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtopInstance = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    /** Reads API_NAME, VERSION, NEED_ECODE and NEED_SESSION of a request object; its other fields are the data. */
    public static MtopRequest convert(Object dataObject) {
        if (dataObject instanceof MtopRequest) {
            return (MtopRequest) dataObject;
        }
        MtopRequest request = new MtopRequest();
        if (dataObject == null) {
            return request;
        }
        Map<String, String> data = new LinkedHashMap<>();
        for (Class<?> c = dataObject.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) continue;
                String name = field.getName();
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(Modifier.isStatic(field.getModifiers()) ? null : dataObject);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if ("API_NAME".equals(name)) {
                    request.setApiName(value == null ? null : value.toString());
                } else if ("VERSION".equals(name)) {
                    request.setVersion(value == null ? null : value.toString());
                } else if ("NEED_ECODE".equals(name)) {
                    request.setNeedEcode(Boolean.TRUE.equals(value));
                } else if ("NEED_SESSION".equals(name)) {
                    request.setNeedSession(Boolean.TRUE.equals(value));
                } else if (!Modifier.isStatic(field.getModifiers()) && value != null && !data.containsKey(name)) {
                    boolean plain = value instanceof CharSequence || value instanceof Number
                            || value instanceof Boolean || value instanceof Character || value instanceof Enum;
                    data.put(name, plain ? value.toString() : JSON.toJSONString(value));
                }
            }
        }
        request.dataParams = data;
        request.setData(JSON.toJSONString(data));
        return request;
    }

    public MtopBuilder addListener(MtopListener listener) { this.listener = listener; return this; }
    public MtopBuilder reqContext(Object requestContext) { this.requestContext = requestContext; return this; }
    public MtopBuilder handler(Handler handler) { this.handler = handler; return this; }
    public MtopBuilder headers(Map<String, String> headers) { if (headers != null) requestHeaders.putAll(headers); return this; }
    public MtopBuilder reqMethod(MethodEnum method) { if (method != null) this.method = method; return this; }
    public MtopBuilder protocol(ProtocolEnum protocol) { if (protocol != null) this.protocol = protocol; return this; }
    public MtopBuilder setJsonType(JsonTypeEnum jsonType) { this.jsonType = jsonType; return this; }
    public MtopBuilder setConnectionTimeoutMilliSecond(int timeout) { this.connTimeout = timeout; return this; }
    public MtopBuilder setSocketTimeoutMilliSecond(int timeout) { this.socketTimeout = timeout; return this; }
    public MtopBuilder setCustomDomain(String domain) { this.customDomain = domain; return this; }
    public MtopBuilder setCustomDomain(String online, String pre, String daily) { this.customDomain = online; return this; }
    public MtopBuilder setUserInfo(String userInfo) { this.userInfo = userInfo; return this; }
    public MtopBuilder setReqUserId(String reqUserId) { this.reqUserId = reqUserId; return this; }
    public MtopBuilder useWua(int wuaFlag) { this.wuaFlag = wuaFlag; return this; }
    public MtopBuilder retryTime(int retryTimes) { this.retryTimes = retryTimes; return this; }
    public MtopBuilder ttid(String ttid) { this.ttid = ttid; return this; }

    public Map<String, String> getRequestHeaders() { return requestHeaders; }
    public Object getReqContext() { return requestContext; }
    public String getSeqNo() { return seqNo; }

    /** Answers the call here, from what it carries and the instance's local answers. */
    public MtopResponse syncRequest() {
        MtopStatistics stat = new MtopStatistics();
        stat.startTime = System.currentTimeMillis();
        stat.seqNo = seqNo;
        MtopResponse response;
        if (request == null || !request.isLegalRequest()) {
            response = new MtopResponse(ErrorConstant.ERRCODE_ILLEGAL_REQUEST, "MTOPSDK请求参数错误");
            if (request != null) {
                response.setApi(request.getApiName());
                response.setV(request.getVersion());
            }
        } else {
            MtopConfig config = mtopInstance == null ? null : mtopInstance.getMtopConfig();
            String local = config == null ? null : config.localResponses.get(request.getApiName());
            if (local == null) local = MtopSetting.localAnswer(request);
            if (local != null) {
                response = new MtopResponse();
                response.setResponseCode(200);
                response.setBytedata(local.getBytes(StandardCharsets.UTF_8));
                response.parseJsonByte();
                if (response.getApi() == null) response.setApi(request.getApiName());
                if (response.getV() == null) response.setV(request.getVersion());
            } else {
                response = new MtopResponse(request.getApiName(), request.getVersion(),
                        ErrorConstant.ERRCODE_NETWORK_ERROR, ErrorConstant.ERRMSG_NETWORK_ERROR);
                response.setResponseCode(-1);
            }
        }
        Map<String, List<String>> headers = new HashMap<>();
        List<String> traceId = new ArrayList<>();
        traceId.add(seqNo);
        headers.put("eagleeye-traceid", traceId);
        response.setHeaderFields(headers);
        stat.eagleEyeTraceId = seqNo;
        stat.totalTime = System.currentTimeMillis() - stat.startTime;
        response.setMtopStat(stat);
        MtopConfig filterConfig = mtopInstance == null ? null : mtopInstance.getMtopConfig();
        if (filterConfig != null && filterConfig.filterManager != null) {
            app.util.MtopContext mtopContext = new app.util.MtopContext(request, response);
            mtopContext.requestMeta = new app.util.RequestMeta(method.getMethod());
            filterConfig.filterManager.doAfter(mtopContext);
        }
        return response;
    }

    /** Answers the call and hands the end event to the listener: on the given handler, else on the main thread when called there, else on the calling thread. */
    public void asyncRequest() {
        final MtopResponse response = syncRequest();
        deliver(new Runnable() {
            @Override
            public void run() {
                if (!canceled && listener instanceof MtopCallback.MtopFinishListener) {
                    MtopFinishEvent event = new MtopFinishEvent(response);
                    event.seqNo = seqNo;
                    ((MtopCallback.MtopFinishListener) listener).onFinished(event, requestContext);
                }
            }
        });
    }

    protected void deliver(Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            task.run();
        }
    }

    public void cancelRequest() {
        canceled = true;
    }

    public boolean isTaskCanceled() {
        return canceled;
    }
}
