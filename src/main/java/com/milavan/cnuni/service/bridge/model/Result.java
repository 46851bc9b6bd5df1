/*
 * Generic outcome of a bridge call: payload, success flag, error code and message.
 */
package com.milavan.cnuni.service.bridge.model;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class Result<T> {
    public T data;

    public String errorCode;

    public boolean success;

    public String errorMessage;
}
