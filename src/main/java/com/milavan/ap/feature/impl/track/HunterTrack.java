/*
 * Builds tracking events and sends them to two destinations chosen by FlexPlan: SLS through a
 * pluggable HunterAdapter, and UT through the UTAnalytics default tracker. prepareMap flattens
 * each event: it unpacks a mone_args JSON string, adds the adapter's constant and dynamic info,
 * keeps only whitelisted keys at the top level and packs every other key into one JSON "args"
 * value. For chain tracking, hitStart opens a timing record for a nodeId in chainMap, hitThen adds
 * a node with its period and total times, and hitEnd adds a final node, turns the record into
 * strings, sends it through hit and removes it.
 */
package com.milavan.ap.feature.impl.track;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.ap.feature.intf.track.model.FlexPlan;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 猎鹰打点对接工具类
 * 对接层不进行参数校验
 */
public class HunterTrack {
    private static volatile HunterTrack INSTANCE;
    /**
     * While this is null, SLS events are dropped and no constant or dynamic info is added.
     */
    private HunterAdapter hunterAdapter;

    public static final String KEY_MONE_EVENT_SUB_TYPE = "eventSubType";
    public static final String KEY_MONE_ARGS = "mone_args";
    /**
     * Keys that stay at the top level of an event; every other key is moved into the JSON "args"
     * value.
     */
    private Set<String> firstLayerParameters = null;
    /**
     * Maps nodeId to its open chain record of timestamps, node count and node list; hitEnd removes
     * a record once it has been sent.
     */
    private final Map<String, Map<String, Object>> chainMap = new HashMap<>();
    /**
     * Fetched once from the adapter on first use and then cached; setting a different adapter
     * later does not refresh it.
     */
    private Map<String, String> constMap;
    /**
     * When this many chains are open, hitStart discards all of them before opening a new one.
     */
    private static final int RECORDS_CAPACITY = 100;

    private HunterTrack() {
        ARouter.getInstance().inject(this);
        String[] strings = new String[]{
                "appOSName", "appVersion", "appDebug", "appEnv", "deviceId", "moneId", "deviceInfo", "appH5Version",
                "userId", "userName", "userPhone", "employeeId", "eventTime", "eventName", "eventType",
                "apiName", "successCnt", "errorCnt", "traceId", "costTime", "requestData", "responseData",
                "protocol", "method", "errCode", "errMsg", "pageName"
        };
        firstLayerParameters = new HashSet<>(Arrays.asList(strings));
    }

    private String formatDouble(double d) {
        // The "0" pattern prints no decimals, so a value of 1234.6 ms becomes "1235".
        DecimalFormat df = new DecimalFormat("0");
        return df.format(d);
    }

