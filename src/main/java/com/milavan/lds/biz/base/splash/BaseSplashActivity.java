/*
 * Runs the welcome screen. On creation it may drop a duplicate launcher instance, then shows the
 * layout and an optional seasonal background. Each resume checks the session: without a valid one
 * it starts login, and if a session string exists it also calls checkAndGo. checkAndGo waits half
 * a second, registers the device, opens home and finishes. The hasCheckAndGo flag lets that
 * hand-off happen at most once per activity, however many resumes or login checks call it.
 */
package com.milavan.lds.biz.base.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.milavan.ap.base.log.ApLog;
import com.milavan.ap.core.page.PageServiceProvider;
import com.milavan.ap.feature.intf.user.IUser;
import com.milavan.cnuni.service.login.CNUniLoginService;
import com.milavan.lds.biz.base.R;
import com.milavan.lds.biz.base.activity.LDSActivity;
import com.milavan.lds.biz.base.enums.CountryEnum;
import com.milavan.lds.biz.base.season.SeasonEnum;
import com.milavan.lds.biz.base.season.SeasonService;
import com.milavan.lds.biz.base.supplychain.SupplyChainService;
import com.milavan.wenger_init.manager.OnRegisterListener;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Calendar;

import app.util.DeviceRegistration;

public abstract class BaseSplashActivity extends LDSActivity {

    private static final String TAG = BaseSplashActivity.class.getSimpleName();

    @Autowired(name = "/ap_feature_common/user")
    public IUser iUser;

    public ImageView backgroundImage;
    
    public Handler mHandler;
    
    /**
     * 跳转首页，要保证只有一次操作
     */
    private volatile boolean hasCheckAndGo = false;

    /**
     * Set on the first finish or destroy; the code here never clears it.
     */
    public boolean isClearLoginWhenClose = false;

