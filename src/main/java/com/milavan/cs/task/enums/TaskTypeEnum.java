/*
 * Pickup and delivery task types, each tied to its distribution type string.
 */
package com.milavan.cs.task.enums;

/**
 * 任务类型
 *
 */
public enum TaskTypeEnum {

    PICKUP("Pickup"),//揽收任务
    DELIVERY("Delivery");//派件任务



    private final String distributionType;


    TaskTypeEnum(String distributionType) {
        this.distributionType = distributionType;
    }

    /**
     * Calls equals on each stored string, so a null type returns null without throwing. Matching
     * is case-sensitive, so "Pickup" gives PICKUP but "pickup" gives null.
     */
    public static TaskTypeEnum ofDistributionType(String type) {
        for (TaskTypeEnum orderTypeEnum : TaskTypeEnum.values()) {
            if (orderTypeEnum.getDistributionType().equals(type)) {
                return orderTypeEnum;
            }
        }
        return null;
    }


    public String getDistributionType() {
        return distributionType;
    }
}
