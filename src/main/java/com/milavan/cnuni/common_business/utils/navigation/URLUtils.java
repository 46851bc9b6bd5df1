package com.milavan.cnuni.common_business.utils.navigation;

import com.milavan.cnuni.basic.navigation.NavHelper;

/**
 * Opens a page, native or web, by its action URL: the same helper as {@link NavHelper}, whose
 * static calls it inherits.
 */
public class URLUtils extends NavHelper {
}
