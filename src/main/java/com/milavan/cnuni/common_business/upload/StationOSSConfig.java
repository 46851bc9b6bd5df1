/*
 * Describes object storage targets as endpoint, region and bucket triples, and offers a fixed set
 * of shared static presets that callers pick by name. Several presets carry the same endpoint,
 * region and bucket, so they differ only in the name a caller uses. The no-argument constructor
 * leaves all three fields null, so code using it must set them before use.
 */
package com.milavan.cnuni.common_business.upload;

import java.io.Serializable;

public class StationOSSConfig implements Serializable {
    /**
     * CHECK_IN, SEND and SEND_OSS hold equal values but are separate instances, so comparing them
     * with == tells them apart even though their fields match.
     */
    public static StationOSSConfig CHECK_IN = new StationOSSConfig("http://oss-cn-zhangjiakou.aliyuncs.com", "cn-zhangjiakou", "station-send-private");

    public static StationOSSConfig CHECK_OUT = new StationOSSConfig("http://oss-cn-zhangjiakou.aliyuncs.com", "cn-zhangjiakou", "station-gpy-private");

    public static StationOSSConfig SEND = new StationOSSConfig("http://oss-cn-zhangjiakou.aliyuncs.com", "cn-zhangjiakou", "station-send-private");

    public static StationOSSConfig SEND_OSS = new StationOSSConfig("http://oss-cn-zhangjiakou.aliyuncs.com", "cn-zhangjiakou", "station-send-private");

    public static StationOSSConfig SEND_HOME_DEPRECATED = new StationOSSConfig("http://oss-cn-zhangjiakou.aliyuncs.com", "cn-zhangjiakou", "tps-perform-pri");

    /**
     * OSS_ACCE keeps the same region id as the earlier presets but uses its own endpoint host and
     * bucket.
     */
    public static StationOSSConfig OSS_ACCE = new StationOSSConfig("http://oss-accelerate.aliyuncs.com", "cn-zhangjiakou", "station-collect-private");

    public static StationOSSConfig OSS_NORMAL = new StationOSSConfig("http://oss-cn-hangzhou.aliyuncs.com", "cn-hangzhou", "station-private");

    public String endpoint;
    public String regionId;
    public String bucket;

    public StationOSSConfig(String endpoint, String regionId, String bucket) {
        this.endpoint = endpoint;
        this.regionId = regionId;
        this.bucket = bucket;
    }

    public StationOSSConfig() {
    }
}
