/*
 * Parameter object for a session refresh, carrying a completion callback that receives a Boolean.
 */
package com.milavan.cnuni.service.request.model;

import com.milavan.cnuni.service.request.listener.CompleteCallback;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class DoSessionRefreshParam {
    public CompleteCallback<Boolean> callback;
}
