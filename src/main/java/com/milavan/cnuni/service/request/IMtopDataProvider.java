/*
 * Declares the settings an Mtop request stack reads from one provider: app identity, environment
 * and domain hosts, data and headers merged into every call, and the login proxy and monitor.
 * Setters are paired with the application, login proxy, monitor and environment mode.
 */
package com.milavan.cnuni.service.request;

import android.app.Application;

import com.milavan.cnuni.service.request.loginproxy.ILoginProxy;
import com.milavan.cnuni.service.request.monitor.IMtopMonitor;

import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * 负责初始化Mtop依赖的所有数据
 *
 */
public interface IMtopDataProvider {

   String getAppKey();

   Application getApplication();

   void setApplication(Application application);

   ILoginProxy getLoginProxy();

   void setLoginProxy(ILoginProxy loginProxy);

   /**
    * 所有接口都要加的参数
    */
   Map<String, String> getExtraDataParams();

   /**
    * 所有http网络请求都需要的header
    */
   Map<String, String> getExtraHeaders();

   String getAppVersion();

   /**
    * mock请求时附加的header
    */
   Map<String,String> getMockHeaders();

   /**
    * 所有网络请求共用的userAgent
    */
   String getUserAgent();

   String getMtopSite();

   /**
    * 所有mtop接口的环境
    */
   EnvModeEnum getEnvMode();

   /**
    * 设置所有mtop接口的环境
    *
    * @param envMode
    */
   void setEnvMode(EnvModeEnum envMode);

   /**
    * Passed as the ttid when MtopRequestService builds each MyMtopBusiness.
    */
   String getTTID();

   String getOnlineDomain();

   String getDailyDomain();

   String getPreDomain();

   String[] getOrangeHostList();

   IMtopMonitor getMtopMonitor();

   void setMtopMonitor(IMtopMonitor monitor);

   String getProcessName();

   /**
    * Name handed to Mtop.instance for every request, selecting which Mtop instance registers the
    * multi-account session and sends the call.
    */
   String getMtopInstance();


}
