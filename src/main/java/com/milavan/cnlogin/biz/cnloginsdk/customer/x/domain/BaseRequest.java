/*
 * Empty request base class; @Keep stops code shrinking from removing or renaming it.
 */
package com.milavan.cnlogin.biz.cnloginsdk.customer.x.domain;

import androidx.annotation.Keep;

@Keep
public class BaseRequest {
}
