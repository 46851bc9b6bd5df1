/*
 * Selects the H5 version config group by the current supply chain id, compared case-insensitively:
 * MILAVAN_MX and MILAVAN_US get their own groups, and any other id, null included, gets
 * app_page_url.
 */
package com.milavan.cs.home.url;

import androidx.annotation.NonNull;

import com.milavan.cs.supplychain.SupplyChainService;

public class MxPageUrlService extends BaseLdsPageUrlService {

    @NonNull
    @Override
    public String getOrangeGroupName() {
        if ("MILAVAN_MX".equalsIgnoreCase(SupplyChainService.getInstance().getCurrentSupplyChainId())) {
            return "app_page_url_mx";
        } else if ("MILAVAN_US".equalsIgnoreCase(SupplyChainService.getInstance().getCurrentSupplyChainId())) {
            return "app_page_url_us";
        } else {
            return "app_page_url";
        }
    }
}
