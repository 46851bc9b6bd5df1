/*
 * Checks a version string against a constraint expression, and separately tells whether one dotted
 * version is greater than another. isVersionMatches splits the expression on "&", takes a leading
 * operator off each condition using the operators table, and requires every condition to hold.
 * VersionCompare orders the versions, while "~=" and "!~" compare plain string prefixes.
 * compareVersion does not take part in that path, and the class keeps no state.
 */
package com.milavan.ap.base.util;

import android.text.TextUtils;

import com.milavan.wenger_upgrade.upgrader.utils.VersionCompare;

public class VersionExpUtils {

    /**
     * Order matters because conditions are matched by prefix and the first hit wins: ">=" comes
     * before ">" and "<=" before "<", so ">=2.0" is read as ">=" with target "2.0" rather than ">"
     * with target "=2.0".
     */
    private static final String[] operators = new String[]{"=", "!=", ">=", ">", "<=", "<", "~=", "!~"};

    /**
     * Returns true only when version is strictly greater; null arguments throw from split.
     * Example: "1.10" vs "1.9" differ in segment length (2 vs 1), so the result is true; "1.2.0"
     * vs "1.2" tie on shared segments and the longer one wins.
     */
    public static boolean compareVersion(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        int count = Math.min(parts.length, otherParts.length);
        int diff = 0;

        int index;
        for(index = 0; index < count; ++index) {
            // a longer numeric segment is the greater one
            diff = parts[index].length() - otherParts[index].length();
            if (diff != 0) {
                break;
            }

            // Equal lengths let a lexicographic compare stand in for a numeric one when segments
            // hold only digits, so "12" vs "09" gives the right order.
            diff = parts[index].compareTo(otherParts[index]);
            if (diff != 0) {
                break;
            }
        }

        // index is reused as the final sign: the first segment difference, or else the difference
        // in segment count.
        index = diff == 0 ? parts.length - otherParts.length : diff;
        return index > 0;
    }

    public static boolean isVersionMatches(String version, String expression) {
        // Null and blank inputs collapse to "", so both fail the emptiness check below and return
        // false.
        version = version != null ? version.trim() : "";
        expression = expression != null ? expression.trim() : "";
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(expression)) {
            if ("*".equals(expression)) {
                return true;
            } else {
                String[] conditions = expression.split("&");
                // A split with only separators, such as "&&", drops all trailing empty strings and
                // yields an empty array.
                if (conditions.length == 0) {
                    return false;
                } else {
                    boolean matches = true;

                    for (String condition : conditions) {
                        String target = condition.trim();
                        // a condition without an operator means "="
                        String operator = "=";

                        for (String candidate : operators) {
                            if (target.startsWith(candidate)) {
                                operator = candidate;
                                target = target.substring(candidate.length()).trim();
                                break;
                            }
                        }

                        // An operator with nothing after it ("<=") or a leading empty condition
                        // ("&1.0") fails the whole expression.
                        if (TextUtils.isEmpty(target)) {
                            return false;
                        } else {
                            // The comparison is made before the switch, even for the two prefix
                            // operators that do not use it.
                            VersionCompare compare = VersionCompare.compareVersion(version, target);
                            int lastDot;
                            String prefix;

                            switch(operator) {
                                case "<":
                                    matches = compare == VersionCompare.ORDERED_ASCENDING;
                                    break;
                                case "=":
                                    matches = compare == VersionCompare.ORDERED_SAME;
                                    break;
                                case ">":
                                    matches = compare == VersionCompare.ORDERED_DESCENDING;
                                    break;
                                case "!=":
                                    matches = compare != VersionCompare.ORDERED_SAME;
                                    break;
                                case "!~":
                                    // the target must not start with the version minus its last segment
                                    lastDot = version.lastIndexOf('.');
                                    prefix = version;
                                    if (lastDot != -1) {
                                        prefix = version.substring(0, lastDot);
                                    }

                                    prefix = prefix + ".";
                                    matches = !target.startsWith(prefix);
                                    break;
                                case "<=":
                                    matches = compare == VersionCompare.ORDERED_ASCENDING || compare == VersionCompare.ORDERED_SAME;
                                    break;
                                case ">=":
                                    matches = compare == VersionCompare.ORDERED_DESCENDING || compare == VersionCompare.ORDERED_SAME;
                                    break;
                                case "~=":
                                    // the target must start with the version minus its last segment
                                    lastDot = version.lastIndexOf('.');
                                    prefix = version;
                                    if (lastDot != -1) {
                                        prefix = version.substring(0, lastDot);
                                    }

                                    prefix = prefix + ".";
                                    matches = target.startsWith(prefix);
                                    break;
                                default:
                                    matches = false;
                                    break;
                            }

                            // Conditions are ANDed, so the first failing one ends evaluation.
                            if (!matches) {
                                return matches;
                            }
                        }
                    }

                    return matches;
                }
            }
        } else {
            return false;
        }
    }

}
