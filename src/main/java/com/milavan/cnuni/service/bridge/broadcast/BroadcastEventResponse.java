/*
 * Message sent back to the page for broadcast events. It carries the kind (register, unregister or
 * a delivered event), the event name, any payload and the listener id it concerns. toString
 * formats all four fields for logging.
 */
package com.milavan.cnuni.service.bridge.broadcast;

public class BroadcastEventResponse {

    public enum EventTypeEnum {
        REGISTER,
        UNREGISTER,
        EVENT
    }

    /**
     * 类型
     */
    public EventTypeEnum type;

    /**
     * 事件
     */
    public String event;

    /**
     * 数据
     */
    public Object data;

    /**
     * 监听者标识
     */
    public String receiverId;

    @Override
    public String toString() {
        return "BroadcastEventResponse{" +
                "type=" + type +
                ", event='" + event + '\'' +
                ", data=" + data +
                ", receiverId='" + receiverId + '\'' +
                '}';
    }
}
