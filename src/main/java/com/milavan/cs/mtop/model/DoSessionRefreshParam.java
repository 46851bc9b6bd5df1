/*
 * Carries options for a session refresh: a completion callback that receives a Boolean, and an
 * openToast flag.
 */
package com.milavan.cs.mtop.model;

import com.milavan.cs.listener.CompleteCallback;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@NoArgsConstructor
public class DoSessionRefreshParam {
    public CompleteCallback<Boolean> callback;

    public boolean openToast;
}
