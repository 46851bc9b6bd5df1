package com.milavan.cabinet.push;

/** Handles one pushed command (an action) and returns the answer to send back, or null for none. */
public interface PushActionObserver<T> {
    PushActionRequest onReceiveMessage(PushActionResponse<T> response);
}
