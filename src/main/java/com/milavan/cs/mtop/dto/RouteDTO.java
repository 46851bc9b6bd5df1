/*
 * Mutable bean for one route record: task and stop counts, courier id, codes, two sequence
 * numbers, status and wave fields. Each field has a plain getter and setter with no validation,
 * defaults or derived values. All numeric fields are boxed Long, so any of them may be null and
 * callers must check before unboxing. The task counts are stored separately, and nothing here
 * keeps completed, failed and in-progress consistent with totalTaskCount.
 */
package com.milavan.cs.mtop.dto;

public class RouteDTO {
    /**
     * Counts are set one by one; no setter recomputes totalTaskCount from the others.
     */
    private Long completedTaskCount;
    private String courierEmpId;
    private Long failedTaskCount;
    /**
     * Kept as a raw string; this class neither parses nor checks its content.
     */
    private String feature;
    private Long inProgressTaskCount;
    private String resCode;
    private String routeCode;
    /**
     * Stored apart from showSeq; setting one never changes the other, so they can differ.
     */
    private Long seq;
    private Long showSeq;
    /**
     * Free-form string; no set of allowed status values is enforced here.
     */
    private String status;
    private Long totalStopCount;
    private Long totalTaskCount;
    private String waveCode;
    /**
     * Kept as a string; no date format is checked.
     */
    private String waveDay;

    public Long getCompletedTaskCount() {
        return completedTaskCount;
    }

    public String getCourierEmpId() {
        return courierEmpId;
    }

    public Long getFailedTaskCount() {
        return failedTaskCount;
    }

    public String getFeature() {
        return feature;
    }

    public Long getInProgressTaskCount() {
        return inProgressTaskCount;
    }

    public String getResCode() {
        return resCode;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public Long getSeq() {
        return seq;
    }

    public Long getShowSeq() {
        return showSeq;
    }

    public String getStatus() {
        return status;
    }

    public Long getTotalStopCount() {
        return totalStopCount;
    }

    public Long getTotalTaskCount() {
        return totalTaskCount;
    }

    public String getWaveCode() {
        return waveCode;
    }

    public String getWaveDay() {
        return waveDay;
    }

    public void setCompletedTaskCount(Long completedTaskCount) {
        this.completedTaskCount = completedTaskCount;
    }

    public void setCourierEmpId(String courierEmpId) {
        this.courierEmpId = courierEmpId;
    }

    public void setFailedTaskCount(Long failedTaskCount) {
        this.failedTaskCount = failedTaskCount;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setInProgressTaskCount(Long inProgressTaskCount) {
        this.inProgressTaskCount = inProgressTaskCount;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Accepts null, which leaves the sequence unset for any later unboxing.
     */
    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public void setShowSeq(Long showSeq) {
        this.showSeq = showSeq;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalStopCount(Long totalStopCount) {
        this.totalStopCount = totalStopCount;
    }

    public void setTotalTaskCount(Long totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }

    public void setWaveCode(String waveCode) {
        this.waveCode = waveCode;
    }

    public void setWaveDay(String waveDay) {
        this.waveDay = waveDay;
    }
}
