/*
 * Exposes file operations to hybrid pages under the "file" domain. Every handler reads a "path"
 * parameter, rejects an empty one with code 1001, calls the matching HxFileSdk method and wraps
 * the result in a JSON success response; an HeApiException goes to handleHeApiException. info and
 * list describe files with the same six keys: exist, isDirectory, path, size, createTime and
 * lastModifiedTime. isExist, mkdir, mkfile and remove each return a single boolean. A null result
 * from info or list is reported as failure 1002.
 */
package com.milavan.wireless.hybridx.ecology.api.file;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.api.file.bean.FileInfo;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

import java.util.List;

@HeDomain(name = "file")
public class HxFileApi extends CustomApi {

    @HeMethod
    public void info(IHybridContext context) {
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        // Read with a null default, so a missing key falls into the empty check below.
        String path = requestParser.getParamString("path", null);
        // TextUtils.isEmpty rejects only null or zero length. A path of spaces, e.g. " ", passes
        // here, unlike the trimmed check in the event API.
        if(TextUtils.isEmpty(path)){
            _failure(context, "1001", "path is null");
            return;
        }
        JsonUtil jsonUtil = new JsonUtil();
        try {
            FileInfo fileInfo = HxFileSdk.getInstance().info(path);
            // HxFileSdk also returns null when its service check does not pass, so that case ends
            // as 1002 too.
            if (fileInfo == null) {
                _failure(context, "1002", "file is null");
                return;
            }
            jsonUtil.addParamBoolean("exist", fileInfo.exist);
            jsonUtil.addParamBoolean("isDirectory", fileInfo.isDirectory);
            jsonUtil.addParamString("path",fileInfo.path);
            jsonUtil.addParamLong("size", fileInfo.size);
            jsonUtil.addParamLong("createTime", fileInfo.createTime);
            jsonUtil.addParamLong("lastModifiedTime", fileInfo.lastModifiedTime);
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void isExist(IHybridContext context) {
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        String path = requestParser.getParamString("path", null);
        if(TextUtils.isEmpty(path)){
            _failure(context, "1001", "path is null");
            return;
        }
        JsonUtil jsonUtil = new JsonUtil();
        try {
            // A false here can mean the path is absent or that the SDK's service check did not
            // pass. Both are sent as a success with isExist false.
            jsonUtil.addParamBoolean("isExist", HxFileSdk.getInstance().isExist(path));
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void list(IHybridContext context) {
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        String path = requestParser.getParamString("path", null);
        if(TextUtils.isEmpty(path)){
            _failure(context, "1001", "path is null");
            return;
        }
        JsonUtil jsonUtil = new JsonUtil();
        try {
            List<FileInfo> list = HxFileSdk.getInstance().list(path);
            // Only null is a failure; an empty list succeeds with an empty "list" array.
            if (list == null) {
                _failure(context, "1002", "list is null");
                return;
            }
            JSONArray jsonArray = new JSONArray();
            // Each entry is copied into a fresh JSONObject with the same keys info emits, and the
            // list's order is kept.
            for (FileInfo fileInfo : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("exist", fileInfo.exist);
                jsonObject.put("isDirectory", fileInfo.isDirectory);
                jsonObject.put("path", fileInfo.path);
                jsonObject.put("size", fileInfo.size);
                jsonObject.put("createTime", fileInfo.createTime);
                jsonObject.put("lastModifiedTime", fileInfo.lastModifiedTime);
                jsonArray.add(jsonObject);
            }
            jsonUtil.addParamJsonArray("list", jsonArray);
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void mkdir(IHybridContext context) {
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        String path = requestParser.getParamString("path", null);
        if(TextUtils.isEmpty(path)){
            _failure(context, "1001", "path is null");
            return;
        }
        JsonUtil jsonUtil = new JsonUtil();
        try {
            // isCreated carries the service's answer directly. It is also false when the SDK's
            // service check fails.
            jsonUtil.addParamBoolean("isCreated", HxFileSdk.getInstance().mkdir(path));
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void mkfile(IHybridContext context) {
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        String path = requestParser.getParamString("path", null);
        if(TextUtils.isEmpty(path)){
            _failure(context, "1001", "path is null");
            return;
        }
        JsonUtil jsonUtil = new JsonUtil();
        try {
            // Same response shape as mkdir, keyed isCreated.
            jsonUtil.addParamBoolean("isCreated", HxFileSdk.getInstance().mkfile(path));
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    @HeMethod
    public void remove(IHybridContext context) {
        String params = _getParams(context).toJSONString();
        JsonUtil requestParser = new JsonUtil(params);
        String path = requestParser.getParamString("path", null);
        if(TextUtils.isEmpty(path)){
            _failure(context, "1001", "path is null");
            return;
        }
        JsonUtil jsonUtil = new JsonUtil();
        try {
            // isDeleted is the service's result, or false when the SDK's service check does not
            // pass.
            jsonUtil.addParamBoolean("isDeleted", HxFileSdk.getInstance().remove(path));
            _success(context, jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }
}
