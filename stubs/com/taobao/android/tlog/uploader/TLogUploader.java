// Stand-in for the TLog SDK's log uploader (com.taobao.android.tlog.uploader.TLogUploader): logs
// are never uploaded here.
package com.taobao.android.tlog.uploader;

public class TLogUploader {
}
