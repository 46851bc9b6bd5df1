/*
 * Task subtypes that combine forward or reverse direction, delivery or pickup, and a home, locker
 * or group point.
 */
package com.milavan.cs.task.enums;

/**
 * 子任务类型
 *
 */
public enum TaskSubTypeEnum {

    /**
     * 正向配送到址
     */
    FORWARD_DELIVERY_HOME,
    /**
     * 正向配送到柜
     */
    FORWARD_DELIVERY_PUDO,
    /**
     * 逆向配送到址
     */
    REVERSE_DELIVERY_HOME,

    /**
     * 正向揽收从集包点
     */
    FORWARD_PICKUP_GROUP,

    /**
     * 正向揽收到柜
     */
    FORWARD_PICKUP_PUDO,
    ;

    /**
     * Exact name match that returns null for unknown or null input where valueOf would throw, e.g.
     * "FORWARD_PICKUP_PUDO" matches but "forward_pickup_pudo" does not.
     */
    public static TaskSubTypeEnum safeValueOf(String subType){
        for(TaskSubTypeEnum value: TaskSubTypeEnum.values()){
            if(value.name().equals(subType)){
                return value;
            }
        }
        return null;
    }

}
