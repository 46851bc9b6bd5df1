// Stand-in for the ACCS push channel (not served by any registry): a plain local channel that keeps the
// app's registrations and hands what is delivered to it to the app's receivers; it connects to no server.
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
