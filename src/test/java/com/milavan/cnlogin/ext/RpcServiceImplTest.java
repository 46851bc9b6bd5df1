package com.milavan.cnlogin.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.TypeReference;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.CNSite;
import com.milavan.cnlogin.base.service.MonitorService;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcRequest;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.biz.init.DefaultAppProvider;
import com.milavan.cnlogin.ext.rpc.RpcServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import mtopsdk.mtop.intf.MtopSetting;

/** The ext module's start and its gateway path: RpcService.remoteBusiness -> MTOPWrapper -> callback. */
@RunWith(RobolectricTestRunner.class)
public class RpcServiceImplTest {
    private static final String API = "mtop.cnmember.test.echo";
    private DefaultAppProvider provider;
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private final AtomicReference<RpcResponse<Map<String, Object>>> result = new AtomicReference<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        provider = new DefaultAppProvider(app, CNEnv.DAILY, CNSite.MILAVAN_B, "test");
        DataProviderFactory.setDataProvider(provider);
        ServiceFactory.unRegisterService(RpcService.class);
        new LoginInitExt().init();
    }

    private void call() {
        RpcRequest request = new RpcRequest();
        request.API_NAME = API;
        request.addParam("name", "courier");
        ServiceFactory.getService(RpcService.class).remoteBusiness(request, null, new RpcCallback<Map<String, Object>>() {
            @Override public void onSuccess(RpcResponse<Map<String, Object>> r) { outcome.set("success"); result.set(r); }
            @Override public void onError(RpcResponse<Map<String, Object>> r) { outcome.set("error"); result.set(r); }
            @Override public void onSystemError(RpcResponse<Map<String, Object>> r) { outcome.set("system"); result.set(r); }
        }, new TypeReference<RpcResponse<Map<String, Object>>>() { });
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startRegistersTheGatewayServiceButKeepsTheHostsOwn() {
        assertTrue(ServiceFactory.getService(RpcService.class) instanceof RpcServiceImpl);
        MonitorService own = (MonitorService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MonitorService.class}, (p, m, a) -> null);
        ServiceFactory.registerService(MonitorService.class, own);
        new LoginInitExt().init();
        assertSame(own, ServiceFactory.getService(MonitorService.class));
        ServiceFactory.unRegisterService(MonitorService.class);
    }

    @Test
    public void answeredCallDeliversTheParsedData() {
        MtopSetting.setParam(provider.getRpcInstanceId(), MtopSetting.GROUP_RESPONSE, API,
                "{\"api\":\"" + API + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                        + "\"data\":{\"code\":3000,\"message\":\"ok\",\"data\":{\"name\":\"courier\"}}}");
        try {
            call();
        } finally {
            MtopSetting.removeParam(provider.getRpcInstanceId(), MtopSetting.GROUP_RESPONSE, API);
        }
        assertEquals("success", outcome.get());
        assertEquals(3000, result.get().code);
        assertEquals("courier", result.get().data.get("name"));
    }

    @Test
    public void unansweredCallIsANetworkErrorWithTheGatewayCodeAndBroadcast() {
        AtomicReference<String> broadcast = new AtomicReference<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.set(intent.getAction());
            }
        }, new IntentFilter("com.milavan.user.sdk.rpc.error"));
        call();
        assertEquals("system", outcome.get());
        assertEquals(7, result.get().code);
        assertEquals("ANDROID_SYS_NETWORK_ERROR", result.get().msgCode);
        ShadowLooper.idleMainLooper();
        assertEquals("com.milavan.user.sdk.rpc.error", broadcast.get());
    }
}
