/*
 * Static string helpers for scanned input and display. They cover a rule check on mail numbers
 * driven by switches and patterns in RuntimeGlobals, digit extraction and digit tests, regex
 * highlighting into a SpannableStringBuilder, a mobile-number pattern, an uppercase test and
 * whitespace removal. canFillInMailNOInput reads RuntimeGlobals on each call, so changes there
 * take effect at once.
 */
package com.milavan.cnuni.common_business.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.milavan.cnuni.common_business.utils.navigation.RuntimeGlobals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Because \s* comes first in the alternation, it takes every whitespace run, tabs and line
     * breaks included; its empty matches between other characters replace nothing.
     */
    private static final String REGEX = "\\s*|\t|\r|\n";
    public static final String EMPTY = "";

    /**
     * 运单号校验规则
     *
     * @param mailNO
     * @return true：允许进行返、签收。false：属于违规单，不允许操作。
     */
    public static boolean canFillInMailNOInput(String mailNO){
        // Null or empty is always rejected, and with filtering off every other value passes. With
        // filtering on, anything containing "http" fails and a value matching the shelf-code
        // pattern passes. Any other value must match the mail pattern and reach the minimum
        // length. A pattern error lets the value through.
        if(mailNO == null || mailNO.length() == 0){
            return false;
        }
        if(!RuntimeGlobals.filterMailNO){
            return true;
        }
        try {
            if(mailNO.contains("http")){
                return false;
            }
            if(!mailNO.matches(RuntimeGlobals.shelfCodePattern)){
                return mailNO.matches(RuntimeGlobals.mailNOPattern)
                        && mailNO.length() >= RuntimeGlobals.mailNOMinLen;
            } else {
                return true;
            }
        }catch (Exception ex){
            return true;
        }
    }

    /**
     * Keeps only ASCII digits, so "A12-3b" gives "123"; null and empty input are returned
     * unchanged.
     */
    public static String getNumbers(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        StringBuilder sb = new StringBuilder();
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            if ('0' <= c && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Scans from the end and stops at the first digit. Character.isDigit also accepts non-ASCII
     * digits, and a null str throws.
     */
    public static boolean hasNumeric(String str) {
        int size = str.length();

        for (int i = size; --i >= 0; ) {
            char ch = str.charAt(i);

            if (Character.isDigit(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param originalStr   原始字符串
     * @param matchWordsArr 匹配的词数组
     * @param spanColor     着色
     */
    @NonNull
    public static SpannableStringBuilder highlight(@NonNull String originalStr,
                                                   @NonNull String[] matchWordsArr,
                                                   int spanColor) throws Exception {
        // Each array entry is compiled as a regex, not matched as literal text, so '.' or '(' act
        // as pattern syntax. Every match gets its own span at its offsets in the original string.
        // An invalid pattern is logged and ends the loop, so the spans already added stay and
        // later words are skipped.
        SpannableStringBuilder builder = null;
        try {
            builder = new SpannableStringBuilder(originalStr);
            for (int i = 0; i < matchWordsArr.length; i++) {
                //原生的正则处理器
                Pattern p = Pattern.compile(matchWordsArr[i]);
                Matcher m = p.matcher(originalStr);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    builder.setSpan(new ForegroundColorSpan(spanColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * 根据正则表达式判断电话号码是否正确
     */
    public static boolean isMobileRegEx(String mobiles) {
        // Needs exactly 11 digits, starting with 1 and a listed second digit. After 15 the third
        // digit may be any digit except 4, e.g. "15512345678" passes and "15412345678" fails. A
        // null argument throws.
        Pattern p = Pattern.compile("^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        boolean result = m.matches();

        return result;
    }

    /**
     * An empty string returns true because the loop never runs; null throws.
     */
    public static boolean isNumeric(String str) {
        int size = str.length();

        for (int i = size; --i >= 0; ) {
            char ch = str.charAt(i);

            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否全是大写字母
     *
     * @return 是，返回true；否，返回false
     */
    public static boolean isUpperLetterOnly(String string) {
        // Only ASCII A to Z count, so "ABC" passes and "ÀB" or "AB1" fail; null and empty give
        // false.
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) < 'A' || string.charAt(i) > 'Z') {
                return false;
            }
        }
        return true;
    }

    /**
     * Null gives an empty string rather than null, and " a\tb \n" gives "ab".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile(REGEX);
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