    public static HunterTrack getInstance() {
        if (INSTANCE == null) {
            synchronized (HunterTrack.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HunterTrack();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 日志打印
     *
     * @param args 参数
     * @return json串
     */
    private String parseLogInfo(Map<String, String> args) {
        if (args == null) {
            return null;
        }
        return args.size() == 0 ? null : JSON.toJSONString(args);
    }

    /**
     * Works on a copy, so the caller's map is never changed; a null map gives an empty one.
     */
    private Map<String, String> prepareMap(Map<String, String> args) {
        Map<String, String> map;
        if (args == null) {
            map = new HashMap<>();
        } else {
            map = new HashMap<>(args);
        }
        Map<String, String> extraMap = new HashMap<>();
        try {
            // mone_args holds a JSON object. Its eventSubType replaces eventType, and its other
            // entries become extras. If parsing throws, the error is ignored and mone_args stays
            // in the map, so it later lands in extras as a raw string.
            if (map.containsKey(KEY_MONE_ARGS)) {
                String moneArgs = map.get(KEY_MONE_ARGS);
                if (!TextUtils.isEmpty(moneArgs)) {
                    TypeReference<Map<String, String>> typeReference = new TypeReference<Map<String, String>>() {};
                    Map<String, String> moneArgsMap = JSON.parseObject(moneArgs, typeReference);
                    if (moneArgsMap != null && moneArgsMap.size() != 0) {
                        if (moneArgsMap.containsKey(KEY_MONE_EVENT_SUB_TYPE)) {
                            map.put("eventType", moneArgsMap.get(KEY_MONE_EVENT_SUB_TYPE));
                            moneArgsMap.remove(KEY_MONE_EVENT_SUB_TYPE);
                        }
                        extraMap.putAll(moneArgsMap);
                    }
                }
                map.remove(KEY_MONE_ARGS);
            }
        } catch (Exception ignore) {
            //ignore
        }

        if (hunterAdapter != null) {
            if (constMap == null) {
                constMap = hunterAdapter.constInfo();
            }
            // Constant info is applied first and dynamic info second, so dynamic values win on
            // shared keys; both override values passed by the caller.
            map.putAll(constMap);
            map.putAll(hunterAdapter.dynamicInfo());
        }
        Iterator<Map.Entry<String, String>> entryIterator = map.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, String> entry = entryIterator.next();
            // Non-whitelisted entries overwrite mone_args extras that have the same key, because
            // they are put into extraMap afterwards.
            if (!firstLayerParameters.contains(entry.getKey())) {
                extraMap.put(entry.getKey(), entry.getValue());
                entryIterator.remove();
            }
        }
        if (extraMap.size() != 0) {
            // Added after the filtering loop, so "args" stays at the top level even though it is
            // not whitelisted; no key is added when there are no extras.
            map.put("args", JSON.toJSONString(extraMap));
        }
        return map;
    }

    /**
     * 计算当前节点距离上个节点耗时
     */
    public String calculatePeriodTime(Map<String, Object> stampMap) {
        // hitStart and hitThen store timestamps as Double; a missing value or one of another type
        // gives an empty string.
        Object lastTimeStampObject = stampMap.get("lastNodeTrigerTime");
        if (!(lastTimeStampObject instanceof Double)) {
            return "";
        }
        double lastTimeStamp = (double) lastTimeStampObject;
        double currentTimeStamp = getCurrentTimeStamp();
        return formatDouble(currentTimeStamp - lastTimeStamp);
    }

    /**
     * 计算链路总耗时
     */
    public String calculateTotalTime(Map<String, Object> stampMap) {
        Object firstTimeStampObject = stampMap.get("trigerTime");
        if (!(firstTimeStampObject instanceof Double)) {
            return "";
        }
        double firstTimeStamp = (double) firstTimeStampObject;
        double currentTimeStamp = getCurrentTimeStamp();
        return formatDouble(currentTimeStamp - firstTimeStamp);
    }

    /**
     * 获取当前时间戳
     */
    public double getCurrentTimeStamp() {
        // Millisecond time widened to double, matching how the stamps are stored.
        return System.currentTimeMillis();
    }

    /************自定义事件********************/

    public void hit(String eventId, Map<String, String> args, FlexPlan... flexPlans) {
        // With no plans given, nothing is sent.
        if (flexPlans == null || flexPlans.length == 0) {
            return;
        }
        // The EnumSet removes duplicate plans, so each destination gets the event at most once,
        // with SLS sent before UT.
        EnumSet<FlexPlan> enumSet = EnumSet.noneOf(FlexPlan.class);
        for (FlexPlan flexPlan : flexPlans) {
            enumSet.add(flexPlan);
        }
        if (enumSet.contains(FlexPlan.SLS)) {
            sls(eventId, args);
        }
        if (enumSet.contains(FlexPlan.UT)) {
            ut(eventId, args);
        }
    }

    /************业务链路************************/

    /**
     * 埋点结束，用于节点计数和出耗时
     *
     * @param nodeId   元素唯一id
     * @param nodeName 节点名称，不传时默认为"end"
     * @param args     埋点参数
     * @param flexPlans 数组 用于控制埋点走向（UT、SLS），不可空数组
     */
    public void hitEnd(String nodeId, String nodeName, Map<String, Object> args, FlexPlan[] flexPlans) {
        // An unknown or already ended nodeId sends nothing.
        if (!chainMap.containsKey(nodeId)) {
            return;
        }
        nodeName = nodeName == null ? "end" : nodeName;
        // Records the end node like any other node, including its period and total times.
        hitThen(nodeId, nodeName, args);
        Map<String, Object> stampMap = chainMap.get(nodeId);
        if (stampMap == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        Set<String> keySet = stampMap.keySet();
        for (String key : keySet) {
            Object o = stampMap.get(key);
            if (o == null) {
                continue;
            }
            // Doubles become whole-millisecond strings; other values use String.valueOf. The list
            // form written for nodeList here is replaced below.
            if (o instanceof Double) {
                map.put(key,formatDouble((double)o));
            } else {
                map.put(key, String.valueOf(o));
            }
        }
        String totalPeriodTime = calculateTotalTime(stampMap);
        if (!TextUtils.isEmpty(totalPeriodTime)) {
            // Total time from hitStart to now, for example about "600" for a chain started 600 ms
            // ago.
            map.put("costTime", totalPeriodTime);
        }
        List<String> nodeList = (List<String>) stampMap.get("nodeList");
        // Returning here sends nothing and leaves the chain in chainMap.
        if (nodeList == null || nodeList.isEmpty()){
            return;
        }
        // A chain of start, load and end nodes becomes "start;load;end".
        String nodeListString = String.join(";", nodeList);
        map.put("nodeList", nodeListString);
        hit(nodeId, map, flexPlans);
        // The chain is removed only after it has been sent.
        chainMap.remove(nodeId);
    }

    /**
     * 埋点开始，用于记录时间戳，计算出入耗时，重复调用时会清空之前统计的链路重新记录
     *
     * @param nodeId   元素唯一id
     * @param nodeName 节点名称，不传时默认为"start"
     * @param args     扩展参数，可以为空，额外参数会在hitThen或者hitEnd中添加
     */
    public void hitStart(String nodeId, String nodeName, Map<String, Object> args) {
        // Reaching capacity drops every open chain, including ones that have not ended yet.
        if (chainMap.size() >= RECORDS_CAPACITY) {
             chainMap.clear();
        }
        // Calling this again with the same nodeId restarts that chain from scratch.
        chainMap.remove(nodeId);
        Map<String, Object> map = args != null ? new HashMap<>(args) : new HashMap<>();
        if (nodeName == null) {
            nodeName = "start";
        }
        double currentTimeStamp = getCurrentTimeStamp();
        map.put("trigerTime", currentTimeStamp);
        map.put("lastNodeTrigerTime", currentTimeStamp);
        // Stored as an Integer; hitThen casts it back to int.
        map.put("nodeCount",1);
        // Per-node keys follow the pattern node name plus a suffix, for example
        // "start_triggerTime".
        map.put(nodeName + "_triggerTime",currentTimeStamp);
        List<String> nodeList = new ArrayList<>();
        nodeList.add(nodeName);
        map.put("nodeList", new ArrayList<>(nodeList));
        chainMap.put(nodeId,new HashMap<>(map));
    }

    /**
     * 埋点过程中，用于节点计数和耗时
     *
     * @param nodeId   元素唯一id
     * @param nodeName 节点名称
     * @param args     埋点参数
     */
    public void hitThen(String nodeId, String nodeName, Map<String, Object> args) {
        Map<String, Object> stampMap = chainMap.get(nodeId);
        if (stampMap == null) {
            return;
        }
        // Caller args are merged over a copy of the stored values, so an arg with the same name,
        // such as trigerTime, replaces the stored value.
        Map<String, Object> map = new HashMap<>(stampMap);
        if (args != null) {
            map.putAll(args);
        }
        //节点计数
        int nodeCount = (int)(map.get("nodeCount"));
        //获取当前时间
        double currentTimeStamp = getCurrentTimeStamp();
        //当前节点进入时间
        map.put(nodeName + "_triggerTime",currentTimeStamp);
        //基于上个节点时间计算时间差
        String periodTime = calculatePeriodTime(map);
        if (!TextUtils.isEmpty(periodTime)) {
            map.put(nodeName + "_periodTime", periodTime);
        }
        //计算从开始链路到当前的时间差
        String totalPeriodTime = calculateTotalTime(map);
        if (!TextUtils.isEmpty(totalPeriodTime)) {
            map.put(nodeName + "_totalTime", totalPeriodTime);
        }
        map.put("lastNodeTrigerTime",currentTimeStamp);
        nodeCount = nodeCount + 1;
        map.put("nodeCount",nodeCount);
        //拷贝一份上次的点
        List<String> nodeList = (List<String>) stampMap.get("nodeList");
        List<String> lastNodeList = new ArrayList<>(nodeList);
        //添加当前节点
        lastNodeList.add(nodeName);
        map.put("nodeList", new ArrayList<>(lastNodeList));
        // Replaces the stored record with the updated copy.
        chainMap.put(nodeId,map);
    }

    public void setHunterAdapter(HunterAdapter hunterAdapter) {
        this.hunterAdapter = hunterAdapter;
    }

    public void sls(String eventId, Map<String, String> args) {
        Map<String, String> map = prepareMap(args);
        // Set after prepareMap, so it overrides any eventName coming from args or the adapter.
        map.put("eventName", eventId);
        if (hunterAdapter != null) {
            hunterAdapter.uploadSls(map);
        }
    }

    public void ut(String eventId, Map<String, String> args) {
        try {
            // Returns without sending when the UT tracker is not available; any exception thrown
            // while building or sending is printed and dropped.
            if (UTAnalytics.getInstance() == null || UTAnalytics.getInstance().getDefaultTracker() == null) {
                return;
            }
            Map<String, String> customMap = prepareMap(args);
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventId);
            builder.setProperties(customMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * constInfo is read once and cached, dynamicInfo is read for every event, and uploadSls
     * receives the finished flat map.
     */
    public interface HunterAdapter {
        Map<String, String> constInfo();

        Map<String, String> dynamicInfo();

        void uploadSls(Map<String, String> map);
    }
}
