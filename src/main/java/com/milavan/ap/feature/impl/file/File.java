/*
 * Exposes the file feature to ARouter under its route path, so callers reach it through the IFile
 * interface rather than by class.
 */
package com.milavan.ap.feature.impl.file;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.ap.feature.intf.file.IFile;

@Route(path = "/ap_feature_common/file")
public class File implements IFile {
    private static final String TAG = "File";

    @Override
    public void init(Context context) {

    }

    @Override
    public void exportImagesByOrder(String orderNumber) {
        
    }
}
