/*
 * Report body holding the app version, last start time and phone-number retrieval error code.
 */
package com.milavan.lds.biz.base.mtop.request;

import lombok.Data;

@Data
public class AppInfoReportRequest {
    private String appVersion;
    private Long latestStartTime;
    private String phoneNumberRetrievalErrorCode;
}
