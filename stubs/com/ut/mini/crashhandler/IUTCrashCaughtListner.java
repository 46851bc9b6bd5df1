// Stand-in for the UT tracking SDK's crash listener (com.ut.mini.crashhandler.IUTCrashCaughtListner).
package com.ut.mini.crashhandler;

import java.util.Map;

public interface IUTCrashCaughtListner {
    Map<String, String> onCrashCaught(Thread thread, Throwable throwable);
}
