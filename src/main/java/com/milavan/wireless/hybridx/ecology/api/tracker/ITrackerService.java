package com.milavan.wireless.hybridx.ecology.api.tracker;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * Tracking service the host app provides at "/hx_tracker/tracker".
 */
public interface ITrackerService extends IProvider {

    void event(String page, String event, Map<String, String> args);

    void pageAppear(Activity activity, String page, Map<String, String> args);

    void pageDisAppear(Activity activity, String page, Map<String, String> args);

    void hit(String page, String event, Map<String, Object> args);

    void hitS(String page, String event, Map<String, Object> args);

    void hitH(String page, String event, Map<String, Object> args);

    void hitL(String page, String event, Map<String, Object> args);

    void hitE(String page, String event, Map<String, Object> args);

    void hitStart(String page, String event, Map<String, Object> args);

    void hitStart(String event, Map<String, Object> args);

    void hitEnd(String page, String event, Map<String, Object> args);

    void hitEnd(String event, Map<String, Object> args);

    void hitEndH(String page, String event, Map<String, Object> args);

    void hitEndH(String event, Map<String, Object> args);

    void hitEndL(String page, String event, Map<String, Object> args);

    void hitEndL(String event, Map<String, Object> args);

    void hitThen(String page, String event, Map<String, Object> args);

    void click(String page, String event, Map<String, String> args);
}
