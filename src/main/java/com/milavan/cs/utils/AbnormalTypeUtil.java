/*
 * Holds the fixed code for the "other reason" abnormality type.
 */
package com.milavan.cs.utils;

public class AbnormalTypeUtil {

    /**
     * 获取“其他原因”异常的编码
     */
    public static String getOtherReasonCode(){
        return "5511";
    }
}
