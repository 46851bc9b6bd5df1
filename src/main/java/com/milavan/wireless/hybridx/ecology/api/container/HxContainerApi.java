/*
 * Exposes the "container" domain so hybrid pages can change their host screen: back-press
 * interception, right-side navigation buttons, title and navigation-bar visibility. Each HeMethod
 * parses its arguments with JsonUtil and passes them with context.getActivity() to the
 * HxContainerSdk singleton. It reports the returned boolean as "success" via _success. Input that
 * is invalid up front goes to _failure with a code, and a HeApiException from the SDK goes to
 * handleHeApiException.
 */
package com.milavan.wireless.hybridx.ecology.api.container;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.hybridx.ecology.api.container.bean.BtnItem;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

/**
 * 容器能力
 * 用于设置容器的标题
 * 用于设置容器的右上角按钮
 * 用于显示或隐藏导航栏
 * 用于设置是否拦截返回键
 */
@HeDomain(name = "container")
public class HxContainerApi extends CustomApi {

    /**
     * 设置返回事件监听。未传参数时默认为关闭
     * @param context
     */
    @HeMethod
    public void setInterceptOnBack(IHybridContext context) {
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        // Defaults to false, so a call with no parameter turns interception off.
        boolean isIntercept = paramsAdapter.getParamBoolean("isIntercept", false);
        try {
            // The activity comes from the hybrid context, so the service acts on the page that
            // made the call.
            boolean result = HxContainerSdk.getInstance().setInterceptOnBack(isIntercept, context.getActivity());
            JsonUtil resultAdapter = new JsonUtil();
            resultAdapter.addParamBoolean("success", result);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 设置导航右边的操作按钮集合，集合为空时返回失败
     * @param context
     */
    @HeMethod
    public void setNavigationRightItems(IHybridContext context) {
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        JSONArray itemsMap = paramsAdapter.getParamJsonArray("items", null);
        try {
            // A null or empty items array fails with code "-1002" before the SDK is touched. That
            // code carries a minus sign, while setTitle's does not.
            if(itemsMap == null|| itemsMap.size()==0){
                _failure(context, "-1002", "操作失败");
                return;
            }

            // The array is sized to the JSON array, and each slot i is filled from element i,
            // keeping the page's button order.
            BtnItem[] itemArray = new BtnItem[itemsMap.size()];
            for (int i = 0; i < itemsMap.size(); i++) {
                // Each element is mapped to a BtnItem through JsonUtil's object conversion.
                BtnItem btnItem = JsonUtil.jsonObject2Object(itemsMap.getJSONObject(i), BtnItem.class);
                itemArray[i] = btnItem;
            }
            boolean result = HxContainerSdk.getInstance().setNavigationRightItems(itemArray, context.getActivity());
            //处理返回值
            JsonUtil resultAdapter = new JsonUtil();
            resultAdapter.addParamBoolean("success", result);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 更改标题
     * @param context
     */
    @HeMethod
    public void setTitle(IHybridContext context) {
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        String title = paramsAdapter.getParamString("title", null);
        // TextUtils.isEmpty rejects both null and "". The check sits before the try, so an empty
        // title never reaches the SDK.
        if (TextUtils.isEmpty(title)) {
            _failure(context, "1001", "title is null");
            return;
        }
        try {
            boolean result = HxContainerSdk.getInstance().setTitle(title, context.getActivity());
            JsonUtil resultAdapter = new JsonUtil();
            resultAdapter.addParamBoolean("success", result);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     *  设置是否显示导航栏
     * @param context
     */
    @HeMethod
    public void showNavigationBar(IHybridContext context) {
        JsonUtil paramsAdapter = new JsonUtil(_getParams(context));
        // Defaults to false, so omitting isShow hides the navigation bar.
        boolean isShow = paramsAdapter.getParamBoolean("isShow", false);
        try {
            boolean result = HxContainerSdk.getInstance().showNavigationBar(isShow, context.getActivity());
            JsonUtil resultAdapter = new JsonUtil();
            resultAdapter.addParamBoolean("success", result);
            _success(context, resultAdapter.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }



}
