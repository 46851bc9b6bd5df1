// Stand-in for the old statistics SDK (com.taobao.statistic.TBS): a selected item is sent as a
// control hit through the UT tracker.
package com.taobao.statistic;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class TBS {
    public static class Page {
        public static void itemSelected(CT type, String name, int index) {
            UTAnalytics.getInstance().getDefaultTracker().send(
                    new UTHitBuilders.UTControlHitBuilder(type + "-" + name).setProperty("index", String.valueOf(index)).build());
        }
    }
}
