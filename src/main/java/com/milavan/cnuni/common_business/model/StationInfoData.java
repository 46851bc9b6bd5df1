/*
 * Carries one station's profile as a data object: location codes, contact details, shelf layout
 * and many on/off service flags. Most values are read and written through plain accessors, and
 * some fields are also public. Implementing IMTOPDataObject marks it as a data type for the
 * mtopsdk request layer. Two accessors compute rather than copy. getFeature(key) parses the raw
 * feature string into a map on its first call and caches it. getShelfMode prefers the digit shelf
 * mode over the plain shelf mode unless the digit mode is null or -1.
 */
package com.milavan.cnuni.common_business.model;

import androidx.annotation.NonNull;

import com.milavan.cnuni.common_business.utils.FeatureUtil;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StationInfoData implements IMTOPDataObject {

    /**
     * Public key names kept as constants so callers share one spelling; nothing in this class
     * interprets their values.
     */
    public final static String EXAMSCORE = "openProfExamScore";
    public final static String MARGINED_TIME = "margined_time";
    public String appContent;
    private String areaCode;
    private String cityCode;
    public String cityName;
    public String contact;
    public String corporationAlipayId;
    /**
     * Boxed, so it stays null when no value was supplied; getCorporationId returns that null, and
     * callers that unbox it must check first.
     */
    private Long corporationId;
    /**
     * Takes priority in getShelfMode whenever it is non-null and not -1; both null and -1 mean
     * fall back to shelfMode.
     */
    private Integer digitShelfMode;
    /**
     * Raw feature string; FeatureUtil.toMap parses it on the first getFeature(key) call.
     */
    public String feature;
    /**
     * Cache of the parsed feature string; it stays null until the first getFeature(key) call
     * builds it.
     */
    private Map<String, String> featureMap;
    private boolean homeExpress;
    private boolean inventory;
    private boolean isComposite;
    /**
     * Kept as an int rather than a boolean; this class stores and returns it without checking its
     * range.
     */
    public int isDeleted;
    /**
     * Both setIsSupportHomeSend and setSupportHomeSend write this field, so either setter name
     * updates the flag that isSupportHomeSend reads.
     */
    public boolean isSupportHomeSend;
    private boolean joinSendHomeTask;
    /**
     * Primitive, so it reads as 0 when never set.
     */
    public long joinedDay;
    private int maxFloor;
    private int maxShelf;
    public String mobile;
    private boolean notPassExam;
    public String officeTime;
    private boolean openComplain;
    private boolean openSpecialMobileCheckin;
    private boolean openWhiteListSendHome;
    public int partnerChannel;
    public int partnerVersionClient;
    private boolean performService;
    public String picUrl;
    private String provinceCode;
    public String serviceType;
    /**
     * Fallback for getShelfMode. It may be null, and getShelfMode then returns null unless
     * digitShelfMode supplies a usable value.
     */
    private Integer shelfMode;
    private String shelfSet;
    public String stationId;
    public String stationName;
    private String stationType;
    public int status;
    public boolean supportCourierBill;
    private boolean supportDispatch;
    private boolean supportExpressCharge;
    private boolean supportOneKeyOpenLocker;
    public boolean supportPackageHome;
    private boolean supportQueuePickUp;
    public String telephone;
    private String townCode;
    private String userId;

    /**
     * Starts with a preset code, so getHomeSendCpCode returns a value even when none was assigned;
     * setHomeSendCpCode replaces it, null included.
     */
    public String homeSendCpCode   = "Y_YZ2H";
    /**
     * Starts as an empty string rather than null, so getTempMobile gives a non-null value until
     * setTempMobile stores something else.
     */
    public String tempMobile       = "";
    public boolean supportShareByYwt = false;


    /**
     * Parsing is left to FeatureUtil; initFeatureMap caches whatever map this returns.
     */
    private Map<String, String> getFeatureMap(String featureString) {
        return FeatureUtil.toMap(featureString);
    }

    /**
     * Parses only while the cache is empty, so every later lookup is a single map read.
     */
    private void initFeatureMap() {
        if (this.featureMap == null) {
            this.featureMap = getFeatureMap(this.feature);
        }
    }

    public String getAppContent() {
        return this.appContent;
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getContact() {
        return this.contact;
    }

    public String getCorporationAlipayId() {
        return this.corporationAlipayId;
    }

    public Long getCorporationId() {
        return this.corporationId;
    }

    /**
     * Returns the raw stored value, including -1 or null, unlike getShelfMode.
     */
    public Integer getDigitShelfMode() {
        return this.digitShelfMode;
    }

    public String getFeature() {
        return this.feature;
    }

    /**
     * Never returns null: a key that is absent from the parsed map, or mapped to null, yields the
     * empty string. Example: with a cached map holding only a→1, getFeature("a") returns "1" and
     * getFeature("b") returns "". The lookup runs on the cached map without a null check, so it
     * relies on FeatureUtil.toMap returning a map.
     */
    @NonNull
    public String getFeature(String key) {
        initFeatureMap();
        String value = this.featureMap.get(key);
        return value == null ? "" : value;
    }

    public String getHomeSendCpCode() {
        return this.homeSendCpCode;
    }

    public int getIsDeleted() {
        return this.isDeleted;
    }

    /**
     * Boolean getter with a get prefix rather than is, matching setJoinSendHomeTask.
     */
    public boolean getJoinSendHomeTask() {
        return this.joinSendHomeTask;
    }

    public long getJoinedDay() {
        return this.joinedDay;
    }

    public int getMaxFloor() {
        return this.maxFloor;
    }

    public int getMaxShelf() {
        return this.maxShelf;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getOfficeTime() {
        return this.officeTime;
    }

    public int getPartnerChannel() {
        return this.partnerChannel;
    }

    public int getPartnerVersionClient() {
        return this.partnerVersionClient;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getProvinceCode() {
        return this.provinceCode;
    }

    /**
     * Resolves the effective shelf mode. Example: digitShelfMode 2 with shelfMode 1 gives 2;
     * digitShelfMode -1 or null with shelfMode 1 gives 1. When the digit mode is unusable the
     * result is shelfMode, which may itself be null, so callers that unbox it must check.
     */
    public Integer getShelfMode() {
        Integer digitMode = this.digitShelfMode;
        if (digitMode != null && digitMode.intValue() != -1) {
            return this.digitShelfMode;
        }
        return this.shelfMode;
    }

    public String getShelfSet() {
        return this.shelfSet;
    }

    public String getStationId() {
        return this.stationId;
    }

    public String getStationName() {
        return this.stationName;
    }

    public String getStationType() {
        return this.stationType;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public String getTempMobile() {
        return this.tempMobile;
    }

    public String getTownCode() {
        return this.townCode;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Reads the field isComposite; its setter is setComposite, not setIsComposite.
     */
    public boolean isComposite() {
        return this.isComposite;
    }

    public boolean isHomeExpress() {
        return this.homeExpress;
    }

    public boolean isInventory() {
        return this.inventory;
    }

    public boolean isNotPassExam() {
        return this.notPassExam;
    }

    public boolean isOpenComplain() {
        return this.openComplain;
    }

    public boolean isOpenSpecialMobileCheckin() {
        return this.openSpecialMobileCheckin;
    }

    public boolean isOpenWhiteListSendHome() {
        return this.openWhiteListSendHome;
    }

    public boolean isPerformService() {
        return this.performService;
    }

    public boolean isSupportCourierBill() {
        return this.supportCourierBill;
    }

    public boolean isSupportDispatch() {
        return this.supportDispatch;
    }

    public boolean isSupportExpressCharge() {
        return this.supportExpressCharge;
    }

    public boolean isSupportHomeSend() {
        return this.isSupportHomeSend;
    }

    public boolean isSupportOneKeyOpenLocker() {
        return this.supportOneKeyOpenLocker;
    }

    public boolean isSupportPackageHome() {
        return this.supportPackageHome;
    }

    public boolean isSupportQueuePickUp() {
        return this.supportQueuePickUp;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setComposite(boolean composite) {
        this.isComposite = composite;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCorporationAlipayId(String corporationAlipayId) {
        this.corporationAlipayId = corporationAlipayId;
    }

    public void setCorporationId(Long corporationId) {
        this.corporationId = corporationId;
    }

    /**
     * Storing -1 or null here makes getShelfMode fall back to shelfMode.
     */
    public void setDigitShelfMode(Integer digitShelfMode) {
        this.digitShelfMode = digitShelfMode;
    }

    /**
     * Stores the raw string only. If getFeature(key) has already run, the map cached from the
     * earlier string stays in use.
     */
    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setHomeExpress(boolean homeExpress) {
        this.homeExpress = homeExpress;
    }

    public void setHomeSendCpCode(String homeSendCpCode) {
        this.homeSendCpCode = homeSendCpCode;
    }

    public void setInventory(boolean inventory) {
        this.inventory = inventory;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Same effect as setSupportHomeSend; both assign isSupportHomeSend.
     */
    public void setIsSupportHomeSend(boolean supportHomeSend) {
        this.isSupportHomeSend = supportHomeSend;
    }

    public void setJoinSendHomeTask(boolean joinSendHomeTask) {
        this.joinSendHomeTask = joinSendHomeTask;
    }

    public void setJoinedDay(long joinedDay) {
        this.joinedDay = joinedDay;
    }

    public void setMaxFloor(int maxFloor) {
        this.maxFloor = maxFloor;
    }

    public void setMaxShelf(int maxShelf) {
        this.maxShelf = maxShelf;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNotPassExam(boolean notPassExam) {
        this.notPassExam = notPassExam;
    }

    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }

    public void setOpenComplain(boolean openComplain) {
        this.openComplain = openComplain;
    }

    public void setOpenSpecialMobileCheckin(boolean openSpecialMobileCheckin) {
        this.openSpecialMobileCheckin = openSpecialMobileCheckin;
    }

    public void setOpenWhiteListSendHome(boolean openWhiteListSendHome) {
        this.openWhiteListSendHome = openWhiteListSendHome;
    }

    public void setPartnerChannel(int partnerChannel) {
        this.partnerChannel = partnerChannel;
    }

    public void setPartnerVersionClient(int partnerVersionClient) {
        this.partnerVersionClient = partnerVersionClient;
    }

    public void setPerformService(boolean performService) {
        this.performService = performService;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Seen by getShelfMode only when digitShelfMode is null or -1.
     */
    public void setShelfMode(Integer shelfMode) {
        this.shelfMode = shelfMode;
    }

    public void setShelfSet(String shelfSet) {
        this.shelfSet = shelfSet;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupportCourierBill(boolean supportCourierBill) {
        this.supportCourierBill = supportCourierBill;
    }

    public void setSupportDispatch(boolean supportDispatch) {
        this.supportDispatch = supportDispatch;
    }

    public void setSupportExpressCharge(boolean supportExpressCharge) {
        this.supportExpressCharge = supportExpressCharge;
    }

    /**
     * Writes the same field as setIsSupportHomeSend.
     */
    public void setSupportHomeSend(boolean supportHomeSend) {
        this.isSupportHomeSend = supportHomeSend;
    }

    public void setSupportOneKeyOpenLocker(boolean supportOneKeyOpenLocker) {
        this.supportOneKeyOpenLocker = supportOneKeyOpenLocker;
    }

    public void setSupportPackageHome(boolean supportPackageHome) {
        this.supportPackageHome = supportPackageHome;
    }

    public void setSupportQueuePickUp(boolean supportQueuePickUp) {
        this.supportQueuePickUp = supportQueuePickUp;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setTempMobile(String tempMobile) {
        this.tempMobile = tempMobile;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
