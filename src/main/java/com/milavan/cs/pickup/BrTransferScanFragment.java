/*
 * Transfer scan page that overrides only the class tag.
 */
package com.milavan.cs.pickup;

/**
 * 巴西扫码转运揽件
 */
public class BrTransferScanFragment extends BaseTransferScanFragment {
    private static final String TAG = "BrTransferScanFragment";

    @Override
    public String getClassTag() {
        return TAG;
    }


}
