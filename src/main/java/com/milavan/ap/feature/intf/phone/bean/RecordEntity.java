package com.milavan.ap.feature.intf.phone.bean;

import androidx.annotation.Keep;

/**
 * 通话记录
 */
@Keep
public class RecordEntity {
    public long date;
    public String name;
    public String number;
    public int type;
    public long duration;
}
