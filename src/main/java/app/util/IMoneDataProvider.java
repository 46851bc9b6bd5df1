package app.util;

import android.content.Context;

import com.milavan.wenger_base.config.MoneBizData;

import java.util.Map;

/** What the app tells the Mone device SDK about itself and its user. */
public interface IMoneDataProvider {
    String getAppCode();

    Context getContext();

    Map<String, Object> getDeviceExtInfo();

    String getH5Version();

    MoneBizData getMoneBizData();

    String getProductCode();

    String getTtid();

    String getDeviceSnCode();

    boolean isCrossBorderApp();
}
