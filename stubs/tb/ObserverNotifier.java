/*
 * Stands in for the power monitor's observer call (package tb of the shrunk build): runs an
 * observer that is a Runnable.
 */
package tb;

public class ObserverNotifier {

    public static void dispatch(Object observer) {
        if (observer instanceof Runnable) {
            ((Runnable) observer).run();
        }
    }

    /** Login SDK: a checked account-correction result (the member server's answer); it goes to the log. */
    public static void notifyVerifyResult(VerifyCheckResult result) {
        com.ali.user.mobile.log.TLogAdapter.w("CnLoginSDK.ObserverNotifier", "verify result " + com.alibaba.fastjson.JSON.toJSONString(result));
    }
}
