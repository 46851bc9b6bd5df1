package com.milavan.cs.global.es.home;

import com.milavan.lds.biz.base.home.BaseHomeActivity;

/**
 * The Spanish app's home screen (cnuni://milavan.com/new_home_activity); it asks for the new
 * privacy policy to be signed.
 */
public class NewHomeActivity extends BaseHomeActivity {

    @Override
    public boolean needCheckNewPrivacyPolicy() {
        return true;
    }
}
