/*
 * Contract for refreshing a session, described by a parameter object.
 */
package com.milavan.cnuni.service.request.loginproxy;

import com.milavan.cnuni.service.request.model.DoSessionRefreshParam;

public interface ILoginProxy {
    void doSessionRefresh(DoSessionRefreshParam param);
}
