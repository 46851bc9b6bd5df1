/*
 * Serializable parameters for navigating back: a target page alias, a number of layers to go back,
 * the spmUrl for the page reached, and data to hand back.
 */
package com.milavan.cnuni.common_business.model;

import java.io.Serializable;

public class STNavigatorGoBackModel implements Serializable {

    /**
     * 要返回到的页面别名
     */
    public String backToAlias;

    /**
     * 要返回的层数
     */
    public int backLayersNumber;

    /**
     * 返回之后页面的spmUrl
     */
    public String nextSpmUrl;

    /**
     * 带回的数据
     */
    public String backData;
}
