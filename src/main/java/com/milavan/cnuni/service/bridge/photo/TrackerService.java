/*
 * Registers itself with ARouter at "/hx_tracker/tracker" as the ITrackerService implementation.
 * Every method body is empty, so initialization, page-appear and page-disappear calls, events,
 * hits and clicks are all accepted and dropped.
 */
package com.milavan.cnuni.service.bridge.photo;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.wireless.hybridx.ecology.api.tracker.ITrackerService;

import java.util.Map;

/**
 * ARouter resolves ITrackerService lookups for this path to this class.
 */
@Route(path = "/hx_tracker/tracker")
public class TrackerService implements ITrackerService {
    /**
     * Needs no setup, so the context is ignored and no state is kept.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * The event name, arguments and map are discarded without being recorded.
     */
    @Override
    public void event(String s, String s1, Map<String, String> map) {

    }

    @Override
    public void pageAppear(Activity activity, String s, Map<String, String> map) {

    }

    @Override
    public void pageDisAppear(Activity activity, String s, Map<String, String> map) {

    }

    /**
     * Like the other hit variants, this records nothing and returns at once.
     */
    @Override
    public void hit(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void hitS(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void hitH(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void hitL(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void hitE(String s, String s1, Map<String, Object> map) {

    }

    /**
     * Both overloads of hitStart, hitEnd, hitEndH and hitEndL do nothing, whether or not the
     * second string is passed.
     */
    @Override
    public void hitStart(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void hitStart(String s, Map<String, Object> map) {

    }

    @Override
    public void hitEnd(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void hitEnd(String s, Map<String, Object> map) {

    }

    @Override
    public void hitEndH(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void hitEndH(String s, Map<String, Object> map) {

    }

    @Override
    public void hitEndL(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void hitEndL(String s, Map<String, Object> map) {

    }

    @Override
    public void hitThen(String s, String s1, Map<String, Object> map) {

    }

    /**
     * Click events are ignored like every other tracking call here.
     */
    @Override
    public void click(String s, String s1, Map<String, String> map) {

    }
}
