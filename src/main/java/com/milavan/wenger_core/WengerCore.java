package com.milavan.wenger_core;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_channel.channel.EventsChannel;

/** Core facade: reports a plain event code of this device. */
public class WengerCore {
    public static void reportEvent(String reportCode) {
        EventsChannel.getInstance().reportEvent(WBasic.getUniqueId(), reportCode);
    }
}
