package com.milavan.cnuni.common_business.utils.toolsfinal;

/**
 * Null-safe text helpers: those of the served commons-lang3 StringUtils, whose static calls it
 * inherits.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
