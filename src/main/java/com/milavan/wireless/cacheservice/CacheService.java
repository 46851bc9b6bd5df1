/*
 * Key-value cache registered for routing at /hx_cache/cache with two stores. One is the
 * process-wide MemoryUtil map and the other is a SpUtil-backed disk store; each call picks one by
 * cache type "memory" or "disk", and any other type uses both. A separate encrypted path writes
 * AES-encrypted JSON files under an encrypt folder in the cache directory and mirrors each saved
 * value in memory, which getItemEncrypt checks first. init must run before any encrypted call,
 * because those calls read the stored Context. Memory entries are shared with every other
 * MemoryUtil user in the process.
 */
package com.milavan.wireless.cacheservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.api.cache.ICacheService;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;

@Route(path = "/hx_cache/cache")
public class CacheService implements ICacheService {

    private Context mContext;

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean saveCache(String key, String cacheType, JSONObject value) {
        boolean isSuccess = false;
        if ("memory".equals(cacheType)) {
            isSuccess = save2Memory(key, value);
        } else if ("disk".equals(cacheType)) {
            isSuccess = save2Disk(key, value);
        } else {
            // Any other type, including null, writes to both stores. The && stops after a failed
            // memory write, which happens only for a blank key, so disk is then skipped.
            isSuccess = save2Memory(key, value) && save2Disk(key, value);
        }

        return isSuccess;
    }

    @Override
    public JSONObject getCache(String key, String cacheType) {
        JSONObject result = null;
        if ("memory".equals(cacheType)) {
            result = getFromMemory(key);
        } else if ("disk".equals(cacheType)) {
            result = getFromDisk(key);
        } else {
            // For the combined type, memory wins whenever it holds the key, even if the key maps
            // to null. Disk is read only when memory lacks the key.
            if (MemoryUtil.getInstance().exist(key)) {
                result = getFromMemory(key);
            } else {
                result = getFromDisk(key);
            }
        }

        return result;
    }

    @Override
    public boolean clearCache(String key, String cacheType) {
        boolean isSuccess = false;
        if ("memory".equals(cacheType)) {
            isSuccess = clearMemory(key);
        } else if ("disk".equals(cacheType)) {
            isSuccess = clearDisk(key);
        } else {
            // As with saving, a failed memory clear stops the && chain, so the disk entry is left
            // in place.
            isSuccess = clearMemory(key) && clearDisk(key);
        }

        return isSuccess;
    }

    @Override
    public boolean saveItemEncrypt(String key, Object obj) {
        if (obj == null) {
            return false;
        }
        // Wrapping as {data: obj} lets a bare string, number or boolean be stored as a JSON object
        // and unwrapped again by getItemEncrypt.
        JSONObject wrapEntry = new JSONObject();
        wrapEntry.put("data", obj);

        // The AES key comes from the security SDK's static store. EncryptUtil uses its bytes
        // directly as the key.
        String secretKey = SecurityGuardManager.getInstance(this.mContext).getStaticDataStoreComp().getExtraData("hx_storage_secret_key");
        String filePath = CacheFileUtil.getCacheDir(this.mContext);

        FileOutputStream fos = null;
        File file = resolveEncryptFile(filePath, key);
        // A key that resolves outside the encrypt folder, such as ../x, gives null here, and the
        // save fails before anything is written.
        if (file == null) {
            return false;
        }
        try {
            File fileDir = file.getParentFile();
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            String cacheContent = JsonUtil.object2Json(wrapEntry);
            String encryptData = EncryptUtil.encrypt(secretKey, cacheContent);
            // encrypt returns null on any cipher error. The empty file created above then stays
            // behind, and getItemEncrypt treats empty content as a miss.
            if (encryptData == null) {
                return false;
            } else {
                fos = new FileOutputStream(file);
                fos.write(encryptData.getBytes());
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        // Memory is updated only after the file is written, so a failed save leaves any earlier
        // memory value unchanged.
        MemoryUtil.getInstance().save(key, obj);
        return true;
    }

    @Override
    public Object getItemEncrypt(String key) {
        // A memory hit returns the object as it was saved, without the type mapping applied to
        // disk reads.
        Object ret = MemoryUtil.getInstance().get(key);
        if (ret != null) {
            return ret;
        }

        String secretKey = SecurityGuardManager.getInstance(this.mContext).getStaticDataStoreComp().getExtraData("hx_storage_secret_key");
        String filePath = CacheFileUtil.getCacheDir(this.mContext);

        FileInputStream fis = null;
        InputStreamReader isr = null;
        File file = resolveEncryptFile(filePath, key);
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        BufferedReader br = null;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            StringBuilder content = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                content.append(line);
            }
            // An empty file, such as one left by a save whose encryption failed, counts as a miss.
            if (content.length() == 0) {
                return null;
            }
            String decryptRet = EncryptUtil.decrypt(secretKey, content.toString());
            // A failed decrypt or parse ends in the catch below and yields null.
            ret = JSON.parseObject(decryptRet).get("data");
            // fastjson parses decimals as BigDecimal, which is returned as a double; for example,
            // 1.5 comes back as Double 1.5. A disk hit is not copied into memory, so each later
            // read decrypts the file again.
            if (ret instanceof JSONObject) {
                return (JSONObject) ret;
            } else if (ret instanceof BigDecimal) {
                return ((BigDecimal) ret).doubleValue();
            } else if (ret instanceof Boolean) {
                return (Boolean) ret;
            } else if (ret instanceof Integer) {
                return (Integer) ret;
            } else if (ret instanceof Long) {
                return (Long) ret;
            } else if (ret instanceof String) {
                return (String) ret;
            } else {
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean clearItemEncrypt(String key) {
        // Memory is cleared even when no file exists. The return value tells only whether a file
        // was found.
        MemoryUtil.getInstance().remove(key);

        String filePath = CacheFileUtil.getCacheDir(this.mContext);

        File file = resolveEncryptFile(filePath, key);
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        file.delete();
        return true;
    }

    /**
     * Both paths are made canonical, and the file must lie inside the encrypt folder. The
     * separator is appended so that a sibling folder such as encrypt2 does not match. For example,
     * key a/b passes and ../c gives null; a canonicalisation error also gives null.
     */
    private File resolveEncryptFile(String filePath, String key) {
        File baseDir = new File(filePath, "/encrypt");
        File file = new File(filePath, "/encrypt/" + key);
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Stores the value as JSON text under the same key, and reports any serialisation or store
     * error as false.
     */
    private boolean save2Disk(String key, JSONObject value) {
        try {
            String diskStr = JsonUtil.object2Json(value);
            SpUtil.getInstance().putString(key, diskStr);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public JSONObject getFromDisk(String key) {
        return JsonUtil.json2Object(SpUtil.getInstance().getString(key, null), JSONObject.class);
    }

    private boolean save2Memory(String key, JSONObject value) {
        return MemoryUtil.getInstance().save(key, value);
    }

    /**
     * saveItemEncrypt writes into the same map, so a value under the same key that is not a
     * JSONObject fails the cast and yields null.
     */
    public JSONObject getFromMemory(String key) {
        try {
            return MemoryUtil.getInstance().exist(key) ? (JSONObject) MemoryUtil.getInstance().get(key) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean clearDisk(String key) {
        try {
            SpUtil.getInstance().clearKey(key);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public boolean clearMemory(String key) {
        return MemoryUtil.getInstance().remove(key);
    }
}
