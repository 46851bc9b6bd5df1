/*
 * Tracking service registered under an ARouter path; every method forwards to the HunterTrack
 * singleton, and init does nothing.
 */
package com.milavan.ap.feature.impl.track;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.track.ITrack;
import com.milavan.ap.feature.intf.track.model.FlexPlan;

import java.util.Map;

@Route(path = "/ap_feature_common/track")
public class Track implements ITrack {
    private static final String TAG = "Track";

    @Override
    public void init(Context context) {

    }

    @Override
    public void log(String eventName,Map<String,String> moneArgs,FlexPlan... flexPlans){
        // moneArgs is passed on as the event args; a mone_args key inside it is unpacked by
        // HunterTrack before sending, and an empty flexPlans sends nothing.
        HunterTrack.getInstance().hit(eventName, moneArgs, flexPlans);
    }

    @Override
    public void hitStart(String nodeId, String nodeName, Map<String, Object> args) {
        HunterTrack.getInstance().hitStart(nodeId,nodeName,args);
    }

    @Override
    public void hitThen(String nodeId, String nodeName, Map<String, Object> args) {
        HunterTrack.getInstance().hitThen(nodeId,nodeName,args);
    }

    @Override
    public void hitEnd(String nodeId, String nodeName, Map<String, Object> args,FlexPlan[] flexPlans) {
        // Only a chain opened earlier by hitStart for the same nodeId produces an event.
        HunterTrack.getInstance().hitEnd(nodeId,nodeName,args,flexPlans);
    }

    @Override
    public void ut(String eventId, Map<String, String> args) {
        HunterTrack.getInstance().ut(eventId, args);
    }

    @Override
    public void sls(String eventId, Map<String, String> args) {
        HunterTrack.getInstance().sls(eventId, args);
    }

    @Override
    public void utSls(String eventId, Map<String, String> args) {
        // Sends the event to both UT and SLS; hit still sends it to SLS before UT regardless of
        // the order given here.
        HunterTrack.getInstance().hit(eventId, args,new FlexPlan[]{FlexPlan.UT,FlexPlan.SLS});
    }
}
