/*
 * Handle with one cancel method; BaseTask stores it and calls it.
 */
package com.milavan.cnlogin.base.service;

public interface Cancelable {
    void cancel();
}
