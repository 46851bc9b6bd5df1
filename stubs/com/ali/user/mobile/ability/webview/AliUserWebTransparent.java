// Stand-in for the sign-in SDK's transparent web page (com.ali.user.mobile.ability.webview.AliUserWebTransparent).
package com.ali.user.mobile.ability.webview;

public class AliUserWebTransparent extends WebViewActivity {
}
