/*
 * Web-view fragment that only adds a closeLongPressSaveImage call after the base initView.
 */
package com.milavan.cs.home.fragment;

import com.milavan.cnuni.service.webview.fragment.CnUCWebViewFragment;

public class LdsWebviewUCFragment extends CnUCWebViewFragment {

    @Override
    public void initView() {
        super.initView();
        closeLongPressSaveImage();
    }
}
