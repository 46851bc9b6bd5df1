/*
 * Defines app-side error codes as enum constants, each carrying a string value identical to its
 * constant name. getValue returns that string for reporting, and getByValue maps a received string
 * back to its constant. Unlike the built-in valueOf, getByValue returns null instead of throwing
 * when nothing matches.
 */
package com.milavan.cs.constant;

import android.text.TextUtils;

/**
 * 错误码定义（app侧）
 */
public enum ErrorCodeEnum {

    /**
     * app侧错误
     */
    APP_ERROR("APP_ERROR"),

    /**
     * oss获取上传token失败
     */
    OSS_UPLOAD_TOKEN_ERROR("OSS_UPLOAD_TOKEN_ERROR"),

    /**
     * oss上传文件，客户端错误
     */
    OSS_UPLOAD_CLIENT_ERROR("OSS_UPLOAD_CLIENT_ERROR"),

    /**
     * oss上传的文件不存在
     */
    OSS_FILE_NOT_FOUND("OSS_FILE_NOT_FOUND"),

    /**
     * oss文件上传失败
     */
    OSS_UPLOAD_FAILED("OSS_UPLOAD_FAILED"),

    /**
     * oss上传文件，服务端错误
     */
    OSS_UPLOAD_SERVICE_ERROR("OSS_UPLOAD_SERVICE_ERROR"),
    /**
     * 阿里云上传图像取消
     */
    ARUP_UPLOAD_IMG_CANCEL("ARUP_UPLOAD_IMG_CANCEL"),

    /**
     * 阿里云上传图像失败
     */
    ARUP_UPLOAD_IMG_FAILURE("ARUP_UPLOAD_IMG_FAILURE"),

    /**
     * mtop网络超时
     */
    MTOP_TIMEOUT("MTOP_TIMEOUT"),

    /**
     * mtop网络失败
     */
    MTOP_FAILED("MTOP_FAILED"),

    /**
     * mtop客户端错误
     */
    MTOP_CLIENT_ERROR("MTOP_CLIENT_ERROR"),

    /**
     * mtop服务端错误
     */
    MTOP_SERVER_ERROR("MTOP_SERVER_ERROR"),

    /**
     * mtop返回的业务错误
     */
    MTOP_BIZ_RESULT_ERROR("MTOP_BIZ_RESULT_ERROR"),

    /**
     * 操作数据库失败
     */
    DB_OPERATE_FAILED("DB_OPERATE_FAILED"),

    /**
     * 添加扫描过的运单号异常
     */
    ADD_SCANNED_TRACKING_NUMBERS_EXCEPTION("ADD_SCANNED_TRACKING_NUMBERS_EXCEPTION"),

    /**
     * 清空扫描过的运单号异常
     */
    DELETE_SCANNED_TRACKING_NUMBERS_EXCEPTION("DELETE_SCANNED_TRACKING_NUMBERS_EXCEPTION"),

    /**
     * 没有照片
     */
    NO_PHOTOS("NO_PHOTOS"),

    /**
     * 保存照片失败
     */
    SAVE_PHOTOS_FAILED("SAVE_PHOTOS_FAILED"),

    /**
     * 加载图片失败
     */
    LOAD_PHOTO_FAILED("LOAD_PHOTO_FAILED"),

    /**
     * weex接口异常
     */
    WEEX_INTERFACE_EXCEPTION("WEEX_INTERFACE_EXCEPTION"),

    /**
     * weex渲染异常
     */
    WEEX_RENDER_EXCEPTION("WEEX_RENDER_EXCEPTION"),

    /**
     * windvane接口异常
     */
    WINDVANE_INTERFACE_EXCEPTION("WINDVANE_INTERFACE_EXCEPTION"),

    /**
     * windvane的action不存在
     */
    WINDVANE_ACTION_NOT_FUOND("WINDVANE_ACTION_NOT_FUOND"),

    /**
     * 传入的参数为空
     */
    PARAM_IS_EMPTY("PARAM_IS_EMPTY"),

    /**
     * 参数不合法
     */
    INVALID_PARAM("INVALID_PARAM"),

    /**
     * 程序执行异常
     */
    EXCEPTION("EXCEPTION"),

    /**
     * 上下文不合法
     */
    INVALID_CONTEXT("INVALID_CONTEXT"),

    /**
     * 该字段类型不正确
     */
    FIELD_TYPE_IS_INCORRECT("FIELD_TYPE_IS_INCORRECT"),

    /**
     * 不合法的数据格式
     */
    INVALID_DATA("INVALID_DATA"),

    /**
     * 未找到对应的数据
     */
    DATA_NOT_FOUND("DATA_NOT_FOUND"),

    /**
     * 文件不存在
     */
    FILE_NOT_EXIST("FILE_NOT_EXIST"),

    /**
     * 不支持的操作
     */
    NOT_SUPPORT("NOT_SUPPORT"),

    /**
     * mtop中，在onSuccess方法中发生异常
     */
    EXCEPTION_IN_MTOP_ON_SUCCESS("EXCEPTION_IN_MTOP_ON_SUCCESS"),

    /**
     * 数据太多
     */
    TOO_MANY_DATA("TOO_MANY_DATA"),

    /**
     * 打开系统图库App失败
     */
    FAILED_TO_OPEN_ALBUM_APP("FAILED_TO_OPEN_ALBUM_APP"),

    /**
     * 查询任务列表失败
     */
    QUERY_TASK_LIST_FAILED("QUERY_TASK_LIST_FAILED"),

    /**
     * 任务列表合并失败
     */
    MERGE_TASK_LIST_FAILED("MERGE_TASK_LIST_FAILED"),

    /**
     * 切换语言失败
     * */
    SWITCH_LANGUAGE_FAILED("SWITCH_LANGUAGE_FAILED"),

    /**
     * 没有找到对应语言的服务
     * */

    LANGUAGE_SERVICE_NOT_FOUND("LANGUAGE_SERVICE_NOT_FOUND"),

    /**
     * Ak/Sk 不足请求时间间隔
     */
    AK_SK_INSUFFICIENT_REQ_TIME_INTERVAL("AK_SK_INSUFFICIENT_REQ_TIME_INTERVAL"),

    /**
     * 应用更新检查失败
     */
    APP_UPGRADE_CHECK_FAILED("APP_UPGRADE_CHECK_FAILED"),
    /**
     * 不匹配
     */
    NO_MATCH("NO_MATCH")
    ;


    /**
     * The code string given to the constructor; it is final, so a constant's code never changes
     * after class initialization.
     */
    private final String value;

    ErrorCodeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose value matches
     * exactly, with case counting. For example, "MTOP_TIMEOUT" yields MTOP_TIMEOUT, but
     * "mtop_timeout" yields null. The scan is linear in the number of constants, and values()
     * builds a fresh array on each call.
     */
    public static ErrorCodeEnum getByValue(String value) {
        for (ErrorCodeEnum item : ErrorCodeEnum.values()) {
            // TextUtils.equals accepts null; since no constant has a null value, a null argument
            // never matches here.
            if (TextUtils.equals(item.getValue(), value)) {
                return item;
            }
        }
        // Callers must check the result for null, because unknown or null input reaches this line
        // instead of raising an exception.
        return null;
    }
}
