/*
 * Loads courier info when init runs and again on the "refreshTaskList" and "courierQueryTopTip"
 * bus events, passing each result to the view. Repeated queries are throttled by a 5-second
 * window: each accepted query arms a Timer whose task clears the flag, and queries made while it
 * is set are dropped. A successful result is stored in memory and in the preferences cache. A
 * failure reopens the window and falls back to the last known or cached value. init must run
 * before any query, and onDestroy (ON_DESTROY, once registered as an observer) cancels the timer
 * and unregisters from the bus.
 */
package com.milavan.cs.courierinfo;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.milavan.cs.LdsAppRuntime;
import com.milavan.cs.courierinfo.model.CourierInfoDomain;
import com.milavan.cs.model.event.MessageEvent;
import com.milavan.cs.mtop.dto.CourierInfoDTO;
import com.milavan.cs.sp.UserSharedPreferencesClient;
import com.milavan.cs.utils.DataTransformerUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tb.EventBusHelper;

public class CourierInfoHandler implements LifecycleObserver {

    private ICourierInfoView mView;

    private CourierInfoClient mCourierInfoClient;

    private CourierInfoDomain mCourierInfo;

    // 用来判断接口是否在指定时间内去调过了
    private volatile boolean isInCourierInfoSearchLimited = false;
    /**
     * Length of the throttle window in milliseconds.
     */
    private final static long PERIOD_COURIER_INFO = 5000;
    private Timer mCourierInfoTimer;
    private TimerTask mCourierInfoTask;

    private final static String TAG = "CourierInfoHandler";

    public CourierInfoHandler() {
    }

    public CourierInfoDomain getCourierInfo() {
        return mCourierInfo;
    }

    public void init(ICourierInfoView view) {
        mView = view;
        mCourierInfoClient = CourierInfoClient.getInstance();

        EventBusHelper.getDefault().register(this);

        // 获取快递员信息
        queryCourierInfo();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        stopSearchCourierInfoTimer();

        EventBusHelper.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.getType(), "refreshTaskList")
                || TextUtils.equals(messageEvent.getType(), "courierQueryTopTip")) {
            queryCourierInfo();
        }

    }

    public void queryCourierInfo() {
        // Example: a query at 0 s runs, a second at 2 s returns here, and one at 6 s runs because
        // the timer cleared the flag at 5 s.
        if (isInCourierInfoSearchLimited) {
            return;
        }
        // The window is armed before the request is sent, so events that arrive while it is in
        // flight are dropped too.
        startCourierInfoTimer();

        // 请求接口，获取快递员信息
        if (null != mCourierInfoClient) {
            // Until init has set the client, no request is sent, but the window is still armed.
            mCourierInfoClient.getCourierInfo((dto) -> {
                handlerCourierInfoResult(dto);
            });
        }
    }

    private void handlerCourierInfoResult(CourierInfoDTO courierInfoDTO) {
        try {
            if (courierInfoDTO != null) {
                // 存储快递员信息
                LdsAppRuntime.saveTaskResCode(courierInfoDTO.getWarehouseResCode());
                mCourierInfo = DataTransformerUtils.toCourierInfoDomain(courierInfoDTO);
                // 存本地缓存sp
                UserSharedPreferencesClient.getInstance().putCourierInfo(mCourierInfo);
            } else {
                // A failed request clears the throttle at once, so the next event retries without
                // waiting out the 5 seconds.
                isInCourierInfoSearchLimited = false;
                if (null == mCourierInfo) {
                    // 取出本地缓存
                    mCourierInfo = UserSharedPreferencesClient.getInstance().getCourierInfo();
                }
            }
            // 分发快递员信息
            mView.dispatchGetCourierInfo(mCourierInfo);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private synchronized void startCourierInfoTimer() {
        // Cancelling any earlier timer first keeps at most one pending task, so an old window
        // cannot end a new one early.
        stopSearchCourierInfoTimer();

        isInCourierInfoSearchLimited = true;
        mCourierInfoTimer = new Timer();
        mCourierInfoTask = new TimerTask() {

            @Override
            public void run() {
                synchronized (CourierInfoHandler.this) {
                    // The identity check lets a task that was already running when a newer window
                    // replaced it finish without clearing the newer window's flag.
                    if (mCourierInfoTask == this) {
                        isInCourierInfoSearchLimited = false;
                    }
                }
            }
        };
        mCourierInfoTimer.schedule(mCourierInfoTask, PERIOD_COURIER_INFO);
    }

    private synchronized void stopSearchCourierInfoTimer() {
        // Stopping the timer also reopens the window, so a query after onDestroy or a restart is
        // not blocked.
        isInCourierInfoSearchLimited = false;
        if (null != mCourierInfoTimer) {
            mCourierInfoTimer.cancel();
            mCourierInfoTimer = null;
            mCourierInfoTask.cancel();
            mCourierInfoTask = null;
        }
    }
}
