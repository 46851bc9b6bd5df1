/*
 * Builds event reports for the IoT platform and hands them to a replaceable Reporter as a flat
 * map. Each public reportEvent fills a ReportRequest with the device id, the code and the current
 * time, then calls reportEvent2IotPlatform. The current time comes from TimeService and is
 * formatted by DateUtils. reportEvent2IotPlatform copies the request fields into a map, merges the
 * keys of the feature JSON into it and sends it under the fixed identifier. Failures inside that
 * step are logged, not thrown, so callers get no signal of them.
 */
package com.milavan.wenger_channel.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_apm.reporter.DefaultReporter;
import com.milavan.wenger_apm.reporter.Reporter;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.ReportRequest;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class EventsChannel {

    private static final String TAG = "EventsChannel";

    private static final String REPORT_IDENTIFIER = "IoTEventsChannel";

    private static final EventsChannel ourInstance = new EventsChannel();

    private static final Object lock = new Object();

    private final ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);

    private static final int RETRY_COUNT = 3;

    private int[] retryCycle = new int[] {
            100,
            200,
            400,
            800,
            1600,
            3200
    };

    private Reporter reporter = new DefaultReporter();

    public static EventsChannel getInstance() {
        return ourInstance;
    }

    private EventsChannel() {
    }

    /**
     * Fixed fields go into the map first; the feature keys are merged after them.
     */
    private void reportEvent2IotPlatform(final ReportRequest reportRequest) {
        try {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("reportTime",reportRequest.reportTime);
            map.put("reportCode",reportRequest.reportCode);
            map.put("partCode",reportRequest.partCode);
            map.put("reportDesc",reportRequest.reportDesc);
            map.put("count",reportRequest.count);
            map.put("deviceId",reportRequest.deviceId);
            // The feature text is parsed back into an object so its keys sit at the top level of
            // the map. When parsing yields null, only the fixed fields are sent.
            JSONObject jsonObject = JSON.parseObject(reportRequest.feature);
            if (jsonObject != null) {
                // putAll overwrites, so a feature key such as "deviceId" replaces the request's
                // own value.
                map.putAll(jsonObject);
            }
            reporter.reportEvent(REPORT_IDENTIFIER, map);
        } catch (Exception e) {
            WLog.e(TAG, "reportEvent error: " + e.getMessage());
        }
    }

    /**
     * Sends only the fixed fields, with no feature. iotEvent and its iotReport are read outside
     * any try block, so a null there throws to the caller.
     */
    public void reportEvent(final String deviceId, final IotEvent iotEvent) {
        final ReportRequest reportEventRequest = new ReportRequest();
        reportEventRequest.deviceId = deviceId;
        IotReport report = iotEvent.iotReport;
        reportEventRequest.reportCode = report.title;
        reportEventRequest.reportDesc = report.desc;
        reportEventRequest.partCode = iotEvent.iotPart;
        reportEventRequest.reportTime = DateUtils.getParseDateToStr(new Date(TimeService.currentTimeMillis()));

        reportEvent2IotPlatform(reportEventRequest);
    }

    /**
     * The new reporter is used by every later report; the default DefaultReporter is dropped.
     */
    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    /**
     * The feature map is serialized to JSON here and parsed back when the report is built. For
     * example, {"speed":"3"} ends up as a top-level "speed" key next to the fixed fields.
     */
    public void reportEvent(final String deviceId, final IotEvent iotEvent, Map<String, String> feature) {
        final ReportRequest reportEventRequest = new ReportRequest();
        reportEventRequest.deviceId = deviceId;
        IotReport report = iotEvent.iotReport;
        reportEventRequest.reportCode = report.title;
        reportEventRequest.reportDesc = report.desc;
        reportEventRequest.partCode = iotEvent.iotPart;
        reportEventRequest.reportTime = DateUtils.getParseDateToStr(new Date(TimeService.currentTimeMillis()));

        String jsonFeatures = JSON.toJSONString(feature);

        reportEventRequest.feature = jsonFeatures;

        reportEvent2IotPlatform(reportEventRequest);
    }

    /**
     * Sets only the code, the device and the time; reportDesc and partCode keep the defaults of a
     * new ReportRequest.
     */
    public void reportEvent(final String deviceId, String reportCode) {
        final ReportRequest reportEventRequest = new ReportRequest();
        reportEventRequest.deviceId = deviceId;
        reportEventRequest.reportCode = reportCode;
        reportEventRequest.reportTime = DateUtils.getParseDateToStr(new Date(TimeService.currentTimeMillis()));

        reportEvent2IotPlatform(reportEventRequest);
    }

}
