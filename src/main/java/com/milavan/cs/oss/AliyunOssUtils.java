/*
 * Builds OSS links for locally stored proof-of-delivery files and starts uploads into fixed object
 * folders. A link takes the file name from a local path and looks up a folder in a static map
 * keyed by the current supply chain id. It prefixes both with a host built from the OSS config's
 * bucket name and endpoint. Each upload method prepends its folder to a file name and hands the
 * result to GlobalAliyunService as the object name.
 */
package com.milavan.cs.oss;

import android.text.TextUtils;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.upload.listener.UploadFileListener;
import com.milavan.cs.aliyun.GlobalAliyunService;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.config.model.OssConfig;
import com.milavan.cs.config.service.AppConfigProviderService;
import com.milavan.cs.supplychain.SupplyChainService;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里云授权上传的工具类
 */
public class AliyunOssUtils {

    private static final String TAG = "AliyunOssUtils";
    private static final String DELIVERY_POD_DIR_BR = "stop_pickup_signature/";
    private static final String DELIVERY_POD_DIR_ES = "stop_pickup_signature/";
    private static final String STOP_PICKUP_SIGNATURE_DIR = "stop_pickup_signature/";
    private static final String SG_ROOT_PATH = "epod_app_signature/";
    private static final String DELIVERY_POD_DIR_EU = "cnids/";

    private static final String TASK_DELIVERY_POD_DIR = "cnids/";

    private static final String SCAN_IMAGE_DIR = "stop_pickup_signature/";

    /**
     * Maps a supply chain id to the folder used in links. MILAVAN_BR, MILAVAN_MX and MILAVAN_US
     * share the DELIVERY_POD_DIR_BR folder, and ids not listed here produce no link.
     */
    private static final Map<String, String> tenantDirectoryMap;

    static {
        tenantDirectoryMap = new HashMap<>();
        tenantDirectoryMap.put("MILAVAN_FR", DELIVERY_POD_DIR_EU);
        tenantDirectoryMap.put("MILAVAN_BR", DELIVERY_POD_DIR_BR);
        tenantDirectoryMap.put("MILAVAN_MX", DELIVERY_POD_DIR_BR);
        tenantDirectoryMap.put("MILAVAN_US", DELIVERY_POD_DIR_BR);
        tenantDirectoryMap.put("MILAVAN_ES", DELIVERY_POD_DIR_ES);
    }

    /**
     * 通过Task生成远程链接
     *
     * @param task 任务
     * @return OSS远程链接
     */
    public static String getCompleteRemotePath(TaskDo task) {
        try {
            // A missing task or an empty podLocalPath gives an empty link without reading the
            // config.
            if (task == null || TextUtils.isEmpty(task.podLocalPath)) {
                return "";
            }
            return getCompleteRemotePath(task.podLocalPath);
        } catch (Exception e) {
            CLog.e(TAG, "getCompleteRemotePath", "通过Task生成远程链接发生异常", e);
        }
        return "";
    }

    public static String getCompleteRemotePath(String localPath) {
        try {
            // 本地文件路径为空时，返回空路径
            if (TextUtils.isEmpty(localPath)) {
                return "";
            }

            // 获取文件名
            int index = localPath.lastIndexOf("/");
            // With no slash, lastIndexOf returns -1 and the whole string is kept; for
            // /sdcard/pod/123.jpg the name is 123.jpg.
            String localFileName = localPath.substring(index + 1);

            // Exceptions from the lookup below, such as a missing config, are caught here and turn
            // into an empty link.
            return getCompleteRemotePathByFileName(localFileName);
        } catch (Exception e) {
            CLog.e(TAG, "getCompleteRemotePath", "通过路径生成远程链接发生异常", e);
        }
        return "";
    }


    /**
     * 处理文件名
     *
     * @param localFileName 本地文件名
     * @return OSS远程链接
     */
    public static String getCompleteRemotePathByFileName(String localFileName) {
        OssConfig ossConfig = AppConfigProviderService.getInstance().getAppConfigProvider().getOssConfig();
        // 获取租户Code
        String tenantCode = SupplyChainService.getInstance().getCurrentSupplyChainId();
        // 域名 = https://  + bucket名字  + 地域节点
        String endPoint = "https://" + ossConfig.bucketName + "." + ossConfig.endPoint.substring(8);

        String tenantDirectory = tenantDirectoryMap.get(tenantCode) != null ? tenantDirectoryMap.get(tenantCode) : "";

        if (!TextUtils.isEmpty(tenantDirectory)) {
            // The result has the form host/folder/file name, so tenant MILAVAN_FR with name
            // 123.jpg gives host/cnids/123.jpg.
            return String.format("%s/%s%s", endPoint, tenantDirectory, localFileName);
        }
        return "";
    }

    public static void uploadAsyncFile(String localFilePath, UploadFileListener uploadFileListener) {
        // The last slash-separated piece is the file name. String.split drops trailing empty
        // pieces, so a path ending in a slash yields its last directory name.
        String[] split = localFilePath.split("/");
        String fileName = split[split.length - 1];
        uploadAsyncFile(fileName, localFilePath, uploadFileListener);
    }

    public static void uploadAsyncFile(String fileName, String localFilePath, UploadFileListener uploadFileListener) {
        // The file is stored under TASK_DELIVERY_POD_DIR with no extra headers.
        uploadToOss(TASK_DELIVERY_POD_DIR + fileName, localFilePath, uploadFileListener, null);
    }

    public static void uploadDeliveryPod(String localFilePath, UploadFileListener uploadFileListener, Map<String, String> headers) {
        String[] split = localFilePath.split("/");
        String fileName = split[split.length - 1];
        uploadDeliveryPod(fileName, localFilePath, uploadFileListener, headers);
    }

    public static void uploadDeliveryPod(String fileName, String localFilePath, UploadFileListener uploadFileListener, Map<String, String> headers) {
        // The caller's headers are passed through to the upload service unchanged.
        uploadToOss(DELIVERY_POD_DIR_BR + fileName, localFilePath, uploadFileListener, headers);
    }

    public static void uploadStopPickupSignature(String fileName, String localFilePath, UploadFileListener uploadFileListener) {
        uploadToOss(STOP_PICKUP_SIGNATURE_DIR + fileName, localFilePath, uploadFileListener, null);
    }

    public static void uploadToScanImage(String fileName, String localFilePath, UploadFileListener uploadFileListener) {
        uploadToOss(SCAN_IMAGE_DIR + fileName, localFilePath, uploadFileListener, null);
    }

    /**
     * Single entry point to GlobalAliyunService; objectName is the full key inside the bucket,
     * folder included.
     */
    public static void uploadToOss(String objectName, String localFilePath, UploadFileListener uploadFileListener, Map<String, String> headers) {
        GlobalAliyunService.getInstance().uploadToOss(objectName, localFilePath, uploadFileListener, headers);
    }
}
