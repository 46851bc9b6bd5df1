// Stand-in for the sign-in SDK's QR login scan page (com.taobao.login4android.scan.QrScanActivity). There
// is no camera: the page ends at once as cancelled.
package com.taobao.login4android.scan;

import android.app.Activity;
import android.os.Bundle;

public class QrScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
