/*
 * A deprecated bean pairing the real path and the virtual path of a file for virtualPath.
 */
package com.milavan.wireless.hybridx.ecology.api.base.bean;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class PathObj {
    /**
     * 实际路径
     */
    public String actualFilePath;
    /**
     * 虚拟路径
     */
    public String virtualFilePath;

}
