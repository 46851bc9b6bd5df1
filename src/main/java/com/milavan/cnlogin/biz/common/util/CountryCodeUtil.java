/*
 * Turns grouped country data into flat RegionInfo rows for display lists, and reports which region
 * the app currently uses. fillData builds the lettered list with an index-to-position map, and
 * handlerSearchData builds an ungrouped search list. getCurRegionInfo resolves the current region
 * with a mainland China fallback, and the two need methods read the appearance settings.
 */
package com.milavan.cnlogin.biz.common.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.common.biz.DefaultRegionManager;
import com.milavan.cnlogin.biz.common.biz.rpc.response.CountryEntity;
import com.milavan.cnlogin.biz.common.biz.rpc.response.GroupedCountryEntity;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.model.RegionInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountryCodeUtil {

    public static final String TAG = "login.CountryCodeUtil";
    private static final String INDEX_HOT = "#";

    /**
     * Appends one row per country and records in indexMap the position of each group's first row.
     * Positions count from zero within this call, so they match data only when data starts empty.
     * For groups "#" with 2 countries then "A" with 3, rows 0 to 4 are added and indexMap gets "★"
     * to 0 and "A" to 2.
     */
    public static void fillData(String indexAll, List<GroupedCountryEntity> countryCodeIndexList, List<RegionInfo> data, HashMap<String, Integer> indexMap) {
        int itemStart = 0;
        // 构造排序后的数据封装形式
        for (int i = 0; i < countryCodeIndexList.size(); i++) {
            GroupedCountryEntity selectorEntityWrapper = countryCodeIndexList.get(i);
            List<CountryEntity> selectorEntities = selectorEntityWrapper.countryCodeList;
            for (int j = 0; j < selectorEntities.size(); j++) {
                CountryEntity selectorEntity = selectorEntities.get(j);
                RegionInfo sortItem = new RegionInfo();
                // The hot group, "#" or "★", shows indexAll as its letter and has its index
                // rewritten to "★", so indexMap keys it as "★".
                if (INDEX_HOT.equals(selectorEntityWrapper.index) || "★".equals(selectorEntityWrapper.index)) {
                    sortItem.character = indexAll;
                    selectorEntityWrapper.index = "★";
                } else {
                    sortItem.character = selectorEntityWrapper.index;
                }
                if (j == 0) {
                    sortItem.isDisplayLetter = true;
                    if (selectorEntityWrapper.index != null) {
                        indexMap.put(selectorEntityWrapper.index, itemStart);
                    } else {
                        LogAdapter.d(TAG, "error!! index can not be null!");
                    }
                } else {
                    sortItem.isDisplayLetter = false;
                }
                sortItem.name = selectorEntity.name;
                sortItem.code = "" + selectorEntity.code;
                sortItem.domain = selectorEntity.domain;
                sortItem.checkPattern = selectorEntity.checkPattern;
                sortItem.pinyin = selectorEntity.pinyin;
                itemStart++;
                data.add(sortItem);
            }
        }
    }

    /**
     * 获得当前国际区号
     */
    @NonNull
    public static RegionInfo getCurRegionInfo() {
        RegionInfo2 currentRegion = CnUserLogin.getInstance().mAppreanceExtentions.getCurrentRegion();
        CountryEntity defaultCountry = DefaultRegionManager.getInstance().getCountryByDomain(currentRegion.domain);
        // A checkPattern from the current region overrides the one on the looked-up country.
        if (!TextUtils.isEmpty(currentRegion.checkPattern)){
            defaultCountry.checkPattern = currentRegion.checkPattern;
        }
        RegionInfo info = RegionInfo.convert(defaultCountry);
        // If any of domain, name, code or checkPattern is empty, all four are replaced, so
        // mainland China is used whole rather than mixed with partial data. The pattern accepts
        // "1" plus ten digits with an optional leading "86", such as 13800000000 or 8613800000000.
        if (TextUtils.isEmpty(info.domain) || TextUtils.isEmpty(info.name) || TextUtils.isEmpty(info.code)
                || TextUtils.isEmpty(info.checkPattern)) {
            /**
             * 默认中国大陆
             */
            info.name = "中国大陆";
            info.code = "+86";
            info.checkPattern = "^(86){0,1}1\\d{10}$";
            info.domain = "CN";
        }
        return info;

    }

    /**
     * 处理可用数据
     */
    public static List<RegionInfo> handlerSearchData(List<GroupedCountryEntity> data, String curDomain) {
        List<RegionInfo> searchData = new ArrayList<>();
        for (GroupedCountryEntity groupedCountryEntity : data) {
            // Groups with a null list and the group indexed "#" are skipped; a group whose index
            // is "★" is kept.
            if (groupedCountryEntity.countryCodeList == null || INDEX_HOT.equals(groupedCountryEntity.index)) {
                continue;
            }
            for (CountryEntity countryCodeEntity : groupedCountryEntity.countryCodeList) {
                RegionInfo regionInfo = new RegionInfo();
                regionInfo.isDisplayLetter = false;
                regionInfo.name = countryCodeEntity.name;
                regionInfo.code = countryCodeEntity.code;
                regionInfo.domain = countryCodeEntity.domain;
                regionInfo.checkPattern = countryCodeEntity.checkPattern;
                regionInfo.pinyin = countryCodeEntity.pinyin;
                // Each country matching curDomain is inserted at position 0, so it leads the list;
                // if several match, the last one found comes first.
                if (!TextUtils.isEmpty(curDomain) && curDomain.equals(countryCodeEntity.domain)) {
                    searchData.add(0, regionInfo);
                } else {
                    searchData.add(regionInfo);
                }
            }
        }
        return searchData;
    }

    /**
     * 判断当前环境是否需要展示国家号码
     */
    public static boolean needCountryCode() {
        return CnUserLogin.getInstance().mAppreanceExtentions.needCountryModule();
    }

    /**
     * 判断当前环境是否需要展示国家短信登录&密码登录国家号码
     */
    public static boolean needCountryCodePwdLogin() {
        // True only when mobile password login is enabled and the country module is needed.
        return CnUserLogin.getInstance().mAppreanceExtentions.isEnableMobilePwdLogin() && needCountryCode();
    }

}
