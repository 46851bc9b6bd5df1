package com.milavan.cnlogin.ext;

import com.milavan.cnlogin.base.ServiceFactory;
import com.milavan.cnlogin.base.init.IModuleInit;
import com.milavan.cnlogin.base.service.ConfigService;
import com.milavan.cnlogin.base.service.LogService;
import com.milavan.cnlogin.base.service.MonitorService;
import com.milavan.cnlogin.base.service.NumberAuthService;
import com.milavan.cnlogin.base.service.SecurityService;
import com.milavan.cnlogin.base.service.SecurityStorageService;
import com.milavan.cnlogin.base.service.UserTrackService;
import com.milavan.cnlogin.base.service.rpc.RpcService;
import com.milavan.cnlogin.ext.config.ConfigServiceImpl;
import com.milavan.cnlogin.ext.log.LogServiceImpl;
import com.milavan.cnlogin.ext.monitor.MonitorServiceImpl;
import com.milavan.cnlogin.ext.rpc.RpcServiceImpl;
import com.milavan.cnlogin.ext.rpc.handler.ApiNameInterceptor;
import com.milavan.cnlogin.ext.rpc.handler.MtopUnitBeforeHandlerImpl;
import com.milavan.cnlogin.ext.rpc.handler.RpcDomainInterceptor;
import com.milavan.cnlogin.ext.rpc.handler.RpcTrackInterceptor;
import com.milavan.cnlogin.ext.rpc.mtop.RpcHandlerManager;
import com.milavan.cnlogin.ext.security.SecurityServiceImpl;
import com.milavan.cnlogin.ext.securitystorage.SecurityStorageServiceImpl;
import com.milavan.cnlogin.ext.sim.NumAuthComponent;
import com.milavan.cnlogin.ext.ut.UserTraceServiceImpl;

/**
 * The ext module's start (LoginInitBase loads it by name): registers the services that this module
 * implements and the gateway request handlers. A service that the host registered before the
 * login module starts is kept.
 */
public class LoginInitExt implements IModuleInit {

    @Override
    public boolean init() throws NoClassDefFoundError {
        register(LogService.class, new LogServiceImpl());
        register(ConfigService.class, new ConfigServiceImpl());
        register(MonitorService.class, new MonitorServiceImpl());
        register(UserTrackService.class, new UserTraceServiceImpl());
        register(SecurityService.class, new SecurityServiceImpl());
        register(SecurityStorageService.class, new SecurityStorageServiceImpl());
        register(NumberAuthService.class, new NumAuthComponent());
        register(RpcService.class, new RpcServiceImpl());

        RpcHandlerManager handlers = RpcHandlerManager.getInstance();
        handlers.addBeforeHandler(new RpcDomainInterceptor());
        handlers.addBeforeHandler(new ApiNameInterceptor());
        handlers.addBeforeHandler(new MtopUnitBeforeHandlerImpl());
        RpcTrackInterceptor track = new RpcTrackInterceptor();
        handlers.addBeforeHandler(track);
        handlers.addAfterHandler(track);
        return true;
    }

    private static <T> void register(Class<T> serviceClass, T impl) {
        if (ServiceFactory.getService(serviceClass) == null) {
            ServiceFactory.registerService(serviceClass, impl);
        }
    }
}
