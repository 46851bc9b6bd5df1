/*
 * Serializable holder of one flag; isRegOpen stays false until set.
 */
package com.milavan.cnlogin.biz.login.rpc.response;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * ABTest value.
 *
 */
@Keep
public class ABTestValue implements Serializable {

    public boolean isRegOpen;
}
