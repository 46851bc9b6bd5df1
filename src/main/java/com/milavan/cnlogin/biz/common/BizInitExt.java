/*
 * Initializes the login business module. init first registers the login, navigator, UI and session
 * service implementations in ServiceFactory, then runs bizInit. bizInit sets up login, attaches a
 * login remote and instance headers to the Mtop and RPC layers, and starts real-person
 * verification in an environment mapped from the configured CNEnv. It then registers the WindVane
 * JavaScript bridge plugins and loads region and icon-font data. Every step reads the application
 * context, RPC instance id and environment from DataProviderFactory's data provider.
 */
package com.milavan.cnlogin.biz.common;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPVerify;
import com.alibaba.security.realidentity.jsbridge.RP;
import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.init.CNEnv;
import com.milavan.cnlogin.base.init.IModuleInit;
import com.milavan.cnlogin.base.service.login.LoginBizService;
import com.milavan.cnlogin.base.service.login.NavigatorService;
import com.milavan.cnlogin.base.service.login.UIService;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.base.service.session.SessionService;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.CnmUnitManager;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.HavanaBroadcastHandler;
import com.milavan.cnlogin.biz.cnloginsdk.customer.sdk.manager.MtopLoginRemoteImpl;
import com.milavan.cnlogin.biz.common.biz.DefaultRegionManager;
import com.milavan.cnlogin.biz.common.service.LoginBizServiceImpl;
import com.milavan.cnlogin.biz.common.service.NavigatorServiceImpl;
import com.milavan.cnlogin.biz.common.service.UIServiceImpl;
import com.milavan.cnlogin.biz.common.util.IconFontManager;
import com.milavan.cnlogin.biz.h5.bridge.AccountSecurityJSbridge;
import com.milavan.cnlogin.biz.h5.bridge.CnmSdkPlugin;
import com.milavan.cnlogin.biz.login.Login;
import com.milavan.cnlogin.biz.session.LoginInfoContainer;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

import app.util.MtopRemoteRegistrar;
import app.util.PluginInit;

public class BizInitExt implements IModuleInit {
    private static final String TAG = "BizInitExt";

    private void bizInit(){
        LogAdapter.i(TAG, "bizInit");
        Login.init();
        CnmUnitManager.getInstance().configAmdcRouteHeader();
        HavanaBroadcastHandler.getInstance();
        // Attaches MtopLoginRemoteImpl as the login handler of the Mtop instance named by the data
        // provider's RPC instance id.
        MtopRemoteRegistrar.setLoginRemote(Mtop.instance(DataProviderFactory.getDataProvider().getRpcInstanceId(),DataProviderFactory.getDataProvider().getApplicationContext()), new MtopLoginRemoteImpl());

        // Marks requests from that Mtop instance with the x-cn-instance header, and requests from
        // the "INNER" instance with x-inner-instance on the next line.
        MtopSetting.setParam(DataProviderFactory.getDataProvider().getRpcInstanceId(), "HEADER", "x-cn-instance", "true");
        MtopSetting.setParam("INNER", "HEADER", "x-inner-instance", "true");
        LogAdapter.i(TAG, "RPVerify.init");
        RPVerify.init(DataProviderFactory.getDataProvider().getApplicationContext(), getRpEnv(DataProviderFactory.getDataProvider().getEnv()));
        // Adds the same x-cn-instance header to the RpcService taken from ServiceFactory, so RPC
        // calls are marked like the Mtop ones.
        ServiceFactory.getService(RpcService.class).setHeader("x-cn-instance", "true");

        LogAdapter.i(TAG, "WVPluginManager.registerPlugin");

        // Runs PluginInit before the registrations below. Each registered name is the name H5
        // pages use to reach that plugin through the WindVane bridge.
        PluginInit.init();

        /*人体识别*/
        WVPluginManager.registerPlugin("RP", RP.class);

        /*CnLoginSDK  H5*/
        WVPluginManager.registerPlugin("CnMemberSdk", CnmSdkPlugin.class);

        /*安全中心 h5*/
        WVPluginManager.registerPlugin("CnAccountSecurityJSbridge", AccountSecurityJSbridge.class);

        /*设置区域*/
        DefaultRegionManager.getInstance().init();

        /*字体图片化*/
        IconFontManager.getInstance().initAsset();


    }

    /**
     * DAILY maps to RPEnv.DAILY and PRE to RPEnv.PRE; any other value, null included, maps to
     * RPEnv.ONLINE.
     */
    private static RPEnv getRpEnv(CNEnv cnEnv) {
        return cnEnv == CNEnv.DAILY ? RPEnv.DAILY : (cnEnv == CNEnv.PRE ? RPEnv.PRE : RPEnv.ONLINE);
    }

    /**
     * The first registration for an interface wins. An implementation already in ServiceFactory is
     * kept and implService is discarded.
     */
    private void registerService(Class<?> classz, Object implService) {
        //判断，如果存在，就不再重复注册了。
        if (ServiceFactory.getService(classz) != null) {
            LogAdapter.i(TAG, classz.getName() + " already exist");
            return;
        }
        ServiceFactory.registerService(classz, implService);
        LogAdapter.i(TAG, "register service: " + classz.getName() + " success.");
    }

    private void registerServices() {
        LogAdapter.i(TAG, "registerServices");
        registerService(LoginBizService.class, new LoginBizServiceImpl());
        registerService(NavigatorService.class, new NavigatorServiceImpl());
        registerService(UIService.class, new UIServiceImpl());
        // LoginBizService is already registered two lines above, so this call takes the "already
        // exist" branch and changes nothing.
        registerService(LoginBizService.class, new LoginBizServiceImpl());
        // The session service is the LoginInfoContainer singleton itself, not a new object.
        registerService(SessionService.class, LoginInfoContainer.getInstance());
    }


    @Override
    public boolean init() throws NoClassDefFoundError {
        LogAdapter.i(TAG, "init()");

        registerServices();

        bizInit();
        return true;
    }


}
