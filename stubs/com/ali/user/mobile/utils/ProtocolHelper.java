// Stand-in for the sign-in SDK's protocol text helper (com.ali.user.mobile.utils.ProtocolHelper):
// shows the model's title with a link on each protocol item named in it, in the item color, opening
// the item's page in the SDK's web page. It needs no login module started (the app's own login module,
// com.milavan.cnlogin, is not started under every app). The page name and spm were for tracking only.
package com.ali.user.mobile.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.ability.webview.WebViewActivity;
import com.ali.user.mobile.register.ProtocolModel;

import java.util.Map;

public class ProtocolHelper {
    public static void generateProtocol(ProtocolModel model, Activity activity, TextView textView, String pageName,
                                        String pageSpm, boolean setUserLine) {
        generateProtocol(model, activity, textView, pageName, setUserLine);
    }

    public static void generateProtocol(ProtocolModel model, Activity activity, TextView textView, String pageName,
                                        final boolean setUserLine) {
        if (textView == null || model == null || TextUtils.isEmpty(model.protocolTitle)) {
            return;
        }
        final int color = model.protocolItemColor > 0 ? textView.getResources().getColor(model.protocolItemColor) : 0;
        SpannableString text = new SpannableString(model.protocolTitle);
        if (model.protocolItems != null) {
            for (final Map.Entry<String, String> item : model.protocolItems.entrySet()) {
                int start = TextUtils.isEmpty(item.getKey()) ? -1 : model.protocolTitle.indexOf(item.getKey());
                if (start < 0) {
                    continue;
                }
                text.setSpan(new URLSpan(item.getValue()) {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.startWebView(widget.getContext(), getURL(), item.getKey());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        if (color != 0) {
                            ds.setColor(color);
                        }
                        ds.setUnderlineText(setUserLine);
                    }
                }, start, start + item.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }
}
