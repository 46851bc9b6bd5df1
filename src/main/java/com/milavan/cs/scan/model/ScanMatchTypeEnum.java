/*
 * Names the two ways a scanned code can be matched: by input or by search.
 */
package com.milavan.cs.scan.model;

public enum ScanMatchTypeEnum {
    /**
     * 输入匹配
     */
    Input,
    /**
     * 搜索匹配
     */
    Search
}
