/*
 * Bundles the inputs for a map task page: title text, a list of MapTypeEnum values, three listener
 * callbacks and the enableSms and enableWhatsApp flags. All fields are public and are usually
 * filled through the builder.
 */
package com.milavan.cs.task.model;

import com.milavan.cnuni.service.bridge.map.MapTypeEnum;
import com.milavan.cs.listener.OnHomeClickListener;
import com.milavan.cs.task.intf.OnTaskDeliveryClickListener;
import com.milavan.cs.task.intf.TriggerTaskUpdateListener;

import java.util.List;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class MapTaskPageParam {
    public String titleText;

    public List<MapTypeEnum> mapTypeList;

    public OnTaskDeliveryClickListener onTaskDeliveryClickListener;

    public OnHomeClickListener onHomeClickListener;

    public TriggerTaskUpdateListener triggerTaskUpdateListener;

    public boolean enableSms;


    public boolean enableWhatsApp;

    /**
     * Returns the generated concrete builder, typed as the wildcard builder so subclasses can
     * extend it.
     */
    public static MapTaskPageParamBuilder<?, ?> builder() {
        return new MapTaskPageParamBuilderImpl();
    }
}
