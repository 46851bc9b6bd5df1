// Stand-in for the sign-in SDK's face-recognition callback (obfuscated package tb).
package tb;

import com.alibaba.security.rp.RPSDK;

public interface RecognizeCallback {
    void onAuditResult(RPSDK.AUDIT result);

    void onFailed(String code, String msg);
}
