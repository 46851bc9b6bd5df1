/*
 * Lets error types expose a code and a readable message.
 */
package com.milavan.cnlogin.base.service.login;

public interface ErrorInterface {
    String getErrorCode();

    String getErrorMessage();
}
