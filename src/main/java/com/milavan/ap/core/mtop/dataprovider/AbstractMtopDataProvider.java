/*
 * Base data provider that RequestInitializer reads when it configures MTOP. It resolves the
 * environment once from MilavanRuntime's app env and caches it in a volatile field. It keeps base
 * request params and version headers, debug-only mock headers and a registry of request monitors.
 * The constructor fills the version headers and, in debuggable builds, mock headers parsed from a
 * cached JSON string. getExtraHeaders merges the mock headers over the base headers only when
 * debuggable.
 */
package com.milavan.ap.core.mtop.dataprovider;

import static com.milavan.ap.core.mtop.constant.MtopConstant.HEADER_APP_VER_CODE;
import static com.milavan.ap.core.mtop.constant.MtopConstant.HEADER_APP_VER_FLAVOR;
import static com.milavan.ap.core.mtop.constant.MtopConstant.HEADER_APP_VER_NAME;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.ap.base.lock.CommonLockerHelper;
import com.milavan.ap.core.mtop.IMtopDataProvider;
import com.milavan.ap.core.mtop.RequestInitializer;
import com.milavan.ap.core.mtop.monitor.IMtopMonitor;
import com.milavan.ap.feature.intf.cache.ICache;
import com.milavan.ap.runtime.MilavanRuntime;
import com.milavan.ap.runtime.enums.AppEnvEnum;
import com.milavan.cnuni.basic.utils.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.mtop.domain.EnvModeEnum;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 *
 * @description: 一些固定参数和网络框架初始化参数设置
 *
 */
public abstract class AbstractMtopDataProvider implements IMtopDataProvider {

    public Application application;
    /**
     * 环境
     */
    public volatile EnvModeEnum              envMode;

    /**
     * 基础请求参数
     */
    public volatile Map<String, String> extDataParams;
    /**
     * 基础请求头参数
     */
    public final Map<String, String>    extHeaders            = new ConcurrentHashMap<>();

    /**
     * 模拟的header，kv都为字符串
     */
    public final Map<String, String>      mockAddHeader              = new ConcurrentHashMap<>();

    /**
     * 监听器
     **/
    public final Set<IMtopMonitor>                                       monitorList    = Collections.synchronizedSet(new LinkedHashSet<>());

    /**
     * Guards add, remove and snapshot of monitorList, on top of the set's own synchronisation.
     */
    private final ReentrantLock                                           monitorLock    = new ReentrantLock();

    /**
     * Field initialisers run before the constructor body, so the cache is already resolved when
     * initMockHeaders uses it.
     */
    public final ICache iCache = (ICache) ARouter.getInstance().build("/ap_feature_common/cache").navigation();


    public AbstractMtopDataProvider() {
        initExtHeaders();
        initMockHeaders();
    }

    /**
     * The set ignores a monitor that is already present and keeps insertion order.
     */
    @Override
    public void addMtopMonitor(IMtopMonitor mtopMonitor) {
        CommonLockerHelper.sync(monitorLock, () -> {
            monitorList.add(mtopMonitor);
            return null;
        });
    }

    /**
     * Double-checked lazy init. The volatile field gives a lock-free fast path once set, and the
     * class lock ensures only one thread resolves the value.
     */
    @Override
    public EnvModeEnum getEnvMode() {
        if (envMode != null) {
            return envMode;
        }
        synchronized (EnvModeEnum.class) {
            if (envMode != null) {
                return envMode;
            }
            AppEnvEnum appEnv = MilavanRuntime.getInstance().getAppEnv();
            // A null app env and any value other than PRE or TEST both map to ONLINE. Example:
            // AppEnvEnum.PRE becomes EnvModeEnum.PREPARE.
            if (appEnv == null || appEnv == AppEnvEnum.ONLINE) {
                envMode = EnvModeEnum.ONLINE;
            } else if (appEnv == AppEnvEnum.PRE) {
                envMode = EnvModeEnum.PREPARE;
            } else if (appEnv == AppEnvEnum.TEST){
                envMode = EnvModeEnum.TEST;
            } else {
                envMode = EnvModeEnum.ONLINE;
            }
            return envMode;
        }
    }

    /**
     * Created on first call; later calls return the same map, so callers' edits persist.
     */
    @Override
    public Map<String, String> getExtraDataParams() {
        if (extDataParams == null) {
            extDataParams = new HashMap<>();
        }
        return extDataParams;
    }

    /**
     * Outside debug builds this returns the live extHeaders map itself.
     */
    @Override
    public Map<String, String> getExtraHeaders() {
        if (!MilavanRuntime.getInstance().isDebuggable()) {
            // 非debug模式直接得到
            return extHeaders;
        }
        if (MapUtils.isEmpty(mockAddHeader)) {
            return extHeaders;
        }
        // The copy keeps mocks out of extHeaders, and putAll lets mocks win. Example: base
        // {x-app-ver-name: 1.0} with mock {x-app-ver-name: 2.0, a: b} gives {x-app-ver-name: 2.0,
        // a: b}.
        Map<String, String> copyResult = new HashMap<>(extHeaders);
        copyResult.putAll(mockAddHeader);
        return copyResult;
    }

    @Override
    public Map<String, String> getMockHeaders() {
        return mockAddHeader;
    }

    @Override
    public List<IMtopMonitor> getMtopMonitorList() {
        // Returns a copy in insertion order, so callers can iterate without holding the lock.
        return CommonLockerHelper.sync(monitorLock, () -> new LinkedList<>(monitorList));
    }

    @Override
    public String getUserAgent() {
        return MilavanRuntime.getInstance().getProcessName();
    }

    /**
     * ConcurrentHashMap rejects null values, so a null version name or flavor throws
     * NullPointerException during construction.
     */
    public void initExtHeaders() {
        extHeaders.put(HEADER_APP_VER_NAME,AppUtils.getAppVerName(MilavanRuntime.getInstance().getApplication()));
        extHeaders.put(HEADER_APP_VER_CODE,String.valueOf(AppUtils.getAppVersionCode(MilavanRuntime.getInstance().getApplication())));
        String appFlavor = MilavanRuntime.getInstance().getAppFlavor();
        extHeaders.put(HEADER_APP_VER_FLAVOR,appFlavor);
    }

    public void initMockHeaders() {
        if (!MilavanRuntime.getInstance().isDebuggable()) {
            return;
        }
        // A blank or absent cached value leaves the mock map empty.
        String debugMockHeaderStr = (String) iCache.get("DEBUG_STORAGE", "MOCK_HEADERS", null);
        if (StringUtils.isBlank(debugMockHeaderStr)) {
            return;
        }
        Map<String, String> ms = JSON.parseObject(debugMockHeaderStr, new TypeReference<Map<String, String>>(){});
        mockAddHeader.putAll(ms);
    }

    @Override
    public void removeMtopMonitor(IMtopMonitor mtopMonitor) {
        CommonLockerHelper.sync(monitorLock, () -> {
            monitorList.remove(mtopMonitor);
            return null;
        });
    }

    /**
     * Replaces the whole mock set rather than merging into it; an empty map clears every mock.
     */
    @Override
    public void setMockHeaders(Map<String, String> mockHeaders) {
        mockAddHeader.clear();
        mockAddHeader.putAll(mockHeaders);
    }
    /**
     * Both getters return the same id, which RequestInitializer then binds as both instance and
     * site.
     */
    @Override
    public String getMtopInstance() {
        return RequestInitializer.CN_MTOP_SITE;
    }

    @Override
    public String getMtopSite() {
        return RequestInitializer.CN_MTOP_SITE;
    }
}
