/*
 * Process-wide singleton that forwards file calls to the IFileService provider. Each call is gated
 * on the base class's checkService, passing the method's own name. When the check does not pass,
 * object results become null and boolean results false. HxFileApi turns those into failure 1002 or
 * a false flag, respectively.
 */
package com.milavan.wireless.hybridx.ecology.api.file;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.milavan.wireless.hybridx.ecology.api.HxApiSdk;
import com.milavan.wireless.hybridx.ecology.api.file.bean.FileInfo;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;

import java.util.List;

public class HxFileSdk extends HxApiSdk {
    /**
     * Provider filled by ARouter injection from the "/hx_file/file" route; it is null until
     * injected.
     */
    @Autowired(name = "/hx_file/file")
    IFileService iFileService;

    private HxFileSdk(){}
    /**
     * INSTANCE is created once, on the first getInstance call, by class initialization of this
     * holder.
     */
    private static class InstanceHolder{
        static HxFileSdk INSTANCE = new HxFileSdk();
    }
    static public HxFileSdk getInstance(){
        return HxFileSdk.InstanceHolder.INSTANCE;
    }
    @Override
    public IProvider getService() {
        return iFileService;
    }

    @Override
    public String getServiceName() {
        // Yields "IFileService" for the base class.
        return IFileService.class.getSimpleName();
    }

    public FileInfo info(String path) throws HeApiException {
        if (checkService("info")) {
            return iFileService.info(path);
        }
        return null;
    }

    public boolean isExist(String path) throws HeApiException {
        if (checkService("isExist")) {
            return iFileService.isExist(path);
        }
        return false;
    }

    /**
     * Null on a failed service check, which HxFileApi reports as "list is null".
     */
    public List<FileInfo> list(String path) throws HeApiException {
        if (checkService("list")) {
            return iFileService.list(path);
        }
        return null;
    }

    public boolean mkdir(String path) throws HeApiException {
        if (checkService("mkdir")) {
            return iFileService.mkdir(path);
        }
        return false;
    }

    public boolean mkfile(String path) throws HeApiException {
        if (checkService("mkfile")) {
            return iFileService.mkfile(path);
        }
        return false;
    }

    public boolean remove(String path) throws HeApiException {
        if (checkService("remove")) {
            return iFileService.remove(path);
        }
        return false;
    }
}
