/*
 * Runs tasks either on one background thread named "repetition" or on the main thread. getInstance
 * creates the single instance on first call. init must run before postTask or postTaskDelay,
 * because it starts the HandlerThread and creates the handler bound to its looper; until then that
 * handler is null. postUITask uses a main-looper handler made at construction, so it works without
 * init. Null runnables are dropped silently.
 */
package com.milavan.wenger_base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class ScheduleManager {

    private static ScheduleManager INSTANCE;
    private final static String TAG = ScheduleManager.class.getSimpleName();

    private static final int CHECK_ALIVE = 1;
    private static final int INIT_DEVICE_INFO = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context mContext;
    private boolean hasInit = false;
    private Handler handler;
    private HandlerThread thread;


    public static ScheduleManager getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new ScheduleManager();
        }
        return INSTANCE;
    }

    private ScheduleManager() {
    }

    /**
     * The hasInit flag makes this one-shot: a second call returns at once and ignores its context,
     * keeping the first context and thread.
     */
    public void init(final Context context) {
        if(hasInit) {
            return;
        }
        hasInit = true;
        mContext = context;
        thread = new HandlerThread("repetition");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case CHECK_ALIVE: {
                        break;
                    }
                    case INIT_DEVICE_INFO: {
                        break;
                    }
                }
            }
        };
    }

    /**
     * Tasks run one at a time, in posting order, on the single background thread.
     */
    public void postTask(Runnable runnable ){
        if(null!=runnable){
            handler.post(runnable);
        }
    }

    /**
     * The delay is in milliseconds, counted from the time of the post.
     */
    public void postTaskDelay(Runnable runnable ,long delay){
        if(null!=runnable){
            handler.postDelayed(runnable,delay);
        }
    }

    /**
     * Does not depend on init, since mainHandler is bound to the main looper when the instance is
     * built.
     */
    public void postUITask(Runnable runnable){
        if(null!=runnable){
            mainHandler.post(runnable);
        }
    }

}
