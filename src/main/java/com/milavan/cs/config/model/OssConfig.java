/*
 * Holds the object storage endpoint and bucket name as public fields, set directly or through its
 * builder.
 */
package com.milavan.cs.config.model;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class OssConfig {

    /** 阿里云Oss配置 endPoint */
    public String endPoint;

    /** bucket */
    public String bucketName;
}
