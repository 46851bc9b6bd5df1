/*
 * Security storage contract: a string key-value store (put, get, remove), request signing and
 * encryption helpers, saving and removing tokens, and asynchronous creation of a umid token. init
 * takes a Context, but nothing in the interface enforces the order of calls.
 */
package com.milavan.cnlogin.base.service;

import android.content.Context;

import com.milavan.cnlogin.base.basic.DataCallback;
import com.milavan.cnlogin.base.service.security.entity.CNSecurityGuardParam;

import java.util.HashMap;

public interface SecurityStorageService {
    
    void init(Context context);

    void put(String key, String value);

    String get(String key);
    
    void remove(String key);

    String getAppKey(int type);

    String signRequest(CNSecurityGuardParam param, String data);

    String getSecurityBodyDataEx(String accessToken, String accessToken2, String url,
            HashMap<String, String> headers, int type, int functionType);

    String staticSafeEncrypt(int bizId, String key, String data, String site);

    String signWithToken(String key, byte[] content, int bizId);
    
    void initBx();

    // 返回是否存储成功
    boolean saveToken(String accessToken, String securityToken, String bizId, int dt);
    
    void removeToken(String key);
    
    /**
     * The result arrives through the callback rather than as a return value.
     */
    void generateUmidToken(DataCallback<String> callback);
}
