/*
 * Keeps a list of OutgoingEvent objects as one JSON array string under a fixed namespace and key
 * in the cache service. The singleton is created lazily, and its constructor has ARouter fill
 * iCache before any read or write. Both accessors are synchronized on the instance, so a
 * whole-list read and a whole-list write never overlap.
 */
package com.milavan.ap.core.calllog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.core.jsbridge.bridge.bean.OutgoingEvent;
import com.milavan.ap.feature.intf.cache.ICache;

import java.util.ArrayList;
import java.util.List;

/**
 * 将回调的事件存储
 */
public class EventPersistence {
    private static final String NAME_SPACE = "call_event";
    private static final String KEY = "events";

    @Autowired(name = "/ap_feature_common/cache")
    public ICache iCache;

    private static volatile EventPersistence instance;

    /**
     * Double-checked locking, with the volatile field, gives at most one instance and lets other
     * threads see it fully built.
     */
    public static EventPersistence getInstance() {
        if (instance == null) {
            synchronized (EventPersistence.class) {
                if (instance == null) {
                    instance = new EventPersistence();
                }
            }
        }
        return instance;
    }


    private EventPersistence() {
        ARouter.getInstance().inject(this);
    }

    /**
     * With nothing stored, the "[]" default yields an empty list. Any exception, such as malformed
     * JSON, is printed and the empty ArrayList created first is returned.
     */
    public synchronized List<OutgoingEvent> getEvents() {
        List<OutgoingEvent> result = new ArrayList<>();
        try {
            String eventArrayStr = iCache.get(NAME_SPACE, KEY, "[]");
            result = JSON.parseArray(eventArrayStr, OutgoingEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces the whole stored array with the given list. Failures are printed and swallowed, so
     * the caller gets no signal.
     */
    public synchronized void saveEvents(List<OutgoingEvent> events) {
        try {
            String eventsStr = JSON.toJSONString(events);
            iCache.save(NAME_SPACE, KEY, eventsStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
