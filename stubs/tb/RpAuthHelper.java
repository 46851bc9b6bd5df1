// Stand-in for the login SDK's real-person verification start (tb.RpAuthHelper): asks the member server
// for the verification token of the logged-in account, then runs the verification SDK on its URL.
package tb;

import android.app.Activity;

import com.alibaba.security.rp.RPSDK;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnVerifyToken;

public class RpAuthHelper {
    public static void startRpAuth(final Activity activity, final RpAuthCallback callback) {
        CNSessionManager session = CNSessionManager.getInstance();
        MtopCNRequest.getVerifyToken(activity, session.getSid(), session.getAppKey(), new CNCommonCallBack<CnVerifyToken>() {
            @Override
            public void onSuccess(CnVerifyToken token) {
                RPSDK.startVerifyByUrl(token == null ? null : token.getVerifyUrl(), activity, new RPSDK.RPCompletedListener() {
                    @Override
                    public void onAuditResult(RPSDK.AUDIT audit) {
                        if (callback != null) {
                            callback.onAudit(audit);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailed(String.valueOf(errorCode), errorMessage);
                }
            }
        });
    }
}
