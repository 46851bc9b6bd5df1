/*
 * Opens the activity bound to the MOCK_BIZ_PAGE action as a separate document task, which also
 * lets it start from a non-activity context.
 */
package com.milavan.cs.debug;

import android.content.Context;
import android.content.Intent;

import com.milavan.cnuni.service.debug.listener.IOpenBizDebugPageListener;

public class OpenBizDebugPageListener implements IOpenBizDebugPageListener {
    @Override
    public void open(Context context) {
        Intent intent = new Intent("MOCK_BIZ_PAGE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        context.startActivity(intent);
    }
}
