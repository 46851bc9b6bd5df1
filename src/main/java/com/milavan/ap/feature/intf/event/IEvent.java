/*
 * Declares an event bus provider keyed by string: fireEvent posts JSON data under a key,
 * registerEventListener returns a String id that unregisterEventListener accepts, and
 * unregisterEvent takes the key.
 */
package com.milavan.ap.feature.intf.event;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;
import com.milavan.ap.feature.intf.event.bean.EventCallBack;

public interface IEvent extends IProvider {

    void fireEvent(String key, JSONObject data);

    String registerEventListener(String key, EventCallBack callBack);

    void unregisterEvent(String key);

    void unregisterEventListener(String eventListenerId);

}
