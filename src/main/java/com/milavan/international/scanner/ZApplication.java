/*
 * Caches the display's density, dpi and pixel size, plus width and height converted to dp, into
 * static ScreenInfo fields when the process starts, before other components read them.
 */
package com.milavan.international.scanner;

import android.app.Application;
import android.util.DisplayMetrics;

import tb.ScreenInfo;

public class ZApplication extends Application {

	@Override
	public void onCreate() {
        super.onCreate();
        initDisplayOpinion();
    }
	
	/**
     * 初始化分辨率等屏幕参考因素
     */
    private void initDisplayOpinion() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ScreenInfo.density = dm.density;
        ScreenInfo.densityDpi = dm.densityDpi;
        ScreenInfo.screenWidth = dm.widthPixels;
        ScreenInfo.screenHeight = dm.heightPixels ;
        ScreenInfo.screenWidthDp = ScreenInfo.px2dp(getApplicationContext(), dm.widthPixels);
        ScreenInfo.screenHeightDp = ScreenInfo.px2dp(getApplicationContext(), dm.heightPixels);
    }

}
