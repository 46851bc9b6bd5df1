/*
 * Transfer scan screen built on BaseTransferScanFragment, with its own log tag and no back-press
 * interception.
 */
package com.milavan.cs.pickup;

public class MxTransferScanFragment extends BaseTransferScanFragment {

    private static final String TAG = "MxTransferScanFragment";
    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public boolean onBackPressedIntercept() {
        // False, so the back press is not intercepted.
        return false;
    }
}
