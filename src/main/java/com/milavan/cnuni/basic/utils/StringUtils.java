package com.milavan.cnuni.basic.utils;

/**
 * Null-safe text helpers: those of the served commons-lang3 StringUtils, whose static calls it
 * inherits.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
