// Stand-in for the UT tracking SDK's entry (com.ut.mini.UTAnalytics): one local tracker, see
// UTTracker.
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker tracker = new UTTracker();
    private Application application;
    private IUTApplication utApplication;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.application = application;
        this.utApplication = utApplication;
    }

    public UTTracker getDefaultTracker() {
        return tracker;
    }

    /** The stand-in keeps no account: tracking has no server. */
    public void updateUserAccount(String nick, String userId) {
        android.util.Log.i("UT", "updateUserAccount " + nick + " " + userId);
    }

    public void updateUserAccount(String nick, String userId, String openId) {
        updateUserAccount(nick, userId);
    }

    public void updateUserAccount(String nick, String userId, String openId, String extra) {
        updateUserAccount(nick, userId);
    }
}
