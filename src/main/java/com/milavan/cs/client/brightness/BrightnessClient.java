/*
 * Watches the system screen-brightness setting and, on each change, adjusts the given activity's
 * window brightness. The threshold and step length come from the "brightness_adjust" config group
 * read through OrangeAdaptor. start registers one observer, and only when the "enable" key is true
 * and none exists. stop unregisters that observer and drops the activity, so a later start builds
 * a fresh one. The enable flag is checked again at every adjustment, so switching it off stops
 * changes even while the observer stays registered.
 */
package com.milavan.cs.client.brightness;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.orange.OrangeAdaptor;
import com.milavan.cnuni.service.utils.BrightnessUtils;

public class BrightnessClient {

    private static final String TAG = "BrightnessService";

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this client, and
     * observer callbacks are delivered there. That thread must therefore have a Looper.
     */
    private final Handler handler = new Handler();

    /**
     * Non-null exactly while an observer is registered; start and stop use it as their guard.
     */
    private BrightnessObserver brightnessObserver;

    /**
     * Kept only so stop can unregister through the same activity's content resolver.
     */
    private Activity activity;

    public class BrightnessObserver extends ContentObserver {

        private static final String TAG = "BrightnessObserver";

        Activity mActivity;

        public BrightnessObserver(Handler handler, Activity activity) {
            super(handler);

            this.mActivity = activity;
        }

        /**
         * Exceptions are logged and swallowed, so a failing adjustment never propagates out of
         * onChange.
         */
        public void adjustBrightness() {
            try {
                if (!isEnable()) {
                    return;
                }
                // Both values default to 0 when the key is missing.
                int threshold = OrangeAdaptor.getConfig("brightness_adjust", "threshold", 0);
                int stepLength = OrangeAdaptor.getConfig("brightness_adjust", "stepLength", 0);

                BrightnessUtils.adjustWindowBrightness(mActivity, threshold, stepLength);
            } catch (Exception e) {
                CLog.e(TAG, "adjustBrightness", "发生异常", e);
            }
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // selfChange is ignored, so every brightness notification triggers one adjustment.
            adjustBrightness();
        }
    }

    /**
     * Does nothing before start or after stop, because no observer exists then.
     */
    public void adjustBrightness() {
        if (null != brightnessObserver) {
            brightnessObserver.adjustBrightness();
        }
    }

    public boolean isEnable() {
        return OrangeAdaptor.getConfig("brightness_adjust", "enable", false);
    }

    public void start(Activity activity) {
        try {
            // A second start while registered is ignored, even with a different activity.
            if (null != brightnessObserver) {
                return;
            }

            if (isEnable()) {
                CLog.i(TAG, "start", "enable");
                brightnessObserver = new BrightnessObserver(handler, activity);
                // notifyForDescendants is false, so only changes to the brightness URI itself are
                // reported.
                activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                        false, brightnessObserver);

                this.activity = activity;

            } else {
                CLog.i(TAG, "start", "disabled");
            }
        } catch (Exception e) {
            CLog.e(TAG, "start", "errMsg=" + e.getMessage(), e);
            // Clearing the observer after a failure lets a later start try again instead of being
            // blocked by the guard.
            brightnessObserver = null;
        }
    }

    public void stop() {
        try {
            if (null == brightnessObserver) {
                return;
            }

            activity.getContentResolver().unregisterContentObserver(brightnessObserver);
            brightnessObserver = null;
            activity = null;

        } catch (Exception e) {
            CLog.e(TAG, "stop", "errMsg=" + e.getMessage(), e);
        }
    }

}
