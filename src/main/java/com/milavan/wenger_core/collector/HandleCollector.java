package com.milavan.wenger_core.collector;

import com.milavan.wenger_base.databases.EventData;
import com.milavan.wenger_base.databases.EventDataService;
import com.milavan.wenger_channel.channel.EventsChannel;
import com.milavan.wenger_entities.IoT.IotEvent;

import java.util.Map;

/** Keeps each device event (for the monitor panel's counts) and reports it to the platform. */
public class HandleCollector {
    private static final HandleCollector INSTANCE = new HandleCollector();

    public static HandleCollector getInstance() {
        return INSTANCE;
    }

    public void addIotEvent(String deviceId, IotEvent event) {
        addIotEvent(deviceId, event, null);
    }

    public void addIotEvent(String deviceId, IotEvent event, Map<String, String> features) {
        if (event == null || event.iotReport == null) {
            return;
        }
        EventDataService.getInstance().add(new EventData(null, event.iotReport.type, event.iotReport.title,
                event.iotReport.desc, event.errorValue, deviceId, event.errorReason, event.time));
        if (features == null) {
            EventsChannel.getInstance().reportEvent(deviceId, event);
        } else {
            EventsChannel.getInstance().reportEvent(deviceId, event, features);
        }
    }
}
