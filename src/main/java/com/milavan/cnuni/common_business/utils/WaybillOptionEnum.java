/*
 * Defines the waybill option bits as enum constants with values 1 and 2, and combines or tests
 * them inside a decimal string of flags. The static helpers parse that string to a long and apply
 * bitwise OR, AND-NOT or AND with one constant's type.
 */
package com.milavan.cnuni.common_business.utils;

import com.milavan.cnuni.ui.toolkit.text.StringUtil;

import java.util.Objects;

public enum WaybillOptionEnum {

    WAYBILL_PRIVACY_MOBILE(1L, "电子面单识别的小号"),
    DY_RECOGNIZE_MOBILE(2L, "DY识别的手机号");


    private long type;
    private String desc;

    WaybillOptionEnum(long type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public Long getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The setters change a shared enum constant, so they alter what every caller reads, including
     * parse and the flag helpers.
     */
    public void setType(Long type) {
        this.type = type;
    }

    /**
     * 增加 或者减少 某个flag
     *
     * @param options      原始flags
     * @param option       哪个flag
     * @param enableOption true:增加 false：删除
     * @return 新的flags
     */
    public static String addOrRemoveFlag(String options, WaybillOptionEnum option, Boolean enableOption) {
        // A blank string counts as no flags set.
        if (StringUtil.isBlank(options)) {
            options = "0";
        }

        if (!StringUtils.isNumeric(options)) {
            return null;
        }

        long optionsL = Long.parseLong(options);
        long typeL = option.getType();
        // Example: options "1" with DY_RECOGNIZE_MOBILE (2) enabled gives "3"; removing 2 from "3"
        // gives "1". A null enableOption throws when it is unboxed.
        return enableOption ? String.valueOf(optionsL | (typeL)) : String.valueOf(optionsL & (~typeL));
    }

    public static boolean hasAbility(String options, WaybillOptionEnum option) {
        if (StringUtil.isBlank(options)) {
            options = "0";
        }

        if (!StringUtils.isNumeric(options)) {
            return false;
        }

        long optionsL = Long.parseLong(options);
        long typeL = option.getType();
        // Example: "3" with type 2 gives 3 & 2 = 2, which is true; "1" with type 2 gives 0, which
        // is false.
        return (optionsL & typeL) > 0;
    }

    public static WaybillOptionEnum parse(Long type) {
        if (type == null) {
            return null;
        }

        for (WaybillOptionEnum value : values()) {
            // The loop scans every constant in turn. Objects.equals compares the boxed Long
            // values, not their references.
            if (Objects.equals(value.getType(), type)) {
                return value;
            }
        }
        return null;
    }
}
