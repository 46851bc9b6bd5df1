package com.milavan.wenger_log.upload;

/** Which day's log to send (yyyy-MM-dd; today when empty) and where to PUT it. */
public class LogActionParams {
    public String date;
    public String uploadUrl;
}
