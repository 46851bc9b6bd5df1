/*
 * Decides whether a version string satisfies an expression made of clauses joined by "&", each
 * clause being an optional operator followed by a version. A blank version or expression fails,
 * and "*" matches anything. Otherwise each clause is checked in turn against the version through
 * VersionCompare.compareVersion, and the first failing clause ends the loop with false. A clause
 * with no operator prefix is treated as equality.
 */
package com.milavan.cs.home.url;

import android.text.TextUtils;

public class VersionExpUtils {

    /**
     * The operators are scanned in this order with startsWith, so ">=" and "<=" must stay ahead of
     * ">" and "<". Otherwise ">=1.0" would match ">" and leave "=1.0" as the version to compare.
     */
    private static final String[] operators = new String[]{"=", "!=", ">=", ">", "<=", "<", "~=", "!~"};

    public static boolean isVersionMatches(String version, String versionExpressions) {
        version = version == null ? "" : version.trim();
        versionExpressions = versionExpressions == null ? "" : versionExpressions.trim();

        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(versionExpressions)) {
            return false;
        }

        if ("*".equals(versionExpressions)) {
            return true;
        }

        // Clauses are ANDed. String.split drops trailing empty pieces, so "&" alone yields an
        // empty array and returns false below. "1.0&&2.0" keeps an empty middle clause, which then
        // fails the empty check.
        String[] versionExpArr = versionExpressions.split("&");

        if (versionExpArr.length == 0) {
            return false;
        }

        boolean result = true;
        for (String expression : versionExpArr) {
            expression = expression.trim();

            String opt = "=";
            for (String operator : operators) {
                if (expression.startsWith(operator)) {
                    opt = operator;
                    expression = expression.substring(operator.length()).trim();
                    break;
                }
            }

            // A bare operator such as ">=" with nothing after it, or an empty clause, fails the
            // whole expression.
            if (TextUtils.isEmpty(expression)) {
                return false;
            }

            VersionCompare compare = VersionCompare.compareVersion(version, expression);

            switch (opt) {
                case "=":
                    if (compare == VersionCompare.ORDERED_SAME) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case "!=":
                    if (compare == VersionCompare.ORDERED_SAME) {
                        result = false;
                    } else {
                        result = true;
                    }
                    break;
                case ">=":
                    // Greater-or-equal holds when the comparison reports ORDERED_DESCENDING or
                    // ORDERED_SAME; the "<=" case below mirrors this with ORDERED_ASCENDING.
                    if (compare == VersionCompare.ORDERED_DESCENDING || compare == VersionCompare.ORDERED_SAME) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case ">":
                    if (compare == VersionCompare.ORDERED_DESCENDING) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case "<=":
                    if (compare == VersionCompare.ORDERED_ASCENDING || compare == VersionCompare.ORDERED_SAME) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case "<":
                    if (compare == VersionCompare.ORDERED_ASCENDING) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case "~=":
                    // The prefix is the version cut at its last dot: "1.2.3" gives "1.2.", which "1.2.9"
                    // starts with. A version with no dot just gets "." appended.
                    int index = version.lastIndexOf('.');
                    String prefix = version;
                    if (index != -1) {
                        prefix = version.substring(0, index);
                    }
                    prefix += ".";
                    // The clause's version is what gets tested against the prefix. Version "2"
                    // gives prefix "2.", so "~=2.5" passes, but "~=2" fails because "2" does not
                    // start with "2.".
                    if (expression.startsWith(prefix)) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                // This is the negation of "~=": the same prefix is rebuilt from the version, and a
                // match makes the clause fail.
                case "!~":
                    index = version.lastIndexOf('.');
                    prefix = version;
                    if (index != -1) {
                        prefix = version.substring(0, index);
                    }
                    prefix += ".";
                    if (expression.startsWith(prefix)) {
                        result = false;
                    } else {
                        result = true;
                    }
                    break;
                default:
                    result = false;
                    break;
            }
            // The loop stops at the first false clause, so true is returned only when every clause
            // passed.
            if (!result) {
                break;
            }
        }

        return result;
    }

}
