/*
 * Tests a version against an expression of conditions joined by &, each an optional operator
 * followed by a version, as in 1.1.1 & >0.0.3 & <2.0.0. Every condition must hold. The ordering
 * operators use VersionCompare.compareVersion with the version on the left, while ~= and !~
 * compare text prefixes instead.
 */
package com.milavan.wenger_upgrade.upgrader.utils;

import android.text.TextUtils;

public class VersionExpUtils {
    /**
     * >= and <= are listed before > and < because the first matching prefix wins, so >=1.0 is not
     * read as > followed by =1.0.
     */
    private static final String[] operators = {"=", "!=", ">=", ">", "<=", "<", "~=", "!~"};

    /**
     * 判断版本号是否符合表达式
     * @param version
     *        目标版本号
     * @param exp
     *        比较表达式
     *        例如："1.1.1 & >0.0.3 & <2.0.0"
     *        * 表示任意版本
     * @return boolean
     */
    public static boolean isVersionMatches(String version, String exp) {
        if (version == null) {
            version = "";
        } else {
            version = version.trim();
        }

        if (exp == null) {
            exp = "";
        } else {
            exp = exp.trim();
        }

        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(exp)) {
            return false;
        }

        // * accepts any non-empty version, since a null or empty version or expression was already
        // rejected.
        if ("*".equals(exp)) {
            return true;
        }

        String [] compareExp = exp.split("&");
        // An expression made only of & characters splits into no parts and fails.
        if (compareExp.length == 0) {
            return false;
        }

        // 空的子表达式记为不匹配
        boolean matched = true;
        for (String subExp : compareExp) {
            subExp = subExp.trim();

            // A condition with no listed operator prefix means equality.
            String operator = "=";
            for (String op : operators) {
                if (subExp.startsWith(op)) {
                    operator = op;
                    subExp = subExp.substring(operator.length()).trim();
                    break;
                }
            }

            if (TextUtils.isEmpty(subExp)) {
                // An operator with nothing after it, such as a bare >=, or the empty middle part
                // of 1.0 && 2.0, makes the whole expression false.
                return false;
            }

            VersionCompare versionCompare = VersionCompare.compareVersion(version, subExp);

            boolean result;

            switch (operator) {
                case "=":
                    result = versionCompare == VersionCompare.ORDERED_SAME;
                    break;
                case ">":
                    result = versionCompare == VersionCompare.ORDERED_DESCENDING;
                    break;
                case ">=":
                    result = versionCompare == VersionCompare.ORDERED_DESCENDING
                            || versionCompare == VersionCompare.ORDERED_SAME;
                    break;
                case "<":
                    result = versionCompare == VersionCompare.ORDERED_ASCENDING;
                    break;
                case "<=":
                    result = versionCompare == VersionCompare.ORDERED_ASCENDING
                            || versionCompare == VersionCompare.ORDERED_SAME;
                    break;
                case "~=":
                    int index2 = version.lastIndexOf('.');
                    String prefix = version;
                    if (index2 != -1) {
                        // ~= keeps the version up to its last dot and checks that the condition's
                        // text starts with it: version 1.2.3 gives 1.2., so ~=1.2.9 matches and
                        // ~=1.3.0 does not; a version with no dot, such as 5, gives 5.
                        prefix = version.substring(0, index2);
                    }
                    prefix += ".";
                    result = subExp.startsWith(prefix);
                    break;
                case "!~":
                    int index1 = version.lastIndexOf('.');
                    prefix = version;
                    if (index1 != -1) {
                        prefix = version.substring(0, index1);
                    }
                    prefix += ".";
                    // !~ is the exact negation of the ~= prefix test.
                    result = !subExp.startsWith(prefix);
                    break;
                case "!=":
                    result = versionCompare != VersionCompare.ORDERED_SAME;
                    break;
                default:
                    result = false;
                    break;
            }

            if (!result) {
                // The first failing condition ends the check with false.
                return false;
            }
            matched = true;
        }

        return matched;
    }

}
