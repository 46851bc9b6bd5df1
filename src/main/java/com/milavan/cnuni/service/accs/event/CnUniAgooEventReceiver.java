/*
 * Receives a broadcast carrying a pushed JSON payload, parses it with fastjson and runs each
 * listed action whose timing matches how the broadcast arrived. onReceive filters by action
 * string, decodes the payload and then hands each qualifying EventAction to processEventAction.
 * That method turns the action into a local broadcast, a WindVane JS event or a URL navigation,
 * depending on its type.
 */
package com.milavan.cnuni.service.accs.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.common_business.utils.navigation.URLUtils;

import org.apache.commons.collections4.CollectionUtils;

public class CnUniAgooEventReceiver extends BroadcastReceiver {
    private static final String TAG = "CnUniAgooEventReceiver";

    /**
     * Action string that onReceive requires; broadcasts with any other action are ignored.
     */
    public static final String ACTION_AGOO_EVENT = "com.milavan.cnuni.intent.CNUNI_AGOO_EVENT";
    public static final String PERMISSION_AGOO_EVENT = "com.milavan.cnuni.permission.CNUNI_AGOO_EVENT";

    private void processEventAction(Context context, CnUniAgooPayload cnUniAgooPayload, EventAction eventAction) {
        // Actions with no type are skipped before the switch, which would otherwise throw on a
        // null enum.
        if (eventAction.getActionType() == null) {
            return;
        }
        switch (eventAction.getActionType()) {
            case TRANSPARENT: {
                // The local broadcast uses bizScene as its action, so in-app receivers subscribe
                // by scene name. The data extra is an empty JSON object rather than a parse result
                // when bizData is empty.
                Intent intent = new Intent(eventAction.getBizScene());
                intent.putExtra("event", eventAction.getBizScene());
                intent.putExtra("data", TextUtils.isEmpty(eventAction.getBizData()) ? new JSONObject() : JSON.parseObject(eventAction.getBizData()));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                break;
            }
            case JS_TRANSPARENT:
                WVStandardEventCenter.postNotificationToJS(eventAction.getBizScene(), eventAction.getBizData());
                break;
            case URL_NAV:
                URLUtils.navTo(context, eventAction.getBizData());
                break;
            // DIALOG, like any type not handled above, does nothing here.
            case DIALOG:
            default:
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_AGOO_EVENT.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra("AliAgooMsgID");
        boolean isFromNotification = intent.getBooleanExtra("isFromNotification", false);
        CnUniAgooPayload cnUniAgooPayload = JSON.parseObject(intent.getStringExtra("payload"), CnUniAgooPayload.class);
        // Stop when the payload, its action block or its action list is missing or empty.
        if (cnUniAgooPayload == null || cnUniAgooPayload.cnUniAction() == null || CollectionUtils.isEmpty(cnUniAgooPayload.cnUniAction().getActionList())) {
            return;
        }
        for (EventAction eventAction : cnUniAgooPayload.cnUniAction().getActionList()) {
            // Actions without timing never run. The two branches below require opposite values of
            // isFromNotification, so an action runs at most once per broadcast. For example,
            // timing [IMMEDIATE] with isFromNotification true matches neither branch and is
            // skipped.
            if (eventAction == null || CollectionUtils.isEmpty(eventAction.getTiming())) {
                continue;
            }
            // 通知栏点击触发
            if (eventAction.getTiming().contains(ActionTimingEnum.NOTIFICATION_CLICKED) && isFromNotification) {
                processEventAction(context, cnUniAgooPayload, eventAction);
            } else if (eventAction.getTiming().contains(ActionTimingEnum.IMMEDIATE) && !isFromNotification) {
                processEventAction(context, cnUniAgooPayload, eventAction);
            }
        }
    }
}
