// Stand-in for the UT tracking SDK's hit builders (com.ut.mini.UTHitBuilders): a hit is a map of
// fields.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static final String FIELD_PAGE = "_field_page";
    public static final String FIELD_EVENT_ID = "_field_event_id";
    public static final String FIELD_ARG1 = "_field_arg1";
    public static final String FIELD_ARG2 = "_field_arg2";
    public static final String FIELD_ARG3 = "_field_arg3";

    public static class UTHitBuilder {
        protected final Map<String, String> fields = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                fields.put(key, value);
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    setProperty(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    /** A click on a control: event 2101. */
    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            this(UTPageHitHelper.getInstance().getCurrentPageName(), controlName);
        }

        public UTControlHitBuilder(String pageName, String controlName) {
            fields.put(FIELD_PAGE, pageName);
            fields.put(FIELD_EVENT_ID, "2101");
            fields.put(FIELD_ARG1, (pageName == null ? "" : pageName + "_") + controlName);
        }
    }

    /** A custom event: event 19999. */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            fields.put(FIELD_EVENT_ID, "19999");
            fields.put(FIELD_ARG1, eventLabel);
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            fields.put(FIELD_ARG3, String.valueOf(duration));
            return this;
        }
    }
}
