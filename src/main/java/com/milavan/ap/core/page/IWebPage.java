/*
 * Lets an activity expose the URL of its H5 page for tracking.
 */
package com.milavan.ap.core.page;

public interface IWebPage {
    /**
     * 当前H5页面url
     */
    public String getUrl();
}
