// Stand-in for the Orange remote-config SDK's update listener (com.taobao.orange.OConfigListener).
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}
