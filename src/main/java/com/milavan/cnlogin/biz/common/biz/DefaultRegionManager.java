package com.milavan.cnlogin.biz.common.biz;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.milavan.cnlogin.base.biz.dataprovider.DataProviderFactory;
import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.biz.common.biz.rpc.response.CountryEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The regions known without asking the server (asset cnlogin_regions.json): the default region of
 * the login pages and the region of a history account's phone prefix.
 */
public class DefaultRegionManager {
    private static final String TAG = "login.DefaultRegionManager";
    private static final String ASSET = "cnlogin_regions.json";
    private static final DefaultRegionManager INSTANCE = new DefaultRegionManager();

    private final List<CountryEntity> countries = new ArrayList<>();

    public static DefaultRegionManager getInstance() {
        return INSTANCE;
    }

    /** Loads the regions once; later calls keep the list. */
    public synchronized void init() {
        if (!countries.isEmpty()) {
            return;
        }
        try {
            Context context = DataProviderFactory.getDataProvider().getApplicationContext();
            try (InputStream in = context.getAssets().open(ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                List<CountryEntity> list = JSON.parseArray(new String(out.toByteArray(), StandardCharsets.UTF_8), CountryEntity.class);
                if (list != null) {
                    countries.addAll(list);
                }
            }
        } catch (Exception e) {
            LogAdapter.e(TAG, "load regions failed", e);
        }
    }

    /** A copy of the region with that domain; an empty entity when it is unknown. */
    @NonNull
    public CountryEntity getCountryByDomain(String domain) {
        init();
        synchronized (this) {
            for (CountryEntity c : countries) {
                if (c.domain != null && c.domain.equalsIgnoreCase(domain)) {
                    return new CountryEntity(c.id, c.name, c.code, c.domain, c.checkPattern, c.pinyin);
                }
            }
        }
        return new CountryEntity();
    }

    /** The domain of a calling code, with or without its "+"; null when it is unknown. */
    public String getCountryDomainByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        init();
        String digits = code.startsWith("+") ? code.substring(1) : code;
        synchronized (this) {
            for (CountryEntity c : countries) {
                String own = c.code == null ? "" : (c.code.startsWith("+") ? c.code.substring(1) : c.code);
                if (own.equals(digits)) {
                    return c.domain;
                }
            }
        }
        return null;
    }
}
