/*
 * Parses and validates shelf codes of the form "shelf-floor", such as "3-2", against limits held
 * in one shared, lazily created instance. setRule or the two setters must run first. maxShelf and
 * maxFloor start at 0, so isCodeValid rejects every code until positive limits are set. The
 * parsing methods split on the hyphen and turn any malformed part into 0 or false instead of
 * throwing. The regex helpers check the digit format and pull out the text inside square brackets.
 */
package com.milavan.cnuni.common_business.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShelfCodeUtil {

    private static ShelfCodeUtil instance;

    private int maxShelf = 0;
    private int maxFloor = 0;
    private static final String SPILT = "-";

    private ShelfCodeUtil() {}

    /**
     * Creates the instance on the first call, so every caller shares the same limits.
     */
    public static ShelfCodeUtil getInstance() {
        if (instance == null) {
            instance = new ShelfCodeUtil();
        }
        return instance;
    }

    /**
     * Returns the second hyphen-separated part as an int, so "3-2" gives 2. An empty code, "3"
     * with no hyphen, "3-" (which splits into one part) and a non-numeric part such as "3-A" all
     * give 0.
     */
    public int getCurFloor(String code) {
        int ret = 0;
        try {
            if (!TextUtils.isEmpty(code) && code.contains(SPILT)) {
                String[] codeArray = code.split(SPILT);
                if (codeArray != null && codeArray.length >= 2) {
                    ret = Integer.valueOf(codeArray[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the same parsing as getCurFloor but returns the first part, so "3-2" gives 3; extra
     * parts, as in "3-2-1", are ignored.
     */
    public int getCurShelfNo(String code) {
        int ret = 0;
        try {
            if (!TextUtils.isEmpty(code) && code.contains(SPILT)) {
                String[] codeArray = code.split(SPILT);
                if (codeArray != null && codeArray.length >= 2) {
                    ret = Integer.valueOf(codeArray[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getMaxFloor() {
       return maxFloor;
    }

    public int getMaxShelf() {
        return maxShelf;
    }

    /**
     * With rule "5-4", the code "3-2" passes while "6-1" and "3-0" fail. A null slips past the
     * annotation at runtime, but TextUtils.isEmpty turns it into false.
     */
    public boolean isCodeValid(@NonNull String shelfCode) {
        int shelf, floor;
        try {
            if (!TextUtils.isEmpty(shelfCode) && shelfCode.contains(SPILT)) {
                String[] codeArray = shelfCode.split(SPILT);
                if (codeArray != null && codeArray.length >= 2) {
                    shelf = Integer.valueOf(codeArray[0]);
                    floor = Integer.valueOf(codeArray[1]);
                    // Both limits are inclusive and each part must be at least 1, so with the
                    // default limits of 0 nothing passes.
                    if (shelf > 0 && shelf <= maxShelf && floor > 0 && floor <= maxFloor) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks only the digits-hyphen-digits format, not the limits: "12-3" matches, while "12-3-4"
     * and " 12-3" do not. A null argument throws.
     */
    public boolean isShelfCodeValid(String scanData) {
        Pattern p = Pattern.compile("^[0-9]+-[0-9]+$");
        Matcher m = p.matcher(scanData);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * True when the whole string starts with '[' and ends with ']', including the bare "[]".
     */
    public boolean isStrInBracket(String strId) {
        Pattern p = Pattern.compile("^\\[(.*?)\\]$");
        Matcher m = p.matcher(strId);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * The lookarounds leave the brackets out and the greedy group runs from the first '[' to the
     * last ']', so "x[3-2]y" gives "3-2". Input with no bracket pair gives an empty string.
     */
    public String parseShelfCode(@NonNull String scanData) {
        String ret = "";
        Pattern p = Pattern.compile("(?<=\\[)(.*)(?=\\])");
        Matcher m = p.matcher(scanData);
        if (m.find()) {
            ret = m.group();
        }
        return ret;
    }

    /**
     * Non-positive values are ignored, so the previous limit stays in force.
     */
    public void setMaxFloor(int maxFloor) {
        if (maxFloor > 0) {
            this.maxFloor = maxFloor;
        }
    }

    public void setMaxShelf(int maxShelf) {
        if (maxShelf > 0) {
            this.maxShelf = maxShelf;
        }
    }

    /**
     * A rule such as "5-4" sets maxShelf to 5 and maxFloor to 4. If the first part parses but the
     * second throws, the shelf limit has already changed.
     */
    public void setRule(@NonNull String rule) {
        try {
            if (!TextUtils.isEmpty(rule) && rule.contains(SPILT)) {
                String[] ruleArray = rule.split(SPILT);
                if (ruleArray != null && ruleArray.length >= 2) {
                    setMaxShelf(Integer.valueOf(ruleArray[0]));
                    setMaxFloor(Integer.valueOf(ruleArray[1]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
