/*
 * Lists when a pushed action runs: on message arrival, or on notification tap.
 */
package com.milavan.ap.core.accs.model;

public enum ActionTimingEnum {
    // 收到消息立即
    IMMEDIATE,
    //点击推送栏通知
    NOTIFICATION_CLICKED,
}
