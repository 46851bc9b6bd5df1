/*
 * Loads the full region list and runs keyword searches for a RegionViewer, each through its own
 * CountryCodeTask. Starting a load or a search shows loading and cancels any earlier task of the
 * same kind. Each response is checked for data and turned into RegionInfo lists by
 * CountryCodeUtil. The lists are handed to the viewer inside Coordinator.post, after which
 * onComplete or onCompleteSearch clears the task field and ends loading. onCleared drops the
 * viewer and cancels both tasks.
 */
package com.milavan.cnlogin.biz.common.biz;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.milavan.cnlogin.base.service.rpc.callback.RpcCallback;
import com.milavan.cnlogin.base.service.rpc.domain.RpcResponse;
import com.milavan.cnlogin.base.utils.tools.Coordinator;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.base.BasePresenter;
import com.milavan.cnlogin.biz.common.biz.rpc.response.CountryCodeResponse;
import com.milavan.cnlogin.biz.common.biz.rpc.response.GroupedCountryEntity;
import com.milavan.cnlogin.biz.common.biz.rpc.task.CountryCodeTask;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.util.CountryCodeUtil;
import com.milavan.cnlogin.biz.common.widget.indicator.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RegionPresenter extends BasePresenter {

    /**
     * Set to null by onCleared. Every use checks it, including inside posted callbacks that may
     * run later.
     */
    @Nullable
    private RegionViewer viewer;
    private CountryCodeTask countryCodeTask;
    private CountryCodeTask searchCountryTask;

    public RegionPresenter(@Nullable RegionViewer viewer) {
        this.viewer = viewer;
    }

    public void getRegionInfo() {
        if (viewer != null) {
            viewer.showLoading();
        }
        // A load that is still running is cancelled before a new one replaces it.
        if (countryCodeTask != null) {
            countryCodeTask.cancel();
        }
        countryCodeTask = new CountryCodeTask(new RpcCallback<CountryCodeResponse>() {
            @Override
            public void onSuccess(RpcResponse<CountryCodeResponse> rpcResponse) {
                CountryCodeResponse contents = rpcResponse.data;
                // Missing data, a null country list and an empty letter map all go to onError,
                // which shows the server message or a generic network error.
                if (contents == null) {
                    onError(rpcResponse);
                    return;
                }
                if (contents.countryCodes != null) {
                    List<RegionInfo> result = new ArrayList<>();
                    LinkedHashMap<String, Integer> letterMap = new LinkedHashMap<>();
                    // fillData fills result with the rows and letterMap with letters that the
                    // activity uses as scroll positions. The common region label is passed in as
                    // its first argument.
                    CountryCodeUtil.fillData(ResourceUtil.getString(R.string.cnUserBiz_commonRegion), contents.countryCodes, result, letterMap);
                    if (!letterMap.isEmpty()) {
                        if (viewer != null) {
                            Coordinator.post(() -> {
                                // The viewer is checked again because onCleared may have run
                                // before the posted task executes.
                                if (viewer != null) {
                                    viewer.onGetRegion(result, letterMap);
                                }
                                onComplete();
                            });
                        }
                    } else {
                        onError(rpcResponse);
                    }
                } else {
                    onError(rpcResponse);
                }
            }

            @Override
            public void onSystemError(RpcResponse<CountryCodeResponse> rpcResponse) {
                onError(rpcResponse);
            }

            @Override
            public void onError(RpcResponse<CountryCodeResponse> rpcResponse) {
                // Nothing is shown once the presenter is no longer active.
                if (!RegionPresenter.this.isActive()) {
                    return;
                }
                Coordinator.post(() -> {
                    // An empty server message falls back to the generic network error text.
                    ToastUtil.toast(TextUtils.isEmpty(rpcResponse.message) ? ResourceUtil.getString(R.string.cnUserBase_network_error) : rpcResponse.message);
                    onComplete();
                });
            }
        });
        countryCodeTask.execute();
    }

    @Override
    public void onCleared() {
        // Dropping the viewer stops posted callbacks from reaching a destroyed screen.
        this.viewer = null;
        if (countryCodeTask != null) {
            countryCodeTask.cancel();
        }
        if (searchCountryTask != null) {
            searchCountryTask.cancel();
        }
    }

    /**
     * The task reference is cleared even when the presenter is inactive, so a later getRegionInfo
     * does not cancel a task that has already finished.
     */
    public void onComplete() {
        countryCodeTask = null;
        if (!isActive()) {
            return;
        }
        if (viewer != null) {
            viewer.endLoading();
        }
    }

    public void onCompleteSearch() {
        searchCountryTask = null;
        if (!isActive()) {
            return;
        }
        if (viewer != null) {
            viewer.endLoading();
        }
    }

    public void searchCountry(String keyWord, String countryDomain) {
        if (viewer != null) {
            viewer.showLoading();
        }
        if (searchCountryTask != null) {
            searchCountryTask.cancel();
        }
        // The keyword goes to the task; countryDomain is used only when handlerSearchData shapes
        // the results.
        searchCountryTask = new CountryCodeTask(new RpcCallback<CountryCodeResponse>() {
            @Override
            public void onSuccess(RpcResponse<CountryCodeResponse> rpcResponse) {
                CountryCodeResponse contents = rpcResponse.data;
                if (contents == null) {
                    onError(rpcResponse);
                    return;
                }
                List<GroupedCountryEntity> data = contents.countryCodes;
                if (data != null) {
                    List<RegionInfo> result = CountryCodeUtil.handlerSearchData(data, countryDomain);
                    // An empty hit list counts as an error, so the search list keeps its previous
                    // rows.
                    if (!result.isEmpty()) {
                        if (viewer != null) {
                            Coordinator.post(() -> {
                                if (viewer != null) {
                                    viewer.onSearchResult(result);
                                }
                                onCompleteSearch();
                            });
                        }
                    } else {
                        onError(rpcResponse);
                    }
                } else {
                    onError(rpcResponse);
                }
            }

            @Override
            public void onSystemError(RpcResponse<CountryCodeResponse> rpcResponse) {
                onError(rpcResponse);
            }

            @Override
            public void onError(RpcResponse<CountryCodeResponse> rpcResponse) {
                if (!RegionPresenter.this.isActive()) {
                    return;
                }
                // Unlike a failed load, a failed search shows no toast and only ends loading.
                Coordinator.post(() -> onCompleteSearch());
            }
        }, keyWord);
        searchCountryTask.execute();
    }
}
