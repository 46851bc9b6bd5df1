/*
 * Stand-in for the Nebula container's activity-result listener.
 */
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

public interface OnH5ActivityResult {

    void onGetResult(int requestCode, int resultCode, Intent data);
}
