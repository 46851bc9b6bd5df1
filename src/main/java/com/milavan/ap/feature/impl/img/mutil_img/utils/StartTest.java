/*
 * Keeps a start timestamp, set when the class loads and reset by init. test builds strings from a
 * label and the elapsed milliseconds but does not output them.
 */
package com.milavan.ap.feature.impl.img.mutil_img.utils;

public class StartTest {


    public static long  START_TIME = System.currentTimeMillis();

    public static void init(){
        START_TIME = System.currentTimeMillis();
    }

    public static void test(String method){
        new StringBuilder().append("start_test,").append(method);
        new StringBuilder().append(System.currentTimeMillis()-START_TIME).append("");
    }

}
