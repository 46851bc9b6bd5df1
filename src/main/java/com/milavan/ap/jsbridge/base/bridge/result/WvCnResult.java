package com.milavan.ap.jsbridge.base.bridge.result;

import android.taobao.windvane.jsbridge.WVResult;

/**
 * WindVane返回值。
 * 此类仅用于在java层的结构化。json化过程仍然统一使用fastjson解析。
 * 数据部分推荐使用JSONObject json序列化。
 */
public class WvCnResult extends WVResult {

}
