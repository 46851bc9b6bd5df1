package com.milavan.wireless.cacheservice;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.api.cache.ICacheService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The "/hx_cache/cache" route: memory and disk caches, and encrypted items on disk. */
@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {

    private ICacheService cache;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cache = (ICacheService) ARouter.getInstance().build("/hx_cache/cache").navigation();
    }

    @Test
    public void diskCacheOutlivesMemory() {
        JSONObject value = new JSONObject();
        value.put("station", "S1");
        assertTrue(cache.saveCache("k1", "disk", value));
        assertNull(cache.getCache("k1", "memory"));
        assertEquals("S1", cache.getCache("k1", "disk").getString("station"));
        assertTrue(cache.clearCache("k1", "disk"));
        assertNull(cache.getCache("k1", "disk"));
    }

    @Test
    public void encryptedItemIsUnreadableOnDiskAndComesBack() throws Exception {
        // A fresh service on this test's app, whose files folder is known here.
        CacheService cache = new CacheService();
        cache.init(app);
        assertTrue(cache.saveItemEncrypt("secret", "courier-123"));
        File file = new File(CacheFileUtil.getCacheDir(app), "encrypt/secret");
        String onDisk = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertFalse(onDisk.contains("courier-123"));

        MemoryUtil.getInstance().remove("secret");
        assertEquals("courier-123", cache.getItemEncrypt("secret"));
        assertTrue(cache.clearItemEncrypt("secret"));
        assertNull(cache.getItemEncrypt("secret"));
    }
}
