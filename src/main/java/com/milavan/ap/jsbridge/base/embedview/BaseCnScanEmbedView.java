/*
 * Declares four scanner JS actions as abstract methods, each bound by WindVaneAction to one of the
 * constants below. Only updateParams sets isCheckParamEmpty to true. pauseScan, resumeScan and
 * toggleTorch turn it off, so they skip the empty-parameter check. Subclasses implement the
 * scanner behavior and answer through BaseCnEmbedView's handler methods.
 */
package com.milavan.ap.jsbridge.base.embedview;

import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;

public abstract class BaseCnScanEmbedView extends BaseCnEmbedView {

    // 暂停扫描
    public static final String ACTION_PAUSE_SCAN = "pauseScan";

    // 恢复扫描
    public static final String ACTION_RESUME_SCAN = "resumeScan";

    // 开关闪光灯 {isOpen:true/false}
    public static final String ACTION_TOGGLE_TORCH = "toggleTorch";

    // 动态更新参数
    public static final String ACTION_UPDATE_PARAMS = "updateParams";

    @WindVaneAction(nameList = ACTION_PAUSE_SCAN, isCheckParamEmpty = false)
    public abstract void pauseScan(WvActionParam actionParam);

    @WindVaneAction(nameList = ACTION_RESUME_SCAN, isCheckParamEmpty = false)
    public abstract void resumeScan(WvActionParam actionParam);

    @WindVaneAction(nameList = ACTION_TOGGLE_TORCH, isCheckParamEmpty = false)
    public abstract void toggleTorch(WvActionParam actionParam);

    @WindVaneAction(nameList = ACTION_UPDATE_PARAMS, isCheckParamEmpty = true)
    public abstract void updateParams(WvActionParam actionParam);

}
