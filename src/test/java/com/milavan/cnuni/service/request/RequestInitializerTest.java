package com.milavan.cnuni.service.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.milavan.cnuni.service.request.dataprovider.CNDefaultMtopDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

@RunWith(RobolectricTestRunner.class)
public class RequestInitializerTest {

    @Test
    public void initPutsTheGatewayInTheProvidersEnvironment() {
        CNDefaultMtopDataProvider provider = new CNDefaultMtopDataProvider();
        provider.setApplication(RuntimeEnvironment.getApplication());
        provider.setEnvMode(EnvModeEnum.PREPARE);
        RequestInitializer initializer = RequestInitializer.getInstance();
        initializer.init(provider);
        assertEquals(EnvModeEnum.PREPARE, Mtop.instance(provider.getMtopInstance(), null).getMtopConfig().envMode);
        assertEquals(EnvModeEnum.PREPARE, Mtop.instance(RequestInitializer.INNER_MTOP_SITE, null).getMtopConfig().envMode);
        assertEquals(provider.getPreDomain(), initializer.getMilavanHostByEnv(EnvModeEnum.PREPARE));
        // Modes other than TEST and PREPARE use the online hosts.
        assertEquals(provider.getOnlineDomain(), initializer.getMilavanHostByEnv(EnvModeEnum.TEST_SANDBOX));
        assertEquals("acs.m.taobao.com", initializer.getTaobaoHostByEnv(null));
    }

    @Test
    public void headerSettingReachesInnerAndAeBrInstancesAndIsRemoved() {
        RequestInitializer.setMtopSettingForHeader("x-station", "S1");
        assertEquals("S1", MtopSetting.getMtopConfigByID("INNER").mtopGlobalHeaders.get("x-station"));
        assertEquals("S1", MtopSetting.getMtopConfigByID("AE-BR").mtopGlobalHeaders.get("x-station"));
        RequestInitializer.removeMtopSettingForHeader("x-station");
        assertNull(MtopSetting.getMtopConfigByID("AE-BR").mtopGlobalHeaders.get("x-station"));
    }
}
