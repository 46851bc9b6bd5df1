/*
 * Request bean for a task overview query that turns its fields into a string parameter map for the
 * request layer through buildMtopParams. Only distributionType, searchKey and routeCode go into
 * that map; the two InDB count fields are not put into it. All fields are plain strings with no
 * validation.
 */
package com.milavan.cs.mtop.dto.request;

import android.text.TextUtils;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;

import java.util.HashMap;
import java.util.Map;

public class GetTaskOverviewRequest implements MtopRequestDTO {
    private String distributionType;
    /**
     * Counts are held as strings; buildMtopParams does not include them.
     */
    private String inProgressTaskCountInDB;
    private String routeCode;
    private String searchKey;
    private String totalCountInDB;

    /**
     * Builds a new HashMap on each call, so changes a caller makes to the result never touch this
     * bean.
     */
    public Map<String, String> buildMtopParams() {
        Map<String, String> map = new HashMap<>();
        // Always added, even when null, since HashMap accepts null values.
        map.put("distributionType", this.distributionType);
        // Optional filters are left out when null or empty: searchKey "" adds no key, so the map
        // holds one to three entries.
        if (!TextUtils.isEmpty(this.searchKey)) {
            map.put("searchKey", this.searchKey);
        }
        if (!TextUtils.isEmpty(this.routeCode)) {
            map.put("routeCode", this.routeCode);
        }
        return map;
    }

    public String getDistributionType() {
        return this.distributionType;
    }

    public String getInProgressTaskCountInDB() {
        return this.inProgressTaskCountInDB;
    }

    public String getRouteCode() {
        return this.routeCode;
    }

    public String getSearchKey() {
        return this.searchKey;
    }

    public String getTotalCountInDB() {
        return this.totalCountInDB;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    public void setInProgressTaskCountInDB(String inProgressTaskCountInDB) {
        this.inProgressTaskCountInDB = inProgressTaskCountInDB;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setTotalCountInDB(String totalCountInDB) {
        this.totalCountInDB = totalCountInDB;
    }
}
