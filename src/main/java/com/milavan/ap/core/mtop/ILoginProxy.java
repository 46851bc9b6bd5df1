/*
 * Hook the host supplies for refreshing a login session.
 */
package com.milavan.ap.core.mtop;

import com.milavan.ap.core.mtop.model.DoSessionRefreshParam;

public interface ILoginProxy {
    void doSessionRefresh(DoSessionRefreshParam doSessionRefreshParam);
}
