/*
 * Holds the data for one parcel operation request as a bean whose private fields are reached only
 * through plain getters and setters. The one method with logic, putFeature, fills the feature map
 * from a JSON object string and then drops every entry whose key is made only of digits. Because
 * putFeature logs taskCode and trackingNum when it fails, setting those two fields first makes its
 * log lines identify the parcel.
 */
package com.milavan.cs.mtop.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.request.model.MtopRequestDTO;
import com.milavan.cnuni.service.request.model.MtopRequestDesc;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

@MtopRequestDesc
public class DoParcelOperationRequest implements MtopRequestDTO {

    /**
     * Used as the tag for both CLog error calls in putFeature.
     */
    private static final String TAG = "DoParcelOperationRequest";
    /**
     * 任务id
     */
    private String taskCode;
    /**
     * 运单号
     */
    private String trackingNum;
    /**
     * 操作类型
     */
    private String operateType;
    /**
     * 操作经度
     */
    private String operateLongitude;
    /**
     * 操作纬度
     */
    private String operateLatitude;
    /**
     * 签收照片的url地址
     */
    private String signUrl;
    /**
     * 转交收件人
     */
    private String receiverName;
    /**
     * 转交人id
     */
    private String receiverId;
    /**
     * 收件人id类型
     */
    private String receiverIdType;
    /**
     * 异常原因
     */
    private String abnormalType;
    /**
     * 异常描述
     */
    private String abnormalDetail;
    /**
     * 异常照片url地址
     */
    private String abnormalImageUrl;
    /**
     * 签收人类型
     */
    private String signerType;
    /**
     * 操作时间
     */
    private Long operateTime;
    /**
     * 批次号
     */
    private String waveCode;
    /**
     * 派送方式
     */
    private String distributionType;
    /**
     * 代收签名的url
     */
    private String signatureUrl;
    /**
     * 扩展字段
     */
    private Map<String, String> feature;
    /**
     * 签收人详情
     */
    private String signerDetail;
    /**
     * 快递员送达地址的方式
     */
    private String toAddressByCourierType;
    /**
     * 地址反馈
     */
    private String addressFeedback;
    /**
     * 投递位置
     */
    private String deliveryPosition;

    /**
     * 扩展字段
     */
    public void putFeature(String str, boolean crashWhenError) {
        // A null or empty str returns at once and keeps any existing feature map. Otherwise a
        // successful parse replaces the whole map, so entries from an earlier call or from
        // setFeature are lost rather than merged.
        if (TextUtils.isEmpty(str)) return;
        // A parse failure leaves feature unchanged, since the assignment never happens. It is
        // logged, and rethrown only when crashWhenError is true.
        try {
            //解析扩展字段
            feature = JSON.parseObject(str, new TypeReference<Map<String, String>>() {
            });

            // Failures while filtering keys are only logged and never rethrown, even with
            // crashWhenError set. feature may then be left partly filtered.
            try {
                //不允许上传纯数字的key
                if (feature != null) {
                    // Entries are removed through the iterator, because calling feature.remove
                    // inside a for-each loop over entrySet would throw
                    // ConcurrentModificationException.
                    Iterator<Map.Entry<String, String>> it = feature.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> next = it.next();
                        // isDigits is true only for a non-empty key made entirely of digits. For
                        // example, {"12":"a","code":"b","1a":"c","-1":"d"} keeps "code", "1a" and
                        // "-1" and drops only "12", since a minus sign is not a digit.
                        if (NumberUtils.isDigits(next.getKey())) {
                            it.remove();
                        }
                    }
                }
            } catch (Exception e) {
                // Logs the key-filtering failure with the raw input, so the original str can be
                // compared with whatever feature holds now.
                CLog.e(TAG, "putFeature", "遍历删除feature中的无效key失败，taskCode=" + taskCode + ",trackingNum=" + trackingNum + ",str=" + str, e);
            }
        } catch (Exception e) {
            // Logs the parse failure with taskCode and trackingNum, which are null here unless
            // they were set before putFeature was called.
            CLog.e(TAG, "putFeature", "taskCode=" + taskCode + ",trackingNum=" + trackingNum + ",str=" + str, e);
            // Only this outer catch can rethrow, so callers passing crashWhenError must handle a parse
            // exception.
            if (crashWhenError) {
                // This compiles without a throws clause through precise rethrow: the try block
                // throws no checked exceptions, so e can only be unchecked.
                throw e;
            }
        }

    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTrackingNum() {
        return trackingNum;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getOperateLongitude() {
        return operateLongitude;
    }

    public String getOperateLatitude() {
        return operateLatitude;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getReceiverIdType() {
        return receiverIdType;
    }

    public String getAbnormalType() {
        return abnormalType;
    }

    public String getAbnormalDetail() {
        return abnormalDetail;
    }

    public String getAbnormalImageUrl() {
        return abnormalImageUrl;
    }

    public String getSignerType() {
        return signerType;
    }

    public Long getOperateTime() {
        return operateTime;
    }

    public String getWaveCode() {
        return waveCode;
    }

    public String getDistributionType() {
        return distributionType;
    }

    public String getSignatureUrl() {
        return signatureUrl;
    }

    /**
     * Returns the stored map itself rather than a copy, so a caller who edits it changes this
     * request.
     */
    public Map<String, String> getFeature() {
        return feature;
    }

    public String getSignerDetail() {
        return signerDetail;
    }

    public String getToAddressByCourierType() {
        return toAddressByCourierType;
    }

    public String getAddressFeedback() {
        return addressFeedback;
    }

    public String getDeliveryPosition() {
        return deliveryPosition;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTrackingNum(String trackingNum) {
        this.trackingNum = trackingNum;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setOperateLongitude(String operateLongitude) {
        this.operateLongitude = operateLongitude;
    }

    public void setOperateLatitude(String operateLatitude) {
        this.operateLatitude = operateLatitude;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverIdType(String receiverIdType) {
        this.receiverIdType = receiverIdType;
    }

    public void setAbnormalType(String abnormalType) {
        this.abnormalType = abnormalType;
    }

    public void setAbnormalDetail(String abnormalDetail) {
        this.abnormalDetail = abnormalDetail;
    }

    public void setAbnormalImageUrl(String abnormalImageUrl) {
        this.abnormalImageUrl = abnormalImageUrl;
    }

    public void setSignerType(String signerType) {
        this.signerType = signerType;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    public void setWaveCode(String waveCode) {
        this.waveCode = waveCode;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }

    /**
     * Stores the map as given and does not drop digit-only keys, because only putFeature filters
     * them.
     */
    public void setFeature(Map<String, String> feature) {
        this.feature = feature;
    }

    public void setSignerDetail(String signerDetail) {
        this.signerDetail = signerDetail;
    }

    public void setToAddressByCourierType(String toAddressByCourierType) {
        this.toAddressByCourierType = toAddressByCourierType;
    }

    public void setAddressFeedback(String addressFeedback) {
        this.addressFeedback = addressFeedback;
    }

    public void setDeliveryPosition(String deliveryPosition) {
        this.deliveryPosition = deliveryPosition;
    }
}
