package com.milavan.cnuni.adaptor.jsbridge.model;

import android.taobao.windvane.jsbridge.WVResult;

/**
 * @description: 通用的js bridge回调结果model
 */
public class WvCnResult extends WVResult {
}
