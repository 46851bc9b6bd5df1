/*
 * Tracking contract as an ARouter provider. ut, sls and utSls send a named event with string
 * attributes. The hit methods take a page name and object attributes. log and hitEnd also take
 * FlexPlan values (SLS, UT).
 */
package com.milavan.ap.feature.intf.track;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.ap.feature.intf.track.model.FlexPlan;

import java.util.Map;

public interface ITrack extends IProvider {

    void ut(String eventName, Map<String, String> params);

    void sls(String eventName, Map<String, String> params);

    void utSls(String eventName, Map<String, String> params);

    void hitStart(String eventName, String pageName, Map<String, Object> params);

    void hitThen(String eventName, String pageName, Map<String, Object> params);

    void hitEnd(String eventName, String pageName, Map<String, Object> params, FlexPlan[] flexPlans);

    void log(String eventName, Map<String, String> params, FlexPlan... flexPlans);

}
