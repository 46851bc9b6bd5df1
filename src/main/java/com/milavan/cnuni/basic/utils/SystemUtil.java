package com.milavan.cnuni.basic.utils;

/**
 * Device facts and dp-to-px conversion; see
 * {@link com.milavan.cnuni.common_business.utils.SystemUtil}.
 */
public class SystemUtil extends com.milavan.cnuni.common_business.utils.SystemUtil {
}
