/*
 * Holds shared string constants: a standalone JN value and, in the nested Symbol class, single
 * punctuation marks plus the "()" pair, for code that joins or splits text.
 */
package com.milavan.cs.constant;

public final class AppConst {
    public static final String JN = "JN";


    public static class Symbol {

        public final static String COMMA = ",";
        public final static String SEMICOLON = ";";
        public final static String COLON = ":";
        public final static char CHAR_COLON = ':';
        public final static String EQUAL = "=";
        public final static String UNDERLINE = "_";
        public final static String VERTICAL_LINE = "|";
        public final static String METHOD_MARK = "()";
        public final static String POUND = "#";
        public final static String CONNECTOR = "-";

    }
}
