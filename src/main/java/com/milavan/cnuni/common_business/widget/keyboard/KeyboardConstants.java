/*
 * Defines the key vocabulary shared by the keyboard views. String values are passed as payloads,
 * and integer event codes are passed alongside them in pairs to keyboard click callbacks.
 */
package com.milavan.cnuni.common_business.widget.keyboard;

public class KeyboardConstants {
    /**
     * Digits and the hyphen are the literal characters of their keys. The other values are named
     * tags rather than text.
     */
    public static final String VALUE_NUM_1 = "1";
    public static final String VALUE_NUM_2 = "2";
    public static final String VALUE_NUM_3 = "3";
    public static final String VALUE_NUM_4 = "4";
    public static final String VALUE_NUM_5 = "5";
    public static final String VALUE_NUM_6 = "6";
    public static final String VALUE_NUM_7 = "7";
    public static final String VALUE_NUM_8 = "8";
    public static final String VALUE_NUM_9 = "9";
    public static final String VALUE_NUM_0 = "0";
    public static final String VALUE_NUM_HYPHEN = "-";
    public static final String VALUE_NUM_DELETE = "num_delete";
    public static final String VALUE_NUM_SEARCH = "num_search";
    public static final String VALUE_UP = "func_up";
    public static final String VALUE_DOWN = "func_down";
    public static final String VALUE_BACK = "func_back";


    /*****************
     * 点击事件
     ****************/
    public static final int NUM_0 = 1000;
    /**
     * Codes count up from NUM_0 = 1000, so a digit key's code minus NUM_0 gives its digit; for
     * example, NUM_7 is 1007. The other keys continue from 1010 to 1015, and every code must stay
     * distinct.
     */
    public static final int NUM_1 = NUM_0 + 1;
    public static final int NUM_2 = NUM_0 + 2;
    public static final int NUM_3 = NUM_0 + 3;
    public static final int NUM_4 = NUM_0 + 4;
    public static final int NUM_5 = NUM_0 + 5;
    public static final int NUM_6 = NUM_0 + 6;
    public static final int NUM_7 = NUM_0 + 7;
    public static final int NUM_8 = NUM_0 + 8;
    public static final int NUM_9 = NUM_0 + 9;
    public static final int NUM_DELETE = NUM_0 + 10;
    public static final int NUM_SEARCH = NUM_0 + 11;
    public static final int NUM_HYPHEN = NUM_0 + 12;

    public static final int FUNC_BACK = NUM_0 + 13;
    public static final int FUNC_UP = NUM_0 + 14;
    public static final int FUNC_DOWN = NUM_0 + 15;


    public static final String SHELF_LAYER_UP = "SHELF_LAYER_UP";
    public static final String SHELF_LAYER_DOWN = "SHELF_LAYER_DOWN";
    public static final String SHELF_LAYER_ALL = "SHELF_LAYER_ALL";
    public static final String SHELF_LAYER_NONE = "SHELF_LAYER_NONE";
}
