/*
 * Contract for a trackable page, which supplies the name its tracking events report.
 */
package com.milavan.cnlogin.base.utils.track;

public interface IBaseTrack {

    String getPageName();
}
