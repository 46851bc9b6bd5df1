/*
 * Callback interface that receives a chosen calendar date and a start-date flag.
 */
package com.milavan.cnuni.ui.calender.listener;

import com.milavan.cnuni.ui.calender.model.CustomDate;

public interface OnDateClickListener {

    //点击某个日期
    void clickDate(CustomDate date);

    //判断点击的是否是起始日期
    void setIsStartDate(boolean isStartDate);
}
