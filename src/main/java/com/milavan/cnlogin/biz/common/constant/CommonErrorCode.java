/*
 * Integer codes grouped by range: 700–1200 name the kind of action a result asks for (alert,
 * toast, notify, H5 with a URL, UCC-H5, unknown), 601–605 report H5 failures and 1201–1202 report
 * UCC-H5 failures. Interface fields are implicitly public static final, so implementing or
 * referencing the interface gives direct access.
 */
package com.milavan.cnlogin.biz.common.constant;

public interface CommonErrorCode  {


        /**
         * alert
         */
        int ACTION_TYPE_ALERT = 700;
        /**
         * toast
         */
        int ACTION_TYPE_TOAST = 800;
        /**
         * Notify
         */
        int ACTION_TYPE_NOTIFY = 900;
        /**
         * 业务逻辑中没法解析地址
         */
        int ACTION_TYPE_UNKNOW = 1100;
        /**
         * ActionName 带指定URL操作
         */
        int ACTION_TYPE_ALERT_WITH_H5 = 1000;
        /**
         * ActionName UCC-H5
         */
        int ACTION_TYPE_UCC_H5 = 1200;


        /**
         * H5解析数据异常
         */
        int H5_DATA_ERROR = 601;
        /**
         * H5URL不存在
         */
        int H5_NO_URL = 602;
        int H5_ERROR_MACHINE = 603;
        /**
         * resultCode不为success
         */
        int H5_RESULT_FAIL = 604;
        /**
         * H5 failure codes occupy 601–605, just below the 700 alert action type.
         */
        int H5_RESULT_PARAM_ERROR = 605;


        /**
         * UCC_H5：H5LoginData数据错误
         */
        int UCC_H5_NO_LOGIN_DATA = 1201;
        /**
         * UCC_H5交互失败
         */
        int UCC_H5_FAIL = 1202;





}
