/*
 * Process-wide singleton that forwards event calls to the IEventService provider. Each method
 * first calls the base class's checkService with its own method name and calls the provider only
 * when that passes; otherwise it returns false. HxEventApi is its caller, and the base class
 * reaches the provider through getService and getServiceName.
 */
package com.milavan.wireless.hybridx.ecology.api.event;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.event.callback.EventListener;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

public class HxEventSdk extends HxApiSdk {

    /**
     * Provider filled by ARouter injection from the "/hx_event/event" route; it stays null until
     * injected.
     */
    @Autowired(name = "/hx_event/event")
    IEventService iEventService;

    private HxEventSdk(){}
    /**
     * Holder idiom: INSTANCE is built once, when getInstance first touches this nested class.
     */
    private static class InstanceHolder{
        static HxEventSdk INSTANCE = new HxEventSdk();
    }
    static public HxEventSdk getInstance(){
        return HxEventSdk.InstanceHolder.INSTANCE;
    }

    @Override
    public IProvider getService() {
        return iEventService;
    }

    @Override
    public String getServiceName() {
        // Yields "IEventService", the interface's simple name.
        return IEventService.class.getSimpleName();
    }

    /**
     * 根据 EventName 解绑监听
     */
    public boolean offEvent(String activityId, String eventName, String id) throws HeApiException {
        if(checkService("offEvent")){
            return iEventService.offEvent(activityId, eventName, id);
        }
        return false;
    }

    /**
     * 注册事件监听器
     */
    public boolean onEvent(String activityId, String eventName, EventListener eventListener) throws HeApiException {
        if (checkService("onEvent")) {
            return iEventService.onEvent(activityId, eventName, eventListener);
        }
        return false;
    }

    /**
     * 发送事件
     */
    public boolean postEvent(String activityId, String eventName, Object eventData) throws HeApiException {
        if(checkService("postEvent")){
            return iEventService.postEvent(activityId, eventName, eventData);
        }
        return false;
    }

    /**
     * 发送事件
     */
    public boolean postGlobalEvent(String eventName, Object eventData) throws HeApiException {
        if(checkService("postGlobalEvent")){
            return iEventService.postGlobalEvent(eventName, eventData);
        }
        return false;
    }

}
