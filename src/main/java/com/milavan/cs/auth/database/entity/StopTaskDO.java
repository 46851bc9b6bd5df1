/*
 * In-memory model of one stop and its tasks, built from a stop-task DTO by convert; it is
 * serializable and usable as a list item through OnItemClickListener.ItemData. convert copies each
 * DTO field by setter, flattens the nested address into zip code, city and detail address, and
 * maps the status text onto the Status enum. Parcel counts are held as strings. It carries no Room
 * annotation, so nothing here is stored as a table.
 */
package com.milavan.cs.auth.database.entity;

import com.milavan.cs.listener.OnItemClickListener;
import com.milavan.cs.mtop.response.ListStopTaskResultDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable needs every field to be serializable, including whatever List implementation sits
 * in trackingNumberList and the Status enum, which serializes by name.
 */
public class StopTaskDO implements Serializable, OnItemClickListener.ItemData {

    private String stopNo;

    private String stopName;

    private String stopType;

    private String phone;

    private String email;

    private String planTaskParcelCount;

    private String completedTaskParcelCount;


    private String zipCode;
    private String city;
    private String detailAddress;
    private String routeCode;
    private String taskGroupCode;
    private Long createTime;
    private List<String> trackingNumberList;
    private Status status;
    private Long operatedTime;
    private String abnormalReason;

    /**
     * Every field starts null until convert or a setter fills it.
     */
    public StopTaskDO() {
    }

    /**
     * The DTO must not be null, since its getters are called at once; each call returns a new
     * object.
     */
    public static StopTaskDO convert(ListStopTaskResultDTO.StopTaskDTO stopTaskDTO) {
        StopTaskDO stopTaskDO = new StopTaskDO();
        stopTaskDO.setStopNo(stopTaskDTO.getStopNo());
        stopTaskDO.setStopName(stopTaskDTO.getStopName());
        stopTaskDO.setStopType(stopTaskDTO.getStopType());
        stopTaskDO.setPhone(stopTaskDTO.getPhone());
        stopTaskDO.setEmail(stopTaskDTO.getEmail());

        // The DTO's plan and completed quantity values fill the fields named as counts.
        stopTaskDO.setPlanTaskParcelCount(stopTaskDTO.getPlanTaskParcelQty());
        stopTaskDO.setCompletedTaskParcelCount(stopTaskDTO.getCompletedTaskParcelQty());

        ListStopTaskResultDTO.AddressDTO addressDTO = stopTaskDTO.getAddressDTO();

        // With no address on the DTO, zip code, city and detail address stay null.
        if (addressDTO != null) {
            stopTaskDO.setZipCode(addressDTO.getZipCode());
            stopTaskDO.setCity(addressDTO.getCity());
            stopTaskDO.setDetailAddress(addressDTO.getDetailAddress());
        }

        stopTaskDO.setRouteCode(stopTaskDTO.getRouteCode());
        stopTaskDO.setTaskGroupCode(stopTaskDTO.getTaskGroupCode());
        stopTaskDO.setCreateTime(stopTaskDTO.getCreateTime());
        // An unrecognized or null status string yields a null status rather than an exception; for
        // example "COMPLETED" maps to COMPLETED, while "completed" maps to null.
        stopTaskDO.setStatus(Status.ofName(stopTaskDTO.getStatus()));
        stopTaskDO.setTrackingNumberList(stopTaskDTO.getTrackingNumberList());
        stopTaskDO.setOperatedTime(stopTaskDTO.getOperatedTime());
        stopTaskDO.setAbnormalReason(stopTaskDTO.getAbnormalReason());

        return stopTaskDO;
    }

    public String getAbnormalReason() {
        return abnormalReason;
    }

    public String getCity() {
        return city;
    }

    public String getCompletedTaskParcelCount() {
        return completedTaskParcelCount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getEmail() {
        return email;
    }

    public Long getOperatedTime() {
        return operatedTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlanTaskParcelCount() {
        return planTaskParcelCount;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public Status getStatus() {
        return status;
    }

    public String getStopName() {
        return stopName;
    }

    public String getStopNo() {
        return stopNo;
    }

    public String getStopType() {
        return stopType;
    }

    public String getTaskGroupCode() {
        return taskGroupCode;
    }

    public List<String> getTrackingNumberList() {
        return trackingNumberList;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAbnormalReason(String abnormalReason) {
        this.abnormalReason = abnormalReason;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompletedTaskParcelCount(String completedTaskParcelCount) {
        this.completedTaskParcelCount = completedTaskParcelCount;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOperatedTime(Long operatedTime) {
        this.operatedTime = operatedTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlanTaskParcelCount(String planTaskParcelCount) {
        this.planTaskParcelCount = planTaskParcelCount;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setStopNo(String stopNo) {
        this.stopNo = stopNo;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public void setTaskGroupCode(String taskGroupCode) {
        this.taskGroupCode = taskGroupCode;
    }

    public void setTrackingNumberList(List<String> trackingNumberList) {
        this.trackingNumberList = trackingNumberList;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Stop states; the constant names are the exact strings convert expects in the DTO status.
     */
    public enum Status {
        INCOMPLETE, COMPLETED, EXCEPTION;

        /**
         * Scans the three constants and returns the one whose name matches exactly, case included;
         * a null or unmatched name returns null, because equals(null) is false.
         */
        public static Status ofName(String name) {
            for (Status s : Status.values()) {
                if (s.name().equals(name)) {
                    return s;
                }
            }
            return null;
        }
    }

}
