/*
 * Runs a FileDownloader for the "download" action and maps its callbacks to the page. Progress
 * goes out as kept-alive successes carrying "ret". Completion sends the status, file name, URL,
 * local path and MD5. Errors pass through as plain strings.
 */
package com.milavan.cnuni.service.bridge.download;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cnuni.ui.toolkit.callback.ProgressCallback;

public class FileDownload extends WvCnApiPlugin {
    public final static String TAG = "FileDownload";

    @Override
    protected boolean execute(String action, String params, final WVCallBackContext callback) {
        if("download".equals(action)){
            // Each call creates its own downloader, and its callback closes over this call's page
            // context.
            FileDownloader fileDownload = new FileDownloader();
            fileDownload.download(getContext(), params, new ProgressCallback<JSONObject, String, JSONObject>() {
                @Override
                public void success(JSONObject jsonObject) {
                    // Copies the five expected fields into a WVResult instead of sending the
                    // downloader's object as it is.
                    WVResult result = new WVResult();
                    result.addData("status","complete");
                    result.addData("fileName",jsonObject.getString("fileName"));
                    result.addData("fileUrl",jsonObject.getString("fileUrl"));
                    result.addData("localPath",jsonObject.getString("localPath"));
                    result.addData("fileMd5",jsonObject.getString("fileMd5"));
                    if(callback!=null){
                        callback.success(result);
                    }
                }

                @Override
                public void error(String failure) {
                    if(callback!=null){
                        callback.error(failure);
                    }
                }

                @Override
                public void progress(JSONObject jsonObject) {
                    // FileDownloader sends the same progress object each time, so this key is
                    // added once and stays on later updates.
                    jsonObject.put("ret","HY_SUCCESS");
                    if(callback!=null){
                        // Keeping the callback alive lets the page receive further progress
                        // messages and then the final success or error.
                        callback.successAndKeepAlive(jsonObject.toJSONString());
                    }
                }
            });
            // True only means the download was started. Failures arrive later through error.
            return true;
        }
        return false;
    }
}
