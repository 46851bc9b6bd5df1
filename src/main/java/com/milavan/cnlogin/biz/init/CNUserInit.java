package com.milavan.cnlogin.biz.init;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.app.AlipayInfo;
import com.milavan.cnlogin.base.app.AppInfo;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.biz.dataprovider.IDataProvider;
import com.milavan.cnlogin.base.utils.config.ConfigAdapter;
import com.milavan.cnlogin.base.utils.log.LogAdapter;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 登录SDK初始化
 */
public class CNUserInit {

    private static final String TAG = CNUserInit.class.getSimpleName();

    private static AtomicBoolean INITED = new AtomicBoolean(false);

    /**
     * 初始化，只会执行一次
     *
     * @param dataProvider 数据提供者
     */
    public static void init(IDataProvider dataProvider) {
        LogAdapter.w(TAG, "CNUserInit 初始化开始");
        if (INITED.compareAndSet(false, true)) {
            if (dataProvider == null || dataProvider.getApplicationContext() == null) {
                LogAdapter.w("login.LaunchInit", "DataProvider object is null, Failed to initialize");
                return;
            }
            DataProviderFactory.setDataProvider(dataProvider);

            AppInfo.getInstance().init();
            try {
                //支付宝插件，判断是否需要初始化
                Class.forName("com.alipay.apmobilesecuritysdk.face.APSecuritySdk");
                AlipayInfo.getInstance().init();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            //存储受信任的签名列表
            try {
                String trustSignatures = ConfigAdapter.getConfig("trust_signatures", JSON.toJSONString(new HashSet<String>()));
                if (!TextUtils.isEmpty(trustSignatures)) {
                    DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences("login_provider", Context.MODE_PRIVATE)
                            .edit().putString("trust_signatures", trustSignatures).apply();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                LogAdapter.e(TAG, "save error " + e.getMessage(), e);
            }

            LogAdapter.d(TAG, "CNUserInit 初始化结束");

            Intent intent = new Intent("com.ali.user.sdk.biz.inited.action");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DataProviderFactory.getDataProvider().getApplicationContext());
            localBroadcastManager.sendBroadcast(intent);

            //清理过期的 accs 登录记录
            initACCSLogin();
        } else {
            LogAdapter.i(TAG, "duplicate init");
        }
    }

    private static void initACCSLogin() {
        SharedPreferences preferences = DataProviderFactory.getDataProvider().getApplicationContext().getSharedPreferences(
                "userinfo", Context.MODE_MULTI_PROCESS);
        String accsLogin = preferences.getString("accs_login", "");
        if (!TextUtils.isEmpty(accsLogin)) {
            String[] spits = TextUtils.split(accsLogin, "\u0005");
            if (spits != null && spits.length == 2) {
                String time = spits[1];
                try {
                    long t = Long.parseLong(time);
                    if (System.currentTimeMillis() - t > 300 * 1000) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.remove("accs_login");
                        editor.apply();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
