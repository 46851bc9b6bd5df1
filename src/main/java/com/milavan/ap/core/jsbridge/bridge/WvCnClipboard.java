/*
 * Copies page-supplied text as the CnClipboard bridge module. It parses params into
 * ClipboardRequest, passes content to the injected IPhone service's copiedToClipboard, and answers
 * success or failure from that boolean result.
 */
package com.milavan.ap.core.jsbridge.bridge;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.milavan.ap.feature.intf.phone.IPhone;
import com.milavan.ap.jsbridge.base.bridge.anno.WindVaneAction;
import com.milavan.ap.jsbridge.base.bridge.model.WvActionParam;
import com.milavan.ap.jsbridge.base.bridge.plugin.BaseWVApiPlugin;

public class WvCnClipboard extends BaseWVApiPlugin {

    private static final String TAG = "WvCnClipboard";
    public static final String MODULE = "CnClipboard";
    private static final String ACTION_COPIED_TO_CLIPBOARD = "copiedToClipboard";

    @Autowired(name = "/ap_feature_common/phone")
    public IPhone iPhone;

    public WvCnClipboard() {
        super();
    }

    @WindVaneAction(nameList = ACTION_COPIED_TO_CLIPBOARD)
    public void copiedToClipboard(WvActionParam wvActionParam) {


        String params = wvActionParam.params;
        // Null or empty params parse to a null request, which skips the copy and leaves isSuccess
        // false.
        ClipboardRequest clipboardRequest = JSON.parseObject(params, ClipboardRequest.class);

        boolean isSuccess = false;
        if (clipboardRequest != null) {
            isSuccess = iPhone.copiedToClipboard(clipboardRequest.content);
        }
        if (isSuccess) {
            handlerSuccessResult(wvActionParam, null);
        } else {
            // Failure carries an empty code and message, so the page cannot tell a missing request
            // from a refused copy.
            handlerFailedResult(wvActionParam, "", "", null);
        }


    }


    @Override
    public String getLogTag() {
        return TAG;
    }


    /**
     * Request shape. content is null when the key is absent and is passed to IPhone unchanged.
     */
    public static class ClipboardRequest {
        public String content;
    }

}
