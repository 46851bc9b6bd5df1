/*
 * Callback that reports either a list of result maps or a failure code and description.
 */
package com.milavan.ap.feature.intf.img.listener;

import java.util.ArrayList;
import java.util.Map;

public interface MutilCameraListener {


    void onSuccess( ArrayList<Map<String,Object>> map);

    void onFail(int code, String desc);
}
