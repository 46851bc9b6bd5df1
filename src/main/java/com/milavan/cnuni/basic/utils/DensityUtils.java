package com.milavan.cnuni.basic.utils;

import android.content.Context;

/**
 * Screen sizes and dp-to-px conversion; see
 * {@link com.milavan.cnuni.common_business.utils.DisplayUtil}.
 */
public class DensityUtils extends com.milavan.cnuni.common_business.utils.DisplayUtil {
}
