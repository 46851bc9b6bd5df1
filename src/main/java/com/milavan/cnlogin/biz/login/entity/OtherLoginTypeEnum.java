/*
 * Defines the alternative login options, each as an icon plus a click listener wrapped in a
 * LoginTypeImgEntity. On click, every listener takes the view's context and unwraps it from a
 * ContextThemeWrapper to reach the hosting Activity before starting its login path. If the context
 * is not such a wrapper, or its base is the wrong type, the click does nothing. Declaration order
 * fixes each constant's ordinal and values() order.
 */
package com.milavan.cnlogin.biz.login.entity;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.init.LoginSdkApi;
import com.milavan.cnlogin.biz.login.CnUserLoginActivity;

/**
 * 其他登录的枚举类， 可以在这里增加或删除其他登录方式
 */
public enum OtherLoginTypeEnum {

    ALIPAY(new LoginTypeImgEntity(R.mipmap.cnuser_icon_alipay, v -> {
            //支付宝登录
            Context context = v.getContext();
            // The view's context may be a themed wrapper, such as one a dialog uses, rather than
            // the Activity itself; a context that is already the Activity fails this check and is
            // ignored.
            if (context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    LoginSdkApi.getInstance().alipayLogin((Activity) baseContext);
                }
            }
    })),

    TAOBAO(new LoginTypeImgEntity(R.mipmap.cnuser_icon_taobao, v -> {
            //淘宝登录
            Context context = v.getContext();
            if (context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    LoginSdkApi.getInstance().tbLogin((Activity) baseContext);
                }
            }
    })),

    SIM(new LoginTypeImgEntity(R.mipmap.cnuser_icon_sim, v -> {
            //sim 登录
            Context context = v.getContext();
            if (context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                // Unlike the two entries above, this one needs the base context to be
                // CnUserLoginActivity itself, not just any Activity.
                if (baseContext instanceof CnUserLoginActivity) {
                    //sim登录
                    CnUserLoginActivity loginActivity = (CnUserLoginActivity) baseContext;
                    loginActivity.gotoOneKeyLoginFragment(loginActivity.getIntent(), true);
                }
            }
    }))
    ;

    private final LoginTypeImgEntity entity;

    OtherLoginTypeEnum(LoginTypeImgEntity entity) {
        this.entity = entity;
    }

    public LoginTypeImgEntity getEntity() {
        return entity;
    }
}
