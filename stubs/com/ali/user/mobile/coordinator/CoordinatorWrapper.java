// Stand-in for the sign-in SDK's background task runner (com.ali.user.mobile.coordinator.CoordinatorWrapper):
// the project's own login module's (com.milavan.cnlogin.base.utils.tools.Coordinator).
package com.ali.user.mobile.coordinator;

import android.os.AsyncTask;

import com.milavan.cnlogin.base.utils.tools.Coordinator;

public class CoordinatorWrapper<T> {
    @SafeVarargs
    public final <P, G, R> void execute(AsyncTask<P, G, R> task, P... params) {
        Coordinator.execute(task, params);
    }
}