    /**
     * 检测welcome页面是否需要跳转
     *
     * @param finishImmdiately 是否立即关闭welcome页面
     */
    public synchronized void checkAndGo(final boolean finishImmdiately) {
        ApLog.i(TAG, "Do check and go, hasCheckAndGo: " + hasCheckAndGo + ", finishImmediately=" + finishImmdiately);
        // Later calls, from another resume or from the login path, return here without scheduling
        // a second navigation.
        if (hasCheckAndGo) return;

        hasCheckAndGo = true;
        isFinishWhenNotAtTopOfStack = true;

        if (finishImmdiately) {
            gotoHomePage();
            finish();
        } else {
            // The delayed path posts to the handler created in onCreate on the main thread, so
            // navigation and finish run there 500 ms later.
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoHomePage();
                    finish();
                }
            }, 500);
        }
    }

    public void clearLoginWhenClose() {
        if (isClearLoginWhenClose) {
            return;
        }
        // Only records the request; the flag is set once, and repeat calls from finish and
        // onDestroy change nothing.
        isClearLoginWhenClose = true;
    }

    @Override
    public void finish() {
        ApLog.w(TAG, "finish", "Entry");
        super.finish();

        clearLoginWhenClose();
    }

    public void gotoHomePage() {
    	
    	// Registration starts before the home navigation and is not waited on.
    	moneRegister();
    	PageServiceProvider.getInstance().getPageService().gotoHome();
    }

    public void initPageBackground(){
        // Returns false in this class, so the background stays as the layout defines it unless a
        // subclass overrides the method.
        if(!useSeasonBackground()){
            return;
        }

        // The image is hidden while the season's drawable is chosen, and the post at the end shows
        // it again once the view has handled its pending work.
        backgroundImage.setVisibility(View.GONE);
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();

        // 获取当前国家
        CountryEnum currentCountry = SupplyChainService.getInstance().getCurrentCountry();
        // 获取当前季节
        SeasonEnum seasonEnum = SeasonService.getInstance().getSeasonForCountry(calendar, currentCountry);

        ApLog.i(TAG,"seasonEnum: " + seasonEnum);

        // Any value other than the four seasons, including null, falls back to the spring image.
        if(seasonEnum == SeasonEnum.Spring){
            // 春季背景图片
            backgroundImage.setImageResource(R.drawable.wellcome_bg_spring);
        } else if(seasonEnum == SeasonEnum.Summer){
            // 夏季背景图片
            backgroundImage.setImageResource(R.drawable.wellcome_bg_summer);
        } else if(seasonEnum == SeasonEnum.Autumn){
            // 秋季背景图片
            backgroundImage.setImageResource(R.drawable.wellcome_bg_autumn);
        } else if(seasonEnum == SeasonEnum.Winter){
            // 冬季背景图片
            backgroundImage.setImageResource(R.drawable.wellcome_bg_winner);
        } else {
            // 无指定季节的，默认做成春季背景图片
            backgroundImage.setImageResource(R.drawable.wellcome_bg_spring);
        }

        backgroundImage.post(() -> backgroundImage.setVisibility(View.VISIBLE));
    }

    /**
     * <br>
     * 功能描述: <br>
     * 设备注册
     */
    public void moneRegister() {
        try {
        	// A one-element array lets the anonymous listener count failures. Trace: the first
        	// error logs 0 and retries, the second logs 1 and retries, the third logs 2 and stops,
        	// for at most three attempts.
        	final int[] times = {0};
            DeviceRegistration.register(getApplicationContext(), new OnRegisterListener() {
                @Override
                public void onSuccess(String registerId, String deviceToken) {
                    ApLog.i(TAG, "设备注册成功");
                }

                @Override
                public void onError(String reason) {
                    ApLog.e(TAG, "设备注册失败: " + "失败次数: " + times[0] + ", 失败原因: " + reason);
                    times[0]++;
                    //失败最多重试2次
                    if (times[0] <= 2){
                    	try {
                            // Passing this reuses the same listener, so every retry shares the
                            // same counter.
                            DeviceRegistration.register(getApplicationContext(),this);
                        } catch (Throwable e) {
                        	ApLog.e(TAG, "设备注册失败: " + e.getMessage(), e);
                        }
                    }
                }

            });
        } catch (Throwable t) {
            ApLog
                .e(TAG, "设备注册失败: " + t.getMessage(), t);
        }

    }

    /**
     * 导航到登录
     */
    public void navigateToLogin() {
        // 未登录
        String sid = iUser.getSession();
        // Both branches start login; only an existing session string also starts the hand-off to
        // home.
        if (TextUtils.isEmpty(sid)) {
            CNUniLoginService.login(null);
        } else {
            ApLog.i(TAG, "navigateToLogin", "session renewal");
            CNUniLoginService.login(null);
            checkAndGo(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).navigationBarDarkIcon(false).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
            Intent intent = getIntent();
            mHandler = new Handler();
            if (null != intent) {
                // A non-root instance opened from the launcher while a user is logged in finishes
                // at once and skips the layout setup.
                if (!isTaskRoot()) {
                    String action = intent.getAction();
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                        if (iUser.isLogin()) {
                            ApLog.w(TAG, "Finish welcome activity on create!");
                            finish();
                            return;
                        }
                    }
                }
            }
            setContentView(R.layout.act_welcome);
            backgroundImage = findViewById(R.id.img_background);
            this.initPageBackground();
        } catch (Exception ex) {
            // Any exception here is logged and swallowed, so the activity stays open even if the
            // layout or background setup failed.
            ApLog.e(TAG, "onCreate exception!", ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ApLog.i(TAG, "onDestroy");
        clearLoginWhenClose();
    }

    @Override
    public void onResume() {
        super.onResume();
        ApLog.i(TAG, "onResume " +
                "" + this);
        // Runs on every resume, so returning from login checks the session again.
        this.waitForToHome();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApLog.i(TAG, "onStop  " + this);
    }

    public void waitForToHome() {
    	
        if (!iUser.isSessionValid()) {
            ApLog.i(TAG, "Login sdk is inited, navigate to login.");
            navigateToLogin();
        } else {
            checkAndGo(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports touch events and focus changes to the Matrix trace library before normal
        // handling.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }


    public boolean useSeasonBackground() {
        return false;
    }

}
