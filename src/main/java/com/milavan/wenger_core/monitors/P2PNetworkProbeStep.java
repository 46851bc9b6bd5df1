/*
 * Probes the local IP address and NAT type and reports them as a P2PNetwork event. It also sends
 * them, with the device id and product code, in a device-info update request. The response decides
 * the outcome: setResult with the response data as JSON, or setError with the response message.
 */
package com.milavan.wenger_core.monitors;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.reporter.DefaultReporter;
import com.milavan.wenger_apm.thing.P2PNetwork;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFASync;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_init.model.request.UpdateDeviceInfoRequest;
import com.milavan.wenger_init.model.response.UpdateDeviceInfoResponse;
import com.milavan.wenger_init.utils.P2PNetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class P2PNetworkProbeStep extends NRPFASync {

    private static final String TAG = "P2P|P2PNetworkProbeStep";

    @Override
    public void run() {

        Map<String,String> extFeature = new HashMap<>();

        UpdateDeviceInfoRequest request = new UpdateDeviceInfoRequest();
        request.deviceId = WBasic.getUniqueId();
        request.productCode = WBasic.getProductCode();

        String localIpAddress = P2PNetworkUtils.getLocalIpAddress();

        String natType = P2PNetworkUtils.getNatType();

        WLog.i(TAG,"localIPAddress: " + localIpAddress + " natType: " + natType);

        P2PNetwork p2PNetwork = new P2PNetwork();
        p2PNetwork.localIPAddress = localIpAddress;
        p2PNetwork.natType = natType;
        // The event is reported whatever the probe returned, including empty values.
        new DefaultReporter().reportEvent(P2PNetwork.class.getSimpleName(),p2PNetwork);

        // Only non-empty values go into extFeature, so when neither is found the request carries
        // {}.
        if (!StringUtil.isNull(localIpAddress)) {
            extFeature.put("localIPAddress",localIpAddress);
        }

        if (!StringUtil.isNull(natType)) {
            extFeature.put("natType",natType);
        }

        request.extFeature = JSON.toJSONString(extFeature);

        WLog.d(TAG,"request: " + JSON.toJSONString(request));
        // The response is returned directly, so this step waits here until the request finishes.
        HttpResponse httpResponse = HttpHelper.syncRequest(request,UpdateDeviceInfoResponse.class);
        WLog.d(TAG,"response: " + JSON.toJSONString(httpResponse));
        // A success that carries no data also ends as an error.
        if (httpResponse.isSuccess && httpResponse.data != null) {
            setResult(JSON.toJSONString(httpResponse.data));
        } else {
            setError(httpResponse.msg);
        }
    }
}
