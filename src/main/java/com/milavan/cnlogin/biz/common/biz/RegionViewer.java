/*
 * Callbacks that RegionPresenter uses to give the screen the full region list with its letter
 * index, and search results.
 */
package com.milavan.cnlogin.biz.common.biz;

import com.milavan.cnlogin.base.basic.BaseViewer;
import com.milavan.cnlogin.base.utils.track.IBaseTrack;
import com.milavan.cnlogin.biz.common.model.RegionInfo;

import java.util.HashMap;
import java.util.List;

public interface RegionViewer extends BaseViewer, IBaseTrack {

    void onGetRegion(List<RegionInfo> data, HashMap<String, Integer> letterMap);

    void onSearchResult(List<RegionInfo> data);
}
