// Stand-in for the login SDK's real-person verification callback (tb.RpAuthCallback): the verification's
// audit state, or an error code and message.
package tb;

import com.alibaba.security.rp.RPSDK;

public interface RpAuthCallback {
    void onAudit(RPSDK.AUDIT audit);

    void onFailed(String code, String msg);
}
