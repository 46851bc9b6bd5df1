/*
 * Nebula H5 plugin that handles the "invokeHe" action. It reads domain, method, params and opts
 * from the event, wraps them with the bridge context in a HeNebulaContext, and passes that to
 * HeManager. It also forwards Activity results to ActivityForResultUtil through a listener that is
 * added in onPrepare and removed in onRelease, with one flag pairing the two.
 */
package com.milavan.wireless.hybridx.he.nebula;

import android.content.Intent;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.milavan.wireless.hybridx.framework.he.ActivityForResultUtil;
import com.milavan.wireless.hybridx.framework.he.HeManager;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;
import com.milavan.wireless.hybridx.framework.util.LogUtil;
import com.milavan.wireless.hybridx.framework.util.StringUtil;

/**
 * hybridX NEBULA：容器定制能力插件
 */
public class HeNebulaPlugin extends H5SimplePlugin {

    /**
     * Guards against adding the listener twice or removing it when it was never added.
     */
    private volatile boolean mActivityResultListenerRegistered = false;

    private OnH5ActivityResult mOnH5ActivityResult = new OnH5ActivityResult() {
        @Override
        public void onGetResult(int requestCode, int resultCode, Intent data) {
            // Passes every Activity result the Nebula manager delivers on to ActivityForResultUtil
            // unchanged.
            ActivityForResultUtil.onActivityResult(requestCode,resultCode,data);
        }
    };
    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        super.onPrepare(h5EventFilter);
        // Without this action in the filter, handleEvent would not receive invokeHe events.
        h5EventFilter.addAction("invokeHe");

        if (!mActivityResultListenerRegistered){
            mActivityResultListenerRegistered = true;
            H5ActivityResultManager.getInstance().put(mOnH5ActivityResult);
        }
    }

    @Override
    public void onRelease() {
        if (mActivityResultListenerRegistered){
            mActivityResultListenerRegistered = false;
            H5ActivityResultManager.getInstance().remove(mOnH5ActivityResult);
        }
        // The listener is removed before the superclass releases the plugin.
        super.onRelease();
    }

    @Override
    public boolean handleEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {

        if (StringUtil.equalString(h5Event.getAction(),"invokeHe")){

            // Each field missing from the event's params is read as null.
            JsonUtil jsonUtil = new JsonUtil(h5Event.getParam());

            HeNebulaContext hybridContext = new HeNebulaContext(h5Event.getActivity()
                    ,h5Event.getActivity()
                    ,jsonUtil.getParamString("domain",null)
                    ,jsonUtil.getParamString("method",null)
                    ,jsonUtil.getParamString("params",null)
                    ,jsonUtil.getParamString("opts",null));

            LogUtil.log("He","HeNebulaPlugin # invokeHe (domain,method,params,opts) = " + hybridContext.toString());

            // Set before process so results sent back during processing have a target.
            hybridContext.setH5BridgeContext(h5BridgeContext);

            HeManager.getInstance().process(hybridContext);

            // True marks the event as handled here; other actions go to the superclass.
            return true;
        }

        return super.handleEvent(h5Event, h5BridgeContext);
    }
}
