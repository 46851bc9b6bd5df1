// Stand-in for the sign-in SDK's face-recognition helper (obfuscated package tb): there is no
// verification server to issue a token, so it hands on to the real-person SDK stand-in without a
// verification URL, which ends the check as not done.
package tb;

import android.app.Activity;

import com.alibaba.security.rp.RPSDK;

public class RecognizeHelper {
    public static void startRecognize(Activity activity, final RecognizeCallback callback) {
        RPSDK.startVerifyByUrl(null, activity, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit) {
                if (callback != null) {
                    callback.onAuditResult(audit);
                }
            }
        });
    }
}
