/*
 * Supplies the common parameters attached to user tracking: the version reported by the page-URL
 * service under "h5V" when that service exists, and the courier id under "userId" when it is
 * non-empty.
 */
package com.milavan.cs.usertrace;

import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.ut.IUserTrackCommonParamProvider;
import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cnuni.service.MilavanRuntime;
import com.milavan.cnuni.service.url.BasePageUrlService;
import com.milavan.cs.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class UserTrackCommonParamProvider implements IUserTrackCommonParamProvider {

    private static final String TAG = "UserTrackCommonParamProvider";

    @Override
    public Map<String, String> getCommonInfoParam() {
        Map<String, String> map = null;
        try {
            // The return value is discarded. If this call or any later step throws, the method
            // returns null rather than a partly filled map.
            CNUniApp.getInstance();

            map = new HashMap<>();
            BasePageUrlService pageUrlService = MilavanRuntime.getInstance().getPageUrlService();
            if (pageUrlService != null) {
                // HashMap accepts null values, so the version is stored as returned.
                map.put("h5V", pageUrlService.getVersionUsed());
            }

            String userId = UserUtils.getCourierId();
            if(!TextUtils.isEmpty(userId)) {
                map.put("userId", userId);
            }

        } catch (Exception exception) {
            CLog.e(TAG, "getCommonInfoParam", "", exception);
            // A null return signals failure, while an empty map means neither parameter was
            // available.
            return null;
        }
        return map;
    }
}
