/*
 * Holds the matching settings for a scan page together with a synchronized set of the order
 * numbers matched so far.
 */
package com.milavan.cs.scan.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * 扫描页面订单匹配 类
 */
public class ScanOrderMatchDomain {
    /**
     * 参数配置
     */
    public final Param param = new Param();

    /**
     * 匹配上的订单号
     */
    public final Set<String> matchOrderNumber = Collections.synchronizedSet(new HashSet<>());

    public void clearMatchData() {
        // Only empties the matched set; the settings in param stay unchanged.
        matchOrderNumber.clear();
    }

    public boolean isIgnoreCase() {
        // The field is a primitive boolean and is boxed for the comparison, so this is simply its
        // value.
        return Objects.equals(Boolean.TRUE, param.trackingNumberIgnoreCase);
    }

    public boolean isSupportFuzzyMatch() {
        return param.isSupportFuzzyMatch();
    }

    /**
     * Builder.Default keeps ignore-case false when a builder omits it, and the no-argument
     * constructor backs the new Param() above.
     */
    @SuperBuilder
    @NoArgsConstructor
    public static class Param {
        /**
         * 匹配类型
         */
        public ScanMatchTypeEnum matchType;

        /**
         * 是否忽略大小写
         */
        @Builder.Default
        public boolean trackingNumberIgnoreCase = false;

        /**
         * 模糊匹配时的最小匹配长度 >= 1
         */
        public Integer minimumMatchingLength;

        /**
         * 模糊匹配方向，Left + Right + Contain
         */
        public Integer matchingDirection;

        public boolean isSupportFuzzyMatch() {
            // Ignore-case alone turns on fuzzy matching, whatever the other two fields hold.
            if (trackingNumberIgnoreCase) {
                return true;
            }

            if (matchingDirection == null) {
                return false;
            }

            // Otherwise a direction and a length of at least 1 are both needed; direction 2 with
            // length 0 gives false.
            return minimumMatchingLength != null && minimumMatchingLength > 0;
        }
    }
}
