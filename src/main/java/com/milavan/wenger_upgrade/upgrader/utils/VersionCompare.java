/*
 * Orders version strings such as 1.0.2.110942-b. compareVersion trims the inputs, splits off the
 * part after the first dash and compares the main part with doCompareVersion. That method pads the
 * dot-separated fields with 0 and compares each one through compareNumericStrings, and from maps
 * the raw int results to the three constants. A missing suffix ranks below a present one.
 */
package com.milavan.wenger_upgrade.upgrader.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VersionCompare类用于比较两个版本号的大小，版本号应该是非负数。
 * 如果实际版本号是负数，则只比较绝对值是没有意义的。
 * <p>
 * 边界条件
 * 1.比较1.0.0.0和1.0.0
 * 2.比较1.0.0.0-slim和1.0.0
 */
public enum VersionCompare {
    ORDERED_SAME(0), ORDERED_DESCENDING(1), ORDERED_ASCENDING(-1);
    private static final Pattern numberPattern = Pattern.compile("(\\d+)");
    /**
     * The sign that from uses as its threshold: 1 means left is greater, -1 means left is smaller
     * and 0 means equal.
     */
    private int order;

    VersionCompare(int i) {
        order = i;
    }

    /**
     * 比较两个正整数字符串的大小
     *
     * @param left  左
     * @param right 右
     * @return 两个正整数字符串大小的比较值
     */
    public static int compareNumericStrings(String left, String right) {
        Matcher leftMatcher = numberPattern.matcher(left);
        Matcher rightMatcher = numberPattern.matcher(right);

        int result = 0;
        int leftStart = 0, rightStart = 0;

        //在找到不相等之前遍历字符串
        while (result == 0 && leftMatcher.find() && rightMatcher.find()) {
            //首先比较非数字部分
            result = left.substring(leftStart, leftMatcher.start())
                    .compareTo(right.substring(rightStart, rightMatcher.start()));

            // Text before each digit run is compared first, then the runs are compared as
            // integers; 10b against 9a has equal empty prefixes, then 10 beats 9. A run too long
            // for an int makes parseInt throw NumberFormatException.
            if (result == 0) {
                //比较相应的数字
                result = (Integer.valueOf(Integer.parseInt(leftMatcher.group(1))))
                        .compareTo
                                (Integer.valueOf(Integer.parseInt(rightMatcher.group(1))));

                leftStart = leftMatcher.end();
                rightStart = rightMatcher.end();
            }
        }
        // When all matched pairs are equal, plain string order decides, so 1 against 01 is
        // positive because '1' sorts after '0'.
        return result == 0 ? left.compareTo(right) : result;
    }

    /**
     * 比较两个版本的大小,如果是被编译版本（如：1.0.2.110942-b）则先比较1.0.2.110942，再比较-b
     * 如果相等则返回b大
     *
     * @param left  左
     * @param right 右
     * @return 两个版本的比较值
     */
    @NonNull
    public static VersionCompare compareVersion(String left, String right) {
        if (left == null) {
            left = "";
        } else {
            left = left.trim();
        }

        if (right == null) {
            right = "";
        } else {
            right = right.trim();
        }

        // Only the text before the first dash and the one segment after it are used, so 1-2-3 and
        // 1-2-4 compare equal.
        String[] leftDah = left.split("-");
        String[] rightDah = right.split("-");

        VersionCompare versionCompare = doCompareVersion(leftDah[0], rightDah[0]);
        if (versionCompare != ORDERED_SAME) {
            return versionCompare;
        }

        String leftCompiledFix = leftDah.length > 1 ? leftDah[1] : null;
        String rightCompiledFix = rightDah.length > 1 ? rightDah[1] : null;

        if (TextUtils.isEmpty(leftCompiledFix) && TextUtils.isEmpty(rightCompiledFix)) {
            return ORDERED_SAME;
        }

        if (TextUtils.isEmpty(leftCompiledFix)) {
            return ORDERED_ASCENDING;
        }

        if (TextUtils.isEmpty(rightCompiledFix)) {
            return ORDERED_DESCENDING;
        }

        // Anything after a plus sign in the suffix is ignored, so 3+a and 3+b compare equal.
        leftDah = leftCompiledFix.split("\\+");
        rightDah = rightCompiledFix.split("\\+");
        return doCompareVersion(leftDah[0], rightDah[0]);
    }

    /**
     * 比较两个版本的大小
     *
     * @param leftVersion  左版本
     * @param rightVersion 右版本
     * @return 版本的比较值
     */
    @NonNull
    public static VersionCompare doCompareVersion(String leftVersion, String rightVersion) {
        //按照点号（.）分隔
        String[] parts1 = leftVersion.split("\\.");
        String[] parts2 = rightVersion.split("\\.");
        int length1 = parts1.length;
        int length2 = parts2.length;

        // 位数不同时以 "0" 补齐
        if (length1 != length2) {
            int diff = Math.abs(length1 - length2);
            if (length1 > length2) {
                parts2 = Arrays.copyOf(parts2, parts2.length + diff);
                Arrays.fill(parts2, length2, parts2.length, "0");
            } else {
                parts1 = Arrays.copyOf(parts1, parts1.length + diff);
                Arrays.fill(parts1, length1, parts1.length, "0");
            }
        }

        // 比较每个部分
        int length = parts1.length;
        for (int i = 0; i < length; i++) {
            int value = compareNumericStrings(parts1[i], parts2[i]);
            if (value != 0) {
                return from(value);
            }
        }

        return ORDERED_SAME;
    }

    public static VersionCompare from(int value) {
        // compareTo results can be any int, such as 5 for two strings, so every positive value
        // maps to ORDERED_DESCENDING and every negative one to ORDERED_ASCENDING.
        if (value >= ORDERED_DESCENDING.order) {
            return ORDERED_DESCENDING;
        } else if (value <= ORDERED_ASCENDING.order) {
            return ORDERED_ASCENDING;
        } else {
            return ORDERED_SAME;
        }
    }
}
