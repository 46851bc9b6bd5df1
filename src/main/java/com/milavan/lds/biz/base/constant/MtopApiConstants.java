/*
 * Holds the MTOP API names of two calls that fetch temporary access credentials, one for SLS and
 * one for OSS.
 */
package com.milavan.lds.biz.base.constant;

public class MtopApiConstants {

    //获取  SLS 方向相关凭证
    public static final String GET_SLS_ACCESS = "mtop.milavan.export.lts.standard.getRegionSlsDynamicCredential";

    //获取OSS临时访问凭证
    public static final String GET_OSS_ACCESS = "mtop.milavan.export.lts.standard.getAccess";
}
