package com.milavan.cs.mtop.request;

import lombok.Data;

/**
 * latestStartTime is a boxed Long, so it stays null when unset.
 */
@Data
public class AppInfoReportRequest {
    /* The current version of the application */
    private String appVersion;

    /* The last time the app was started */
    private Long latestStartTime;
}
