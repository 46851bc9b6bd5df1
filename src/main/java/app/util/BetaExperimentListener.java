/*
 * Handles pushed beta experiment data. onEvent parses the payload JSON and drops it when it is
 * malformed or when its sign matches the last one seen. Otherwise it keeps only the groups whose
 * beta device lists match this device and hands them to the experiment manager. filterGroups and
 * hasBetaDevice do the matching against the device ID, package name and client ID. lastSign is the
 * only state kept between events.
 */
package app.util;

import android.text.TextUtils;

import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentBetaDevice;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroupPO;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentResponseData;

import java.util.ArrayList;
import java.util.List;

public class BetaExperimentListener implements EventListener2<EventPayload> {
    /**
     * Volatile so that a sign stored while handling one event is seen by the next; each payload's
     * sign is compared against it to skip repeats.
     */
    public volatile String lastSign;

    public final List<ExperimentGroupPO> filterGroups(ExperimentResponseData responseData) {
        List<ExperimentGroupPO> groups;
        // A null or empty group list yields null rather than an empty list, and that null is
        // passed on to updateBetaGroups.
        if (responseData.groups != null && !responseData.groups.isEmpty()) {
            groups = new ArrayList<>();
            for (ExperimentGroupPO group : responseData.groups) {
                if (group.betaDevices != null && hasBetaDevice(group.betaDevices)) {
                    groups.add(group);
                }
            }
        } else {
            groups = null;
        }
        return groups;
    }

    public final boolean hasBetaDevice(List<ExperimentBetaDevice> betaDeviceList) {
        String deviceId = DeviceInfo.getInstance().getDeviceId();
        String packageName = ExperimentContext.getInstance().getPackageName();
        String clientId = ExperimentContext.getInstance().getClientId();
        String[] values = {deviceId, packageName, clientId};
        for (ExperimentBetaDevice device : betaDeviceList) {
            // Only entries of type 1 with non-empty data count. A match is any non-empty
            // identifier contained in data, so data holding just the device ID is enough.
            if (device.data != null && !device.data.isEmpty() && device.type == 1) {
                int i = 0;
                while (true) {
                    if (i >= values.length) {
                        break;
                    }
                    String value = values[i];
                    if (TextUtils.isEmpty(value) || !device.data.contains(value)) {
                        i++;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onEvent(EventObject<EventPayload> event) throws Exception {
        EvoLog.debug("BetaExperimentDataV4EventListener", "onEvent");
        EventPayload payload = event.getPayload();
        if (payload != null && !TextUtils.isEmpty(payload.getContent())) {
            ExperimentResponseData responseData = JsonUtils.parseObject(payload.getContent(), ExperimentResponseData.class);
            // A payload that fails to parse or has no sign is reported as an alarm and not
            // applied.
            if (responseData == null || TextUtils.isEmpty(responseData.sign)) {
                EvoLog.debugRemote("BetaExperimentDataV4EventListener", "【Beta实验数据】数据解析错误。内容：" + payload.getContent());
                Reporter2.commitAlarm("ServiceAlarm", "exp_beta_json_illegal", "0", "", false);
                return;
            } else if (TextUtils.equals(responseData.sign, this.lastSign)) {
                EvoLog.debugRemote("BetaExperimentDataV4EventListener", "【Beta实验数据】未发现新数据。本地数据签名：" + responseData.sign);
                return;
            } else {
                // The sign is stored before the groups are applied, so the same sign pushed again
                // is ignored.
                this.lastSign = responseData.sign;
                Reporter2.commitEvent("ExperimentDataReachType", "push_" + payload.getSource());
                List<ExperimentGroupPO> groupPOs = filterGroups(responseData);
                boolean hasData = false;
                int groupCount = groupPOs == null ? 0 : groupPOs.size();
                // The old beta group count is read before updateBetaGroups replaces the groups, so
                // it reflects the previous data.
                int totalGroupCount = ExperimentContext.getInstance().getExperimentManager().getBetaGroupCount();
                ExperimentContext.getInstance().getExperimentManager().updateBetaGroups(groupPOs);
                // Every case except zero new groups after zero old ones is logged as a change,
                // including equal non-zero counts such as 2 and 2; 3 old groups and 0 new ones
                // also counts.
                if (!(groupCount <= 0 && groupCount == totalGroupCount)) {
                    hasData = true;
                }
                if (hasData) {
                    EvoLog.debugRemote("BetaExperimentDataV4EventListener", "【Beta实验数据】数据发生变化，" + groupCount + "个Beta实验分组，数据签名：" + responseData.sign);
                    return;
                }
                return;
            }
        }
        EvoLog.warn("BetaExperimentDataV4EventListener", "【Beta实验数据】内容为空，停止处理！");
    }
}
