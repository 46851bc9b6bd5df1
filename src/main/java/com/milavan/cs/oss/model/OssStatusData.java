package com.milavan.cs.oss.model;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * 上传状态的数据
 */

@SuperBuilder
@NoArgsConstructor
public class OssStatusData {
    /**
     * 是否成功
     */
    @Builder.Default
    public boolean success = false;
}
