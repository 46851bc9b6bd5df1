/*
 * Contract for back-press handling and forwarded activity results.
 */
package com.milavan.cnlogin.biz.common.base;

import android.content.Intent;

public interface onBackPressedListener {

    boolean onBackPress();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
