/*
 * Receiver for courier info that the handler fetched or restored.
 */
package com.milavan.cs.courierinfo;

import com.milavan.cs.courierinfo.model.CourierInfoDomain;

public interface ICourierInfoView {

    /**
     * 分发快递员信息
     */
    void dispatchGetCourierInfo(CourierInfoDomain courierInfo);
}
