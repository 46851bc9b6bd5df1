/*
 * Time service contract: current milliseconds, client boot time, and server-time updates.
 */
package com.milavan.ap.feature.intf.time;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ITimeService extends IProvider {

    long currentTimeMillis();

    long getClientBootTime();

    int updateTime(long serverTs, long clientBTS);

}
