/*
 * Rewrites MTOP API names for the account system. addMTOPApiNameSuffix first maps a name through a
 * JSON table of old-to-new names, using the remote config value when one is set and a built-in
 * table otherwise. It then appends the .cn suffix unless the mapped name already ends with it or
 * is on a configured blacklist. Both the mapping and the suffix depend on the public static switch
 * sAccountRebuildSwitchToNew; with it off, names come back unchanged. Both config values are
 * fetched and the table is parsed on every call rather than being cached in this class.
 */
package com.milavan.cnuni.service.request.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 菜鸟账号体系重构支持
 *
 */
public class MilavanAccountSupport {

    /**
     * cn将作为所有API的后缀
     */
    public static final String SUFFIX = ".cn";

    /**
     * 是否走新切换，默认开启
     */
    public static boolean sAccountRebuildSwitchToNew = true;

    /**
     * 是否使用cainiao帐号体系对应的Mtop实例去进行请求
     */
    public static boolean useMtopInstanceMilavan(String apiName) {
        // Ignores apiName and returns true for every name, so callers always choose that instance.
        return true;
    }

    /**
     * 对MtopRequest的API规则进行增加.cn后缀
     *
     * @param apiName
     * @return
     */
    public static String addMTOPApiNameSuffix(String apiName) {
        // Mapping comes first, so the .cn check and the blacklist below see the mapped name, not
        // the caller's. Every target in the built-in table already ends in .cn.
        String finalApiName = getFinalApiName(apiName);
        // Example: mtop.milavan.cntec.shopkeeper.mmc.pkg.pack maps to
        // mtop.milavan.cntec.sk.mmc.pkg.pack.cn. It is returned here without a blacklist lookup
        // and without a second suffix.
        if (finalApiName.endsWith(SUFFIX)) return finalApiName;
        // The blacklist is a single string of exact API names separated by '|'. An empty or
        // missing value means no name is excluded.
        String config = RequestOrangeConfigUtil.getConfig(RequestConstants.COMMON_GROUP,
                RequestConstants.MTOP_API_NAME_SUFFIX_BLACK_LIST, "");
        if (!TextUtils.isEmpty(config)) {
            // split takes a regex, so the pipe must be escaped; an unescaped '|' would split
            // between every character. Empty pieces from doubled separators never match a
            // non-empty name.
            String s[] = config.split("\\|");
            // A value made only of separators, such as "||", splits to an empty array because
            // split drops trailing empty strings, so the loop is skipped.
            if (s.length > 0) {
                for (String item : s) {
                    // Matching is exact and case-sensitive against the mapped name, so a blacklist
                    // entry must name the API as it looks after mapping.
                    if (item.equals(finalApiName)) {
                        // A blacklisted name keeps its mapping but gets no suffix.
                        return finalApiName;
                    }
                }
            }


        }
        // Example: with the switch on and no blacklist, an unmapped a.b.getList becomes
        // a.b.getList.cn. With the switch off it comes back as given, because getFinalApiName did
        // not map it either.
        return sAccountRebuildSwitchToNew ? finalApiName + SUFFIX : finalApiName;
    }

