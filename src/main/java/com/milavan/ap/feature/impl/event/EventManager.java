/*
 * Delivers in-process events as local broadcasts whose action is the event code, then hands each
 * one to the listeners kept for that code. Registering stores a listener under its code with a
 * generated id and, for a code with no list yet, adds the code as another action on the single
 * receiver. Firing builds an Intent carrying the code and the JSON data. The receiver looks up the
 * code's listeners and calls each with the data. The listener table, the id counter and the
 * receiver are shared by all callers through one lazily built instance.
 */
package com.milavan.ap.feature.impl.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.event.bean.EventBean;
import com.milavan.ap.feature.intf.event.bean.EventCallBack;
import com.milavan.ap.runtime.MilavanRuntime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventManager {
    /**
     * Extra keys under which fireEvent stores the code and the data in the Intent; the receiver
     * reads DATA back.
     */
    public static final String EVENT = "event",DATA = "data";
    private static final String TAG = "EventManager";
    /**
     * Maps an event code to its listeners in registration order; a broadcast filter is added the
     * first time a code gets a key.
     */
    private final Map<String, List<EventBean>> map = new HashMap<>();
    /**
     * Codes already added as action filters to mReceiver; entries are never removed, so each code
     * is filtered at most once, even after unregisterEvent.
     */
    private final Set<String> registeredActions = new HashSet<>();
    /**
     * Last id handed out, in epoch milliseconds; each new id is at least one above it.
     */
    private long lastId;
    private  MyBroadcastReceiver mReceiver;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile EventManager instance;

    private EventManager() {
        mReceiver = new MyBroadcastReceiver();
    }

    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    private void registerBroadcast(String filterAction){
        // One receiver serves every event code; each new code adds one more action filter to it.
        if (!registeredActions.add(filterAction)) {
            return;
        }
        LocalBroadcastManager.getInstance(MilavanRuntime.getInstance().getApplication()).registerReceiver(this.mReceiver, new IntentFilter(filterAction));
    }

    private void unregisterBroadcast(){
        LocalBroadcastManager.getInstance(MilavanRuntime.getInstance().getApplication()).unregisterReceiver(mReceiver);
    }

    /**
     * Null or empty codes are dropped. The code is also the Intent action, which is what the
     * receiver's filters match, and data may be null.
     */
    public void fireEvent(String eventCode,JSONObject data) {
        if (!TextUtils.isEmpty(eventCode)) {
            Intent intent = new Intent(eventCode);
            intent.putExtra(EVENT,eventCode);
            intent.putExtra(DATA,data);
            LocalBroadcastManager.getInstance(MilavanRuntime.getInstance().getApplication()).sendBroadcast(intent);
        }
    }

    public String registerEventListener(String eventCode, EventCallBack eventCallBack) {
        // The id is the current time in milliseconds, as text, e.g. "1700000000000", moved forward
        // when needed so that it stays unique.
        lastId = Math.max(MilavanRuntime.getInstance().currentTimeMillis(), lastId + 1);
        // For example, if lastId is 1700000000001 and the clock still reads 1700000000001, the
        // next id becomes "1700000000002".
        String id = String.valueOf(lastId);
        EventBean eventBean = new EventBean(id,eventCallBack);
        List<EventBean> eventBeans = map.get(eventCode);
        // Only the first listener for a code creates its list and adds the broadcast filter; later
        // ones just append.
        if (eventBeans == null) {
            eventBeans = new ArrayList<>();
            eventBeans.add(eventBean);
            map.put(eventCode,eventBeans);
            registerBroadcast(eventCode);
        }else{
            eventBeans.add(eventBean);
        }
        return id;
    }

    public void unegisterEvent(String eventCode) {
        // Removes all listeners for the code at once; an empty code or a code with no entry does
        // nothing. The code's action filter stays on the receiver, so later broadcasts still
        // arrive, find no list and are ignored.
        if (!TextUtils.isEmpty(eventCode) && !this.map.isEmpty() && this.map != null) {
            boolean containsKey = this.map.containsKey(eventCode);
            if (containsKey) {
                List<EventBean> eventBeans = this.map.get(eventCode);
                eventBeans.clear();
                this.map.remove(eventCode);
            }
        }
    }

    public void unegisterEventListener(String id) {
        if (!TextUtils.isEmpty(id) && !this.map.isEmpty() && this.map != null) {
            Collection<List<EventBean>> values = this.map.values();
            // Every code's list is searched because ids are not indexed by code. A list emptied
            // this way stays in the map, so a later registration for that code appends to it
            // without adding a filter.
            for (List<EventBean> eventBeans : values) {
                Iterator<EventBean> iterator = eventBeans.iterator();
                while (iterator.hasNext()) {
                    String id2 = iterator.next().id;
                    if (id.equals(id2)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        private MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                String eventCode = intent.getAction();
                List<EventBean> eventBeans = map.get(eventCode);
                if(eventBeans != null && !eventBeans.isEmpty()){
                    // Iterating over a copy lets a callback register or unregister listeners for
                    // this code without breaking the loop.
                    for(EventBean eventBean : new ArrayList<>(eventBeans)){
                        Object data = intent.getExtras().get(DATA);
                        JSONObject jsonObject = null;
                        // Data that is missing, or is not a fastjson JSONObject, reaches the
                        // callback as null.
                        if(data != null && data instanceof JSONObject){
                            jsonObject = (JSONObject) data;
                        }
                        eventBean.callback.onEvent(eventCode, eventBean.id, jsonObject);
                    }
                }
            }
        }
    }
}
