package com.milavan.wireless.hybridx.ecology.api.file;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.file.bean.FileInfo;
import java.util.List;

/**
 * Service behind HxFileSdk, provided by the host app through ARouter.
 */
public interface IFileService extends IProvider {

    FileInfo info(String path);

    boolean isExist(String path);

    List<FileInfo> list(String path);

    boolean mkdir(String path);

    boolean mkfile(String path);

    boolean remove(String path);
}
