package com.milavan.ap.feature.intf.phone.bean;

import androidx.annotation.Keep;

/**
 * 通话记录列表请求参数
 */
@Keep
public class PhoneRecordListRequest {
    /**
     * 电话号码
     */
    public String phoneNumber;

    /**
     * 通话时长 大于
     */
    public Long gtDuration;

    /**
     * 通话时间 大于等于
     */
    public Long gteDate;

    /**
     * 通话类型
     */
    public Integer callStatus;
}
