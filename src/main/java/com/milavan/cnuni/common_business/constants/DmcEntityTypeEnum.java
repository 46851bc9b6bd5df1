/*
 * Enumerates two business lines. Each pairs a numeric entity type (1 or 2) with a business key
 * equal to the constant's own name and with a Chinese description.
 */
package com.milavan.cnuni.common_business.constants;

public enum DmcEntityTypeEnum {

    STATION_IoT(1, "STATION_IoT", "驿站IoT业务线"), LOCKER_IoT(2, "LOCKER_IoT", "柜子IoT业务线");

    //实体类型
    private int entityType;

    private String bizKey;

    //描述
    private String desc;

    //构造方法
    DmcEntityTypeEnum(int entityType, String bizKey, String desc){
        this.entityType=entityType;
        this.bizKey=bizKey;
        this.desc=desc;
    }

    //get
    public String getBizKey() {
        return bizKey;
    }

    public int getEntityType() {
        return entityType;
    }
}
