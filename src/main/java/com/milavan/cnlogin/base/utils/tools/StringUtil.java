/*
 * Checks text for Chinese ideographs and checks whether the data provider's locale language is
 * Chinese.
 */
package com.milavan.cnlogin.base.utils.tools;

import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;

public class StringUtil {

    private static final String LANGUAGE_CN = "zh";

    public static boolean containsChinese(String val) {
        if (val == null || val.isEmpty()) {
            return false;
        }
        char[] ca_value = val.toCharArray();
        // Each char is tested on its own against the CJK Unified Ideographs block U+4E00 to
        // U+9FFF. For example, "abc中" returns true at its fourth char, while null or empty text
        // returns false.
        for (char ca : ca_value) {
            String w = String.valueOf(ca);
            if (w.matches("[\\u4E00-\\u9FFF]+")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChinese() {
        return LANGUAGE_CN.equals(DataProviderFactory.getDataProvider().getLocale().getLanguage());
    }
}
