/*
 * Base class for the context of one API call. It keeps the call's Android context, activity,
 * domain, method, params string, options, extra info and start time. It resolves the API instance
 * once, at construction. Subclasses supply the result callbacks and containerType.
 * onActivityResult forwards to the resolved API, which is how ActivityForResultUtil reaches it.
 */
package com.milavan.wireless.hybridx.framework.he;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.milavan.wireless.hybridx.framework.util.StringUtil;

import java.util.Map;

/**
 * Api调用上下文
 */
public abstract class HybridContext implements IHybridContext {

    private Context mContext;
    private Activity mActivity;
    private String mDomain;
    private String mMethod;
    private String mParams;
    private String mOptions;
    private IHybridApi mHybridApi;
    private Map<String, Object> mExtraInfo;
    private long startTime;

    public HybridContext(Context context, Activity activity, String domain, String method, String params, String options, Map<String, Object> extraInfo) {
        mContext = context;
        mActivity = activity;
        mDomain = domain;
        mMethod = method;
        mParams = params;
        mOptions = options;
        // A domain that is null or blank after trimming becomes "standard".
        if (StringUtil.isTrimEmptyOrNull(mDomain)) {
            mDomain = HeManager.DEFAULT_DOMAIN;
        }
        // The API is looked up with the domain after that replacement, the same as getDomain.
        mHybridApi = HeManager.getInstance().findHybridApi(mDomain, mMethod);

        mExtraInfo = extraInfo;
    }

    @Override
    public Activity getActivity() {
        // An explicit activity wins, then the context if it is an Activity. A null result makes
        // ActivityForResultUtil.startActivityForResult return false.
        if (mActivity != null) {
            return mActivity;
        }
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return null;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getDomain() {
        return mDomain;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return mExtraInfo;
    }

    @Override
    public IHybridApi getHybridApi() {
        return mHybridApi;
    }

    @Override
    public String getMethod() {
        return mMethod;
    }

    @Override
    public String getOptions() {
        return mOptions;
    }

    @Override
    public String getParams() {
        return mParams;
    }

    @Override
    public long getStartTime() {
        // Zero until HeManager.process sets it.
        return startTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IHybridContext context) {
        if (getHybridApi() != null) {
            getHybridApi().onActivityResult(requestCode, resultCode, data, context);
        }
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives "domain,method,params,options", with null fields written as "null", for example
        // "standard,getInfo,{},null".
        StringBuilder sb = new StringBuilder();
        sb.append(mDomain);
        sb.append(",");
        sb.append(mMethod);
        sb.append(",");
        sb.append(mParams);
        sb.append(",");
        sb.append(mOptions);
        return sb.toString();
    }
}
