/*
 * Result holder: a success flag with a typed response, or an error code and message.
 */
package com.milavan.ap.core.mtop.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class MyMtopResponseDTO<T extends BaseOutDo> {

    public boolean success;

    public T response;

    public String errorCode;

    public String errorMessage;

}
