/*
 * Failure details for MtopRequestListener: the raw response, code, message, business error
 * envelope, and a system-error flag.
 */
package com.milavan.ap.core.mtop.model;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;
import mtopsdk.mtop.domain.MtopResponse;

@SuperBuilder
@NoArgsConstructor
public class MtopListenerOnFailResult {

    public MtopResponse mtopResponse;

    public String errorCode;

    public String errorMessage;

    public MtopBizResultDTO errorData;

    public boolean systemError;

}
