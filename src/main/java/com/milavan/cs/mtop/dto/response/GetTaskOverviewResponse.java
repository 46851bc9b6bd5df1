/*
 * Response type for the task overview call. It wraps a business result that holds a
 * TaskOverviewDTO of four counts, and getTaskOverview unwraps that payload in one step. The counts
 * are boxed Longs, so any of them may be null.
 */
package com.milavan.cs.mtop.dto.response;

import androidx.annotation.NonNull;

import com.milavan.cnuni.service.request.model.MtopBizResultDTO;
import com.milavan.cnuni.service.request.model.MtopResponseDTO;

public class GetTaskOverviewResponse extends MtopResponseDTO<GetTaskOverviewResponse.TaskOverviewDTO> {
    /**
     * Held business result; getTaskOverview reads its payload, and getData returns it whole.
     */
    private MtopBizResultDTO<TaskOverviewDTO> data;

    /**
     * Requires data to be set, and returns the inner payload without copying it.
     */
    @NonNull
    public TaskOverviewDTO getTaskOverview() {
        return this.data.getData();
    }

    public void setData(MtopBizResultDTO<TaskOverviewDTO> data) {
        this.data = data;
    }

    public MtopBizResultDTO<TaskOverviewDTO> getData() {
        return this.data;
    }

    /**
     * Plain holder of four counts; nothing checks that completed and incomplete add up to
     * totalCount.
     */
    public static class TaskOverviewDTO {
        private Long abnormalCount;
        private Long completedCount;
        private Long inCompletedCount;
        private Long totalCount;

        /**
         * Returns the boxed value as stored, so it may be null.
         */
        public Long getAbnormalCount() {
            return this.abnormalCount;
        }

        public Long getCompletedCount() {
            return this.completedCount;
        }

        public Long getInCompletedCount() {
            return this.inCompletedCount;
        }

        public Long getTotalCount() {
            return this.totalCount;
        }

        public void setAbnormalCount(Long abnormalCount) {
            this.abnormalCount = abnormalCount;
        }

        public void setCompletedCount(Long completedCount) {
            this.completedCount = completedCount;
        }

        public void setInCompletedCount(Long inCompletedCount) {
            this.inCompletedCount = inCompletedCount;
        }

        public void setTotalCount(Long totalCount) {
            this.totalCount = totalCount;
        }
    }
}
