/*
 * A privacy-notice widget whose agree button hides the widget and reports consent through the
 * inherited callback, with its button and logo styled from skin entries under the "privacyPage"
 * key.
 */
package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.security.biometrics.R;

/**
 * 隐私声明widget
 */
public class PrivacyWidget extends BaseWidget {
    private Button agreeButton;
    private ImageView logoView;

    public PrivacyWidget(Context context) {
        super(context);
    }

    public PrivacyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void noOp() {
    }

    @Override
    protected String getSkinParentKey() {
        return "privacyPage";
    }

    @Override
    protected final void initViews() {
        agreeButton = findViewById(R.id.btnAgree);
        logoView = findViewById(R.id.ivLogoView);

        agreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no callback set, a click does nothing at all: the widget stays visible and
                // no consent is reported.
                if (widgetCallback != null) {
                    // The widget is hidden before the callback runs, so the callback sees it
                    // already gone.
                    PrivacyWidget.this.setVisibility(GONE);
                    widgetCallback.onPrivacyAgreed();
                }
            }
        });
    }

    @Override
    public final void onReady() {
    }

    @Override
    protected final void applySkin() {
        SkinHelper.applyButtonSkin(agreeButton, getButtonSkin("mainButton"));
        // Unlike the button, the logo also gets a drawable resource passed along with its skin.
        SkinHelper.applyImageSkin(logoView, getImageSkin("logoImageView"), R.drawable.rp_face_privacy_logo);
    }
}
