/*
 * Sends each event call straight to the shared EventManager singleton, so every caller of this
 * routed service uses one listener table and one local broadcast channel; init keeps nothing.
 */
package com.milavan.ap.feature.impl.event;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.event.bean.EventCallBack;

@Route(path = "/ap_feature_common/event")
public class Event implements IEvent {

    @Override
    public void init(Context context) {

    }

    @Override
    public void fireEvent(String eventCode, JSONObject data) {
        EventManager.getInstance().fireEvent(eventCode, data);
    }

    @Override
    public String registerEventListener(String eventCode, EventCallBack eventCallBack) {
        // The returned id is the handle that unregisterEventListener takes to remove just this one
        // listener.
        return EventManager.getInstance().registerEventListener(eventCode, eventCallBack);
    }

    @Override
    public void unregisterEvent(String eventCode) {
        EventManager.getInstance().unegisterEvent(eventCode);
    }

    @Override
    public void unregisterEventListener(String id) {
        EventManager.getInstance().unegisterEventListener(id);
    }
}
