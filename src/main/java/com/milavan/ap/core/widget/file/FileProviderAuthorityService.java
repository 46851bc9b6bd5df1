/*
 * Keeps one shared instance that stores the FileProvider authority string given to init, so other
 * code can read it later without passing it around.
 */
package com.milavan.ap.core.widget.file;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

public class FileProviderAuthorityService {

    private static final FileProviderAuthorityService INSTANCE = new FileProviderAuthorityService();

    public static FileProviderAuthorityService getInstance() {
        return INSTANCE;
    }

    public void init(InitParam initParam) {
        this.initParam = initParam;
    }

    /**
     * This reads a field of initParam, so calling it before init has stored a non-null InitParam
     * throws NullPointerException.
     */
    public String getFileProviderAuthority() {
        return initParam.fileProviderAuthority;
    }

    public InitParam getInitParam() {
        return initParam;
    }

    public InitParam initParam;

    @NoArgsConstructor
    @SuperBuilder
    public static class InitParam {
        public String fileProviderAuthority;
    }
}
