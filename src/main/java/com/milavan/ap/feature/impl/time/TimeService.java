/*
 * Time service registered under an ARouter path; every method forwards to the TimeManager
 * singleton, and init does nothing.
 */
package com.milavan.ap.feature.impl.time;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.time.ITimeService;

@Route(path = "/ap_feature_common/time_service")
public class TimeService implements ITimeService {

    @Override
    public void init(Context context) {
    }

    @Override
    public long currentTimeMillis() {
        return TimeManager.getInstance().currentTimeMillis();
    }

    @Override
    public long getClientBootTime() {
        return TimeManager.getInstance().getClientBootTime();
    }

    @Override
    public int updateTime(long requestTime, long serverTime) {
        // Returns TimeManager's status codes unchanged: 1 for success, 0 for failure, 2 when the
        // update is refused.
        return TimeManager.getInstance().updateTime(requestTime, serverTime);
    }
}
