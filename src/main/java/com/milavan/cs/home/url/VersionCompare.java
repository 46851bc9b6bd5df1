/*
 * Orders version strings and reports the result as a three-valued enum. compareVersion splits off
 * a "-" suffix and compares the dotted main parts through doCompareVersion. doCompareVersion pads
 * the shorter part with zero segments and compares each segment with compareNumericStrings.
 * Suffixes are ranked only on a tie, and from folds any signed int into the enum.
 */
package com.milavan.cs.home.url;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.NonNull;

/**
 * 比较两个版本的先后顺序
 */
public enum VersionCompare {
    ORDERED_SAME(0),
    ORDERED_DESCENDING(1),
    ORDERED_ASCENDING(-1);

    private static final Pattern numberPattern = Pattern.compile("(\\d+)");
    /**
     * Sign value that from uses to classify raw compareTo results.
     */
    private int order;

    VersionCompare(int order) {
        this.order = order;
    }

    /**
     * Compares two strings by interleaving lexigraphic and numeric comparisons.
     */
    public static int compareNumericStrings(String s1, String s2) {
        // Walks both strings one digit run at a time: the text before each run compares lexically,
        // then the runs compare as ints, and if every paired run matches the whole strings decide.
        // Example: "rc2" vs "rc10" gives 2 < 10, negative; "01" vs "1" ties numerically, then "01"
        // < "1" lexically.
        Matcher m1 = numberPattern.matcher(s1);
        Matcher m2 = numberPattern.matcher(s2);

        int result = 0;
        int end1 = 0;
        int end2 = 0;
        while (result == 0 && m1.find() && m2.find()) {
            result = s1.substring(end1, m1.start()).compareTo(s2.substring(end2, m2.start()));
            if (result == 0) {
                // A digit run beyond int range makes parseInt throw NumberFormatException.
                result = Integer.valueOf(Integer.parseInt(m1.group(1))).compareTo(Integer.parseInt(m2.group(1)));
                end1 = m1.end();
                end2 = m2.end();
            }
        }

        if (result == 0) {
            result = s1.compareTo(s2);
        }

        return result;
    }

    /**
     * 比较两个版本号，第一个大的返回ORDERED_DESCENDING，第二个大的返回ORDERED_ASCENDING，若相同返回ORDERED_SAME
     *
     * @param version1 第一个版本号
     * @param version2 第二个版本号
     * @return 相对比较关系
     */
    @NonNull
    public static VersionCompare compareVersion(String version1, String version2) {
        // Null is treated as an empty string.
        String realVersion1 = version1 != null ? version1.trim() : "";
        String realVersion2 = version2 != null ? version2.trim() : "";

        // Only the text between the first and second '-' acts as the suffix; anything after a
        // second '-' is ignored.
        String[] versionArr1 = realVersion1.split("-");
        String[] versionArr2 = realVersion2.split("-");
        VersionCompare result = doCompareVersion(versionArr1[0], versionArr2[0]);
        if (result != ORDERED_SAME) {
            return result;
        }

        // 如果前面一致。比较后面的版本是否相同
        String version1Suffix = null;
        String version2Suffix = null;

        if (versionArr1.length > 1) {
            version1Suffix = versionArr1[1];
        }

        if (versionArr2.length > 1) {
            version2Suffix = versionArr2[1];
        }

        // A version with a suffix ranks higher than the same version without one: 7.3.16-2 is
        // greater than 7.3.16.
        if (TextUtils.isEmpty(version1Suffix) && TextUtils.isEmpty(version2Suffix)) {
            return VersionCompare.ORDERED_SAME;
        } else if (TextUtils.isEmpty(version1Suffix)) { // 有小版本号的更高
            return ORDERED_ASCENDING;
        } else if (TextUtils.isEmpty(version2Suffix)) {
            return ORDERED_DESCENDING;
        } else {
            // Text after '+' is ignored, so 7.3.16-2+a equals 7.3.16-2+b, and 7.3.16-2 vs
            // 7.3.16-10 compares 2 with 10, giving ASCENDING.
            String[] array1 = version1Suffix.split("\\+");
            String[] array2 = version2Suffix.split("\\+");
            return doCompareVersion(array1[0], array2[0]);
        }
    }

    @NonNull
    public static VersionCompare doCompareVersion(String version1, String version2) {
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int v1Len = versionArr1.length;
        int v2Len = versionArr2.length;

        //让二者版本号长度相同
        if (v1Len != v2Len) {
            int report = Math.abs(v1Len - v2Len);
            if (v1Len > v2Len) {
                versionArr2 = Arrays.copyOf(versionArr2, versionArr2.length + report);
                Arrays.fill(versionArr2, v2Len, versionArr2.length, "0");
            } else {
                versionArr1 = Arrays.copyOf(versionArr1, versionArr1.length + report);
                Arrays.fill(versionArr1, v1Len, versionArr1.length, "0");
            }
        }

        int length = versionArr1.length;
        for (int i = 0; i < length; i++) {
            int reVal = VersionCompare.compareNumericStrings(versionArr1[i], versionArr2[i]);
            if (reVal != 0) {
                return VersionCompare.from(reVal);
            }
        }

        return VersionCompare.ORDERED_SAME;
    }

    public static VersionCompare from(int order) {
        // compareTo results can have any magnitude, so any positive value maps to DESCENDING and
        // any negative value to ASCENDING.
        if (order >= VersionCompare.ORDERED_DESCENDING.order) {
            return VersionCompare.ORDERED_DESCENDING;
        } else if (order <= VersionCompare.ORDERED_ASCENDING.order) {
            return VersionCompare.ORDERED_ASCENDING;
        } else {
            return VersionCompare.ORDERED_SAME;
        }
    }
}
