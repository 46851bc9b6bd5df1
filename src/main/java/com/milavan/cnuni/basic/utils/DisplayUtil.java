package com.milavan.cnuni.basic.utils;

/**
 * Screen sizes and dp-to-px conversion; see
 * {@link com.milavan.cnuni.common_business.utils.DisplayUtil}.
 */
public class DisplayUtil extends com.milavan.cnuni.common_business.utils.DisplayUtil {
}
