// Stand-in for the open xLog library's printer type (com.elvishew:xlog, not on the registries
// reached here): where one log line goes.
package com.elvishew.xlog.printer;

public interface Printer {
    void println(int logLevel, String tag, String msg);
}
