/*
 * Unchecked exception whose fixed message asks the caller to set an IAppProvider.
 */
package com.milavan.cnuni.service.exception;

public class CNUniAppInitException extends RuntimeException {
    public CNUniAppInitException() {
        super("Please set IAppProvider.");
    }
}
