/*
 * Holds the process-wide polling intervals and scene maps for floating and message-box notices in
 * public static fields that start at the defaults below and that any caller may read or replace.
 */
package com.milavan.cnuni.common_business.widget.fastball;

import java.util.HashMap;
import java.util.Map;

public class FastballConfig {

    /**
     * String keys paired with the value fields further down, which hold the values currently in
     * effect.
     */
    public static final String FLOATING_POLLING_TIME_SEC =
        "fastball_floatingPollingTimeSec";
    public static final String MESSAGE_BOX_POLLING_TIME_SEC =
        "fastball_messageBoxPollingTimeSec";

    public static final String FLOATING_SCENE_MAP =
        "fastball_floatingSceneMap";
    public static final String POP_SCENE_MAP =
        "fastball_popSceneMap";

    /**
     * 默认浮层数据刷新时间
     */
    public static final Long DEFAULT_FLOATING_TIME_SEC = 5 * 60L;
    /**
     * 默认消息盒子浮层数据刷新时间
     */
    public static final Long DEFAULT_MESSAGE_BOX_TIME_SEC = 30L;

    public static Long floatingPollingTimeSec = DEFAULT_FLOATING_TIME_SEC;
    public static Long messageBoxPollingTimeSec = DEFAULT_MESSAGE_BOX_TIME_SEC;
    public static Map<String, String> floatingSceneMap = new HashMap<>();
    public static Map<String, String> popSceneMap = new HashMap<>();

}
