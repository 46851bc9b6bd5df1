package com.milavan.cnuni.ui.utils;

/**
 * Text checks for input fields: the same as
 * {@link com.milavan.cnuni.common_business.utils.StringUtils}, whose static calls it inherits.
 */
public class StringUtils extends com.milavan.cnuni.common_business.utils.StringUtils {
}
