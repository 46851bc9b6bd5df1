/*
 * Makes a text range clickable: the style string is kept unchanged as a URL and handed to
 * HybridNavigatorUtils when the range is tapped.
 */
package com.milavan.cnuni.common_business.widget.tiplist;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnuni.common_business.utils.navigation.HybridNavigatorUtils;

// 超链接点击
public class ClickableSpanImpl extends AbsSpan<String> {

    public ClickableSpanImpl(Context context) {
        super(context);
    }

    @Override
    protected String transform(String value) {
        return value;
    }

    @Override
    protected Object createSpan(String data) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Wraps the URL as {"url": data} with fastjson and passes the serialized string to
                // openUrl, with the context given at construction and an empty third argument. Any
                // exception is printed and the tap has no further effect. Taps only reach onClick
                // when the TextView has a movement method such as LinkMovementMethod.
                try {
                    JSONObject object = new JSONObject();
                    object.put("url", data);
                    HybridNavigatorUtils.getInstance().openUrl(context, JSON.toJSONString(object), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
