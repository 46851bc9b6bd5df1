/*
 * Per-call state passed to an action method and to the result handlers: the action name, its
 * annotation, the raw params, the H5 callback and the start time.
 */
package com.milavan.ap.jsbridge.base.bridge.model;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class WvActionParam {
    public String action;
    public WindVaneAction actionAnno;
    public String params;
    public WVCallBackContext callback;
    public long startTime;
}
