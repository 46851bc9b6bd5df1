// Stand-in for the TLog SDK's message channel (com.taobao.android.tlog.message.TLogMessage): no
// messages are sent here.
package com.taobao.android.tlog.message;

public class TLogMessage {
}
