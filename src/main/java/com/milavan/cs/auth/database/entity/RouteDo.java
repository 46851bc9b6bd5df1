/*
 * Room entity for the route table, keyed by route code, holding courier, ordering, status, wave
 * and per-state task counts through plain getters and setters, plus a checked flag kept only in
 * memory. getFormattedWaveDay turns the stored yyyyMMdd wave day into an English display string.
 * equals and hashCode cover the same nine fields and leave out route code, seq, feature, wave code
 * and checked. Two objects with different route codes but matching counts and status therefore
 * compare equal.
 */
package com.milavan.cs.auth.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity(tableName = "route")
public class RouteDo {

    /**
     * Non-null primary key: every row needs a route code before insert, and inserting a code
     * already stored conflicts with the existing row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "route_code")
    private String routeCode;

    @Ignore
    private boolean checked;

    @ColumnInfo(name = "courier_emp_id")
    private String courierEmpId;

    @ColumnInfo(name = "seq")
    private Integer seq;

    @ColumnInfo(name = "show_seq")
    private Long showSeq;

    @ColumnInfo(name = "feature")
    private String feature;

    @ColumnInfo(name = "status")
    private String status;

    @ColumnInfo(name = "wave_day")
    private String waveDay;

    @ColumnInfo(name = "total_task_count")
    private Integer totalTaskCount;

    @ColumnInfo(name = "in_progress_task_count")
    private Integer inProgressTaskCount;

    @ColumnInfo(name = "failed_task_count")
    private Integer failedTaskCount;

    @ColumnInfo(name = "completed_task_count")
    private Integer completedTaskCount;

    @ColumnInfo(name = "total_stop_count")
    private Integer totalStopCount;

    @ColumnInfo(name = "wave_code")
    private String waveCode;

    public Integer getCompletedTaskCount() {
        return completedTaskCount;
    }

    public String getCourierEmpId() {
        return courierEmpId;
    }

    public Integer getFailedTaskCount() {
        return failedTaskCount;
    }

    public String getFeature() {
        return feature;
    }

    /**
     * Returns an empty string when the wave day is null or cannot be parsed. Otherwise the output
     * uses abbreviated English month names with a two-digit day, as the pattern MMM dd, yyyy
     * gives.
     */
    public String getFormattedWaveDay() {
        // Both formatters are created on each call, so no formatter instance is shared between
        // threads.
        DateFormat outFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        if (getWaveDay() == null) {
            return "";
        }
        try {
            // SimpleDateFormat is lenient by default, so a day or month out of range rolls over
            // into a later date instead of throwing, and text after the eighth digit is ignored.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(getWaveDay());
            return outFormat.format(date);
        } catch (ParseException e) {
            // The parse error is only printed; callers just see the empty string.
            e.printStackTrace();
        }

        return "";
    }

    public Integer getInProgressTaskCount() {
        return inProgressTaskCount;
    }

    @NonNull
    public String getRouteCode() {
        return routeCode;
    }

    public Integer getSeq() {
        return seq;
    }

    public Long getShowSeq() {
        return showSeq;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTotalStopCount() {
        return totalStopCount;
    }

    public Integer getTotalTaskCount() {
        return totalTaskCount;
    }

    public String getWaveCode() {
        return waveCode;
    }

    public String getWaveDay() {
        return waveDay;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompletedTaskCount(Integer completedTaskCount) {
        this.completedTaskCount = completedTaskCount;
    }

    public void setCourierEmpId(String courierEmpId) {
        this.courierEmpId = courierEmpId;
    }

    public void setFailedTaskCount(Integer failedTaskCount) {
        this.failedTaskCount = failedTaskCount;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setInProgressTaskCount(Integer inProgressTaskCount) {
        this.inProgressTaskCount = inProgressTaskCount;
    }

    public void setRouteCode(@NonNull String routeCode) {
        this.routeCode = routeCode;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public void setShowSeq(Long showSeq) {
        this.showSeq = showSeq;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalStopCount(Integer totalStopCount) {
        this.totalStopCount = totalStopCount;
    }

    public void setTotalTaskCount(Integer totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }

    public void setWaveCode(String waveCode) {
        this.waveCode = waveCode;
    }

    public void setWaveDay(String waveDay) {
        this.waveDay = waveDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a RouteDo.
        if (o == null || getClass() != o.getClass()) return false;
        RouteDo rd = (RouteDo) o;
        // Each pair is compared null-safely by value, so boxed counts holding the same number
        // match.
        return new EqualsBuilder()
                .append(courierEmpId, rd.courierEmpId)
                .append(status, rd.status)
                .append(waveDay, rd.waveDay)
                .append(totalTaskCount, rd.totalTaskCount)
                .append(inProgressTaskCount, rd.inProgressTaskCount)
                .append(failedTaskCount, rd.failedTaskCount)
                .append(completedTaskCount, rd.completedTaskCount)
                .append(totalStopCount, rd.totalStopCount)
                .append(showSeq, rd.showSeq)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, keeping the hashes of equal objects equal; a field
        // added to one method must be added to the other.
        return new HashCodeBuilder(17, 37)
                .append(courierEmpId)
                .append(status)
                .append(waveDay)
                .append(totalTaskCount)
                .append(inProgressTaskCount)
                .append(failedTaskCount)
                .append(completedTaskCount)
                .append(totalStopCount)
                .append(showSeq)
                .toHashCode();
    }
}
