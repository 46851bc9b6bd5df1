/*
 * A sample native component that shows a blue TextView labelled with its name and talks to
 * JavaScript in both directions. Tapping the view sends an "action_onclick" event to JS carrying a
 * name field. A "getInfo" call from JS is answered with a fixed info string and tag. The "bigSize"
 * and "time" properties change the text size and the text. The property handler works on the view
 * that getView creates, so getView has to run first.
 */
package com.milavan.wireless.hybridx.ecology.nativex.test;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.framework.nativex.CustomCpt;
import com.milavan.wireless.hybridx.framework.nativex.INativeXCpt;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;
import com.milavan.wireless.hybridx.framework.util.StringUtil;

public class HxTestCpt extends CustomCpt {

    public static final String NAME = "HxTestCpt";
    /**
     * Each getView call creates a new view, and later property updates go to the most recent one.
     */
    private TextView mHostView;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public View getView(CustomCpt.OriginData data) {
        mHostView = new TextView(getContext());
        mHostView.setText(NAME);
        mHostView.setBackgroundColor(Color.BLUE);
        mHostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JsonUtil jsonUtil = new JsonUtil();
                jsonUtil.addParamString("name", "xxx");
                sendEvent2Js("action_onclick", jsonUtil.buildParamJSONObject());
            }
        });
        return mHostView;
    }

    @Override
    public void onReceivedJsMethod2Native(String method, JSONObject data, INativeXCpt.Callback callback) {
        // Any method name other than "getInfo" is ignored here, and its callback is never called.
        if (StringUtil.equalString(method, "getInfo")) {
            JsonUtil jsonUtil = new JsonUtil();
            jsonUtil.addParamString("info", "my name is HxTestCpt");
            jsonUtil.addParamInt("tag", 100);
            callback2Js(callback, jsonUtil.buildParamJSONObject());
        }
    }

    @Override
    public void onReceivedJsProperty2Native(JSONObject properties) {
        final JsonUtil jsonUtil = new JsonUtil(properties);
        if (jsonUtil.contains("bigSize")) {
            // When "bigSize" is present, true gives 20dp and anything else gives 10dp. When the
            // key is absent, the text size stays as it was.
            if (jsonUtil.getParamBoolean("bigSize", false)) {
                mHostView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            } else {
                mHostView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            }
        }

        if (jsonUtil.contains("time")) {
            // "--" is the fallback handed to getParamString for the "time" value.
            mHostView.setText(jsonUtil.getParamString("time", "--"));
        }
    }
}
