/*
 * Lombok builder and no-arg constructor for a success flag, false unless set, and an optional
 * latest request time.
 */
package com.milavan.cs.aliyun.model;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@NoArgsConstructor
@SuperBuilder
public class AliyunAkStatusData {
    @Builder.Default
    public boolean success = false;
    public Long latestRequestTime;
}
