/*
 * Binds one page callback context to a listener id. generateReceiverId sets the id to the current
 * time in milliseconds as a decimal string, and toString prints both fields for logs.
 */
package com.milavan.cnuni.service.bridge.broadcast;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * 模型：
 * o将回调上下文和接收者一起做封装
 * 1.回调上下文
 * 2.接收者ID
 */
public class EventCallbackModel {

    //回调上下文
    public WVCallBackContext callBackContext;

    //接收者ID
    public String receiverId;

    public void generateReceiverId(){
        receiverId = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String toString() {
        return "EventCallbackModel{" +
                "callBackContext=" + callBackContext +
                ", receiverId='" + receiverId + '\'' +
                '}';
    }
}
