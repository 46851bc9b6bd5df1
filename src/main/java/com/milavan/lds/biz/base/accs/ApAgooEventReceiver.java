/*
 * Receives the in-package agoo event broadcast, parses its JSON payload and runs each event action
 * whose timing matches how the broadcast arose. NOTIFICATION_CLICKED actions run only when the
 * broadcast comes from a notification tap, and IMMEDIATE actions only when it does not. Each
 * action is dispatched by its type to the app event service, to web page listeners through the
 * WindVane event center, or to a URL navigation. The event and navigation services are looked up
 * through ARouter on first use and kept on this receiver instance.
 */
package com.milavan.lds.biz.base.accs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.accs.model.ActionTimingEnum;
import com.milavan.ap.core.accs.model.ApAgooPayload;
import com.milavan.ap.core.accs.model.EventAction;
import com.milavan.ap.feature.intf.event.IEvent;
import com.milavan.ap.feature.intf.navigation.INav;

import org.apache.commons.collections4.CollectionUtils;

public class ApAgooEventReceiver extends BroadcastReceiver {

    /**
     * ApAgooService sends this action with this permission, so only receivers holding the
     * permission get the broadcast.
     */
    public static final String ACTION_AGOO_EVENT = "com.milavan.cs.global.es.ap.intent.AP_AGOO_EVENT";
    public static final String PERMISSION_AGOO_EVENT = "com.milavan.cs.global.es.ap.permission.AP_AGOO_EVENT";
    private static final String               TAG          = "ApAgooEventReceiver";
    /**
     * Filled on first use by an ARouter lookup and reused afterwards by the same receiver
     * instance.
     */
    private IEvent iEvent;
    private INav iNav;

    private void processEventAction(Context context, EventAction action) {
        StringBuilder sb = new StringBuilder("processEventAction: ");
        sb.append(action.getActionType()).append(" , ").append(action.getBizScene());
        switch (action.getActionType()) {
            case TRANSPARENT:
                String scene = action.getBizScene();
                String bizData = action.getBizData();
                JSONObject data = new JSONObject();
                if (!TextUtils.isEmpty(bizData)) {
                    // An empty or missing bizData leaves the event carrying an empty JSON object
                    // rather than null.
                    data = JSON.parseObject(bizData);
                }

                // 触发消息
                if (iEvent == null) {
                    iEvent = (IEvent) ARouter.getInstance().build("/ap_feature_common/event").navigation();
                }
                iEvent.fireEvent(scene, data);
                break;
            case JS_TRANSPARENT:
                // Scene and the raw bizData string are passed to JavaScript listeners without
                // parsing.
                WVStandardEventCenter.postNotificationToJS(action.getBizScene(), action.getBizData());
                break;
            case URL_NAV:
                Bundle extras = new Bundle();
                // The bizData serves both as the navigation target and as a "url" extra for the
                // opened page.
                extras.putString("url", action.getBizData());
                // 启动URI
                INav.NavParam navParam = INav.NavParam.from(context).withExtras(extras)
                    .url(action.getBizData());
                if (iNav == null) {
                    iNav = (INav) ARouter.getInstance().build("/ap_feature_common/nav").navigation();
                }
                iNav.toUri(navParam);
                break;

        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!ACTION_AGOO_EVENT.equals(intent.getAction())) {
                return;
            }
            boolean isFromNotification = intent.getBooleanExtra("isFromNotification", false);
            // The "payload" extra is JSON for ApAgooPayload; a parse exception lands in the catch
            // below and nothing is dispatched.
            ApAgooPayload payload = JSON.parseObject(intent.getStringExtra("payload"), ApAgooPayload.class);
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("onReceive: isFromNotification=").append(isFromNotification);
            infoBuilder.append(", payload=").append(payload);
            // 依次处理每个EventAction
            if (payload != null && payload.cnApAction() != null
                    && !CollectionUtils.isEmpty(payload.cnApAction().getActionList())) {
                for (EventAction action : payload.cnApAction().getActionList()) {
                    // Actions with no timing list are never run.
                    if (action == null || CollectionUtils.isEmpty(action.getTiming())) {
                        continue; // 跳过
                    }
                    // An action listing both timings runs once on each path: on the immediate
                    // broadcast and again on the click broadcast.
                    if (action.getTiming().contains(ActionTimingEnum.NOTIFICATION_CLICKED)
                            && isFromNotification) {
                        processEventAction(context, action);
                    } else if (action.getTiming().contains(ActionTimingEnum.IMMEDIATE)
                            && !isFromNotification) {
                        processEventAction(context, action);
                    }
                }
            }
        } catch (Exception e) {
            ApLog.e(TAG, "onReceive", "", e);
        }
    }

}
