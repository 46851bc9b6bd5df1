package com.milavan.wireless.hybridx.framework.he;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The container a hybrid call comes from.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({ContainerType.MINI, ContainerType.WEEX, ContainerType.WINDVANE, ContainerType.NEBULA, ContainerType.WEEX2})
public @interface ContainerType {
    String MINI = "mini";
    String WEEX = "weex";
    String WINDVANE = "windvane";
    String NEBULA = "nebula";
    String WEEX2 = "weex2";
}
