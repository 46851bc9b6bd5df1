package com.milavan.cnuni.ui.calender.listener;

import com.milavan.cnuni.ui.calender.model.CustomDate;
import com.milavan.cnuni.ui.calender.model.RecordState;

/**
 * 描述：日历控件日历展示回调事件
 * 用来处理界面交互(不能处理日历数据，所有日历数据在calendarView设置)
 *
 */
public interface OnCalenderListener {

	//单元格高度确定后回调
	void onMeasureCellHeight(int cellSpace);

	//月历上显示的日期，可以控制日历头部显示
	void showDate(CustomDate date);

	//更改月历行数——每月行数可能不同
	void changeRowCount(int rowCount);

	//点击某个日期
	void clickDate(CustomDate date);

	//返回日期的签到状态
	RecordState setSignDateStatus(CustomDate date);
	
}
