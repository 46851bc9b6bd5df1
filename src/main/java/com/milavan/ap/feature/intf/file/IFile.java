/*
 * Declares a file provider whose single operation, exportImagesByOrder, takes one string key.
 */
package com.milavan.ap.feature.intf.file;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFile extends IProvider {

    void exportImagesByOrder(String key);

}
