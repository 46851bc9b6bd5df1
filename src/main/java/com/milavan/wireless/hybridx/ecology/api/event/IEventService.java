package com.milavan.wireless.hybridx.ecology.api.event;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.event.callback.EventListener;

/**
 * 定义 Event Api 目前提供的服务
 */
public interface IEventService extends IProvider {
    /**
     * 默认 分组 id
     */
    String DEFAULT_GROUP_ID = "default_group_id";

    /**
     * 根据 EventName 解绑监听
     */
    boolean offEvent(String activityId, @NonNull String eventName, @NonNull String id);

    /**
     * 注册事件监听器
     */
    boolean onEvent(String activityId, @NonNull String eventName, @NonNull EventListener eventListener);

    /**
     * 发送事件
     */
    boolean postEvent(String activityId, @NonNull String eventName, Object eventData);

    /**
     * 发送事件
     */
    boolean postGlobalEvent(@NonNull String eventName, Object eventData);

}
