// Stand-in for the TLog SDK's remote diagnosis (com.taobao.tlog.adapter.TLogDiagnose): a server-commanded
// log pull, which is not rebuilt; init only marks it on.
package com.taobao.tlog.adapter;

public class TLogDiagnose {
    private static volatile boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