    /**
     * 实时的去转换下api
     *
     * @param apiName
     * @return
     */
    private static String getFinalApiName(String apiName) {
        // With the switch off, no mapping config is read and the name is returned as is.
        if (sAccountRebuildSwitchToNew) {
            // The try covers both the config read and the parse, so a bad table means no mapping
            // rather than an exception for the caller.
            try {
                // A non-empty remote value replaces the built-in table entirely; the two are not
                // merged. A remote table must therefore repeat any default pairs that should still
                // apply.
                String config = RequestOrangeConfigUtil.getConfig(RequestConstants.COMMON_GROUP, RequestConstants.MTOP_API_NAME_SHIFT_KV, "");
                // 未下发配置时使用的默认映射
                String defaultConfig = "{" +
                            "\"mtop.milavan.station.poststation.device.queryStationDeviceIssue\":" +
                                "\"mtop.milavan.station.poststation.device.queryDeviceIssue.cn\"," +
                            "\"mtop.milavan.station.poststation.device.isIotBizOptGrayStation\":" +
                                "\"mtop.milavan.station.poststation.device.isIotGrayStation.cn\"," +
                            "\"mtop.milavan.station.poststation.device.queryStationDeviceIssue\":" +
                                "\"mtop.milavan.station.poststation.device.queryDeviceIssue.cn\"," +
                            "\"mtop.milavan.station.community.product.getProductSubscribed.unit\":" +
                                "\"mtop.milavan.station.community.product.getSubscribed.unit.cn\"," +
                            "\"mtop.milavan.express.outlets.arbitration.station.getArbRuleDesc\":" +
                                "\"mtop.milavan.express.outlets.arb.station.getArbRuleDesc.cn\"," +
                            "\"mtop.milavan.express.outlets.arbitration.station.queryMainList\":" +
                                "\"mtop.milavan.express.outlets.arb.station.queryMainList.cn\"," +
                            "\"mtop.milavan.express.outlets.clovermsg.station.submitCloverMsg\":" +
                                "\"mtop.milavan.express.outlets.arb.station.submitMsg.cn\"," +
                            "\"mtop.milavan.express.outlets.arb.station.queryArbSensitiveInfo\":" +
                                "\"mtop.milavan.express.outlets.arb.station.querySensitiveInfo.cn\"," +
                            "\"mtop.milavan.express.outlets.arbitration.station.searchParameter\":" +
                                "\"mtop.milavan.express.outlets.arb.station.searchParameter.cn\"," +
                            "\"mtop.milavan.station.community.collect.queryLogisticsCompanyList\":" +
                                "\"mtop.milavan.station.community.collect.queryCPs.cn\"," +
                            "\"mtop.milavan.station.community.collect.countWaitSendCheckInMsg\":" +
                                "\"mtop.milavan.station.community.collect.countWaitSendMsg.cn\"," +
                            "\"mtop.milavan.station.community.collect.queryCompanyExpressList\":" +
                                "\"mtop.milavan.station.community.collect.queryCPExpressList.cn\"," +
                            "\"mtop.milavan.station.poststation.product.checkProductSubscribe\":" +
                                "\"mtop.milavan.station.poststation.product.checkSubscribe.cn\"," +
                            "\"mtop.milavan.station.community.collect.querycollectorderdetail\":" +
                                "\"mtop.milavan.station.community.collect.queryorderdetail.cn\"," +
                            "\"mtop.milavan.station.community.collect.query4ReturnByOrderCode\":" +
                                "\"mtop.milavan.station.community.collect.queryorder4return.cn\"," +
                            "\"mtop.milavan.tp.perform.delivery.station.searchDeliveryParameter\":" +
                                "\"mtop.milavan.tp.perform.delivery.searchDeliveryParameter.cn\"," +
                            "\"mtop.milavan.station.community.collect.queryExpressBalance\":" +
                                "\"mtop.milavan.station.community.collect.queryExpressBalance.cn\"," +
                            "\"mtop.milavan.station.community.collect.queryordersensitiveinfo\":" +
                                "\"mtop.milavan.station.community.collect.queryorderinfo.cn\"," +
                            "\"mtop.milavan.tp.perform.building.bizaction.validateBuildingCode\":" +
                                "\"mtop.milavan.tp.perform.building.validateBuildingCode.cn\"," +
                            "\"mtop.milavan.station.poststation.collect.queryCommonExpressList\":" +
                                "\"mtop.milavan.station.poststation.collect.queryComExpressList.cn\"," +
                            "\"mtop.milavan.tp.perform.building.bizaction.resolveBuildingDetail\":" +
                                "\"mtop.milavan.tp.perform.building.resolveBuildingDetail.cn\"," +
                            "\"mtop.milavan.tp.perform.practice.markHistory.userImageSignType\":" +
                                "\"mtop.milavan.tp.perform.markHistory.userImageSignType.cn\"," +
                            "\"mtop.milavan.tp.perform.practice.collectByStationOrderCodeList\":" +
                                "\"mtop.milavan.tp.perform.collectByStationOrderCodeList.cn\"," +
                            "\"mtop.milavan.station.poststation.setting.queryExpandSiteSettings\":" +
                                "\"mtop.milavan.station.poststation.setting.queryExpandSiteInfo.cn\"," +
                            "\"mtop.milavan.station.community.collect.queryorderbymailno4move\":" +
                                "\"mtop.milavan.station.community.collect.queryorder4Move.cn\"," +
                            "\"mtop.milavan.station.tpsdisengine.waybill.waybillrecgonizegray\":" +
                                "\"mtop.milavan.station.tpsdisengine.waybill.recgonizegray.cn\"," +
                            "\"mtop.milavan.station.community.collect.batchSendCheckInMessage\":" +
                                "\"mtop.milavan.station.community.collect.batchSendCheckInMsg.cn\"," +
                            "\"mtop.milavan.station.community.collect.queryPkgOperationAction\":" +
                                "\"mtop.milavan.station.community.collect.queryoperationaction.cn\"," +
                            "\"mtop.milavan.station.poststation.collect.stationCheckOutCommon\":" +
                                "\"mtop.milavan.station.poststation.collect.CheckOutCommon.cn\"," +
                            "\"mtop.milavan.station.community.collect.queryCheckoutOrderTasks\":" +
                                "\"mtop.milavan.station.community.collect.queryCheckoutTasks.cn\"," +
                            "\"mtop.milavan.station.poststation.collect.queryOrderByMailNo4ME\":" +
                                "\"mtop.milavan.station.poststation.collect.queryorder4Move.cn\"," +
                            "\"mtop.milavan.station.community.collect.batchCheckoutOrderTasks\":" +
                                "\"mtop.milavan.station.community.collect.batchCheckoutTasks.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.receiving.waitwarehousingorder\":" +
                                "\"mtop.milavan.cntec.sk.mmc.receiving.waitwarehousingorder.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.receiving.order.querylist\":" +
                                "\"mtop.milavan.cntec.sk.mmc.receiving.order.querylist.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.receiving.item.querybybarcode\":" +
                                "\"mtop.milavan.cntec.sk.mmc.receiving.item.querybybarcode.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.pkg.packorder.user.count\":" +
                                "\"mtop.milavan.cntec.sk.mmc.pkg.packorder.user.count.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.pkg.packorder.pagequery\":" +
                                "\"mtop.milavan.cntec.sk.mmc.pkg.packorder.pagequery.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.pkg.label.info.query\":" +
                                "\"mtop.milavan.cntec.sk.mmc.pkg.label.info.query.cn\"," +
                            "\"mtop.milavan.cntec.sk.mmc.pkg.item.detail.query\":" +
                                "\"mtop.milavan.cntec.sk.mmc.pkg.item.detail.query.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.pkg.pack\":" +
                                "\"mtop.milavan.cntec.sk.mmc.pkg.pack.cn\"," +
                            "\"mtop.milavan.cntec.sk.mmc.pkg.packandcheckin\":" +
                                "\"mtop.milavan.cntec.sk.mmc.pkg.packandcheckin.cn\"," +
                            "\"mtop.milavan.cntec.sk.mmc.pkg.checkin\":" +
                                "\"mtop.milavan.cntec.sk.mmc.pkg.checkin.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.warehousing.quantity.query\":" +
                                "\"mtop.milavan.cntec.sk.mmc.warehousing.quantity.query.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.warehousing.shelfinfo.query\":" +
                                "\"mtop.milavan.cntec.sk.mmc.warehousing.shelfinfo.query.cn\"," +
                            "\"mtop.milavan.cntec.shopkeeper.mmc.item.warehousing.execute\":" +
                                "\"mtop.milavan.cntec.sk.mmc.item.warehousing.execute.cn\"," +
                            "\"mtop.milavan.station.poststation.query4ReachedOrdersByOrderCode\":" +
                                "\"mtop.milavan.station.poststation.queryOrdersByOrderCode.cn\"," +
                            "\"mtop.milavan.station.poststation.setting.saveExpandSiteSettings\":" +
                                "\"mtop.milavan.station.poststation.setting.saveExpandSite.cn\"," +
                            "\"mtop.milavan.station.poststation.collect.queryCollectOrderDetail\":" +
                                "\"mtop.milavan.station.poststation.collect.queryorderdetail.cn\"," +
                            "\"mtop.milavan.station.poststation.queryStationOrders4Speed\":" +
                                "\"mtop.milavan.station.poststation.queryStationOrders.cn\"," +
                            "\"mtop.milavan.station.poststation.collect.query4ReturnByOrderCode\":" +
                                "\"mtop.milavan.station.poststation.collect.query4ReturnByCode.cn\"," +
                            "\"mtop.milavan.station.poststation.checkPkgToSelfOperationAction\":" +
                                "\"mtop.milavan.station.poststation.checkPkgToSelf.cn\"," +
                            "\"mtop.milavan.station.poststation.setting.shelfCodeSettingRender\":" +
                                "\"mtop.milavan.station.poststation.setting.shelfCodeSetting.cn\"," +
                            "\"mtop.milavan.mdec.cmbase.task.markReaded\":" +
                                "\"mtop.milavan.cntec.shopkeeper.task.markReaded.cn\"," +
                            "\"mtop.milavan.terminal.iot.device.maintenance.querychannelstatus\":" +
                                "\"mtop.milavan.terminal.iot.device.maintenance.querystatus.cn\"" +
                            "}";
                // The built-in table is written out as JSON text and is parsed on each call in the
                // same way as the remote value.
                Map<String, String> res = JSON.parseObject(TextUtils.isEmpty(config) ? defaultConfig : config, Map.class);
                // A name that is absent from the table, or that maps to an empty string, is left
                // unchanged.
                if (!TextUtils.isEmpty(res.get(apiName))) {
                    // The looked-up value is used verbatim. Whether it ends in .cn is checked
                    // afterwards by addMTOPApiNameSuffix, not here.
                    return res.get(apiName);
                }
            } catch (Exception e) {
                // A failure while parsing or reading the table, such as malformed JSON in the
                // remote value, is printed and swallowed, and the original name is used.
                e.printStackTrace();
            }
        }
        // Reached with the switch off, on a table miss, or after a swallowed exception.
        return apiName;
    }

}
