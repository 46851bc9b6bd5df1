// Stand-in for the UT tracking SDK's raw custom hit (com.ut.mini.internal.UTOriginalCustomHitBuilder).
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {
    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
                                      Map<String, String> properties) {
        fields.put(UTHitBuilders.FIELD_PAGE, page);
        fields.put(UTHitBuilders.FIELD_EVENT_ID, String.valueOf(eventId));
        fields.put(UTHitBuilders.FIELD_ARG1, arg1);
        fields.put(UTHitBuilders.FIELD_ARG2, arg2);
        fields.put(UTHitBuilders.FIELD_ARG3, arg3);
        setProperties(properties);
    }
}
