package com.milavan.cnlogin.biz.common;

import static org.junit.Assert.assertEquals;

import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnlogin.biz.LoginTestEnv;
import com.milavan.cnlogin.biz.common.biz.rpc.response.CountryEntity;
import com.milavan.cnlogin.biz.common.biz.rpc.response.GroupedCountryEntity;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.util.CountryCodeUtil;
import com.milavan.cnlogin.biz.login.utils.LoginPageStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private static GroupedCountryEntity group(String index, int count) {
        GroupedCountryEntity g = new GroupedCountryEntity();
        g.index = index;
        g.countryCodeList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            g.countryCodeList.add(new CountryEntity(i, index + i, "+" + i, "D" + i, "", ""));
        }
        return g;
    }

    @Test
    public void regionRowsAreIndexedByGroupWithTheHotGroupStarred() {
        List<RegionInfo> rows = new ArrayList<>();
        HashMap<String, Integer> index = new HashMap<>();
        CountryCodeUtil.fillData("常用", Arrays.asList(group("#", 2), group("A", 3)), rows, index);
        assertEquals(5, rows.size());
        assertEquals(Integer.valueOf(0), index.get("★"));
        assertEquals(Integer.valueOf(2), index.get("A"));
        assertEquals("常用", rows.get(0).character);
    }

    @Test
    public void unknownDefaultRegionFallsBackToMainlandChina() {
        LoginTestEnv.start();
        CnUserLogin.getInstance().mAppreanceExtentions.setDefaultRegion("XX");
        RegionInfo region = CountryCodeUtil.getCurRegionInfo();
        assertEquals("CN", region.domain);
        assertEquals("+86", region.code);
    }

    @Test
    public void historyAccountPicksItsLoginPage() {
        LoginTestEnv.start();
        HistoryAccount account = new HistoryAccount();
        account.srcLoginType = "SMS";
        assertEquals(LoginPageStrategy.LoginPage.SMS, LoginPageStrategy.getInstance().handleLoginPage(account));
        account.srcLoginType = "FIND_PWD";
        assertEquals(LoginPageStrategy.LoginPage.M_PWD, LoginPageStrategy.getInstance().handleLoginPage(account));
        account.srcLoginType = null;
        account.hasPwd = 1;
        account.loginPhone = "13812345678";
        assertEquals(LoginPageStrategy.LoginPage.M_PWD, LoginPageStrategy.getInstance().handleLoginPage(account));
    }
}
