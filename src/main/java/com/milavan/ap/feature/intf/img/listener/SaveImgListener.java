/*
 * Reports the saved path on success, or a failure code and description.
 */
package com.milavan.ap.feature.intf.img.listener;

public interface SaveImgListener {


    void onSuccess(String savePath);

    void onFail(int code, String desc);
}
