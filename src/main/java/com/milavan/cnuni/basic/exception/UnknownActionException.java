package com.milavan.cnuni.basic.exception;

/**
 * A bridge API was asked for an action it has no handler for.
 */
public class UnknownActionException extends Exception {
    public UnknownActionException(String message) {
        super(message);
    }
}
