package com.milavan.wenger_apm.reporter;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.network.Mtop;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Reports several monitoring events of the device at once (events as a JSON list). */
@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.monitor.batchreport")
public class BatchReporterRequest implements IMTOPDataObject {
    public String productCode;
    public String deviceId;
    public String events;

    public BatchReporterRequest(String productCode, String deviceId, List<ReporterParams> events) {
        this.productCode = productCode;
        this.deviceId = deviceId;
        this.events = JSON.toJSONString(events);
    }
}
