/*
 * Supplies extra string parameters that UserTrackAdaptor merges into tracking events.
 */
package com.milavan.cnuni.adapter.ut;

import java.util.Map;

public interface IUserTrackCommonParamProvider {

    /**
     * 返回需要添加到埋点中的公共参数
     *
     * @return 公共参数，可为null
     */
    Map<String, String> getCommonInfoParam();
}
