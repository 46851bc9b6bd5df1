package com.milavan.cabinet.push;

/** The store of answered push requests could not be opened or closed. */
public class PushPersistenceException extends Exception {
    public PushPersistenceException(String message) {
        super(message);
    }
}
