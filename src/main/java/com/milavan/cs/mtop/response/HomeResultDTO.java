/*
 * Models an Mtop output that extends BaseOutDo and narrows getData to an inner DataDTO of six task
 * and task-group counters. The values are only stored and read back; no total is computed here
 * from the other counts.
 */
package com.milavan.cs.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 获取首页数据信息
 */
public class HomeResultDTO extends BaseOutDo {
	private DataDTO                        data;

	/**
	 * Overrides the supertype's getData with the narrower DataDTO return type, so callers need no
	 * cast.
	 */
	@Override
	public DataDTO getData() {
		return this.data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	/**
	 * Non-static inner class: direct construction needs an enclosing HomeResultDTO instance.
	 */
	public class DataDTO {
		/**
		 * All six counters are boxed Long and null until set; unboxing an unset one throws
		 * NullPointerException.
		 */
		private Long abnormalTaskCount;
		private Long completeTaskCount;
		private Long toCompleteTaskCount;
		private Long toCompleteTaskGroupCount;
		private Long totalTaskCount;
		private Long totalTaskGroupCount;

		public Long getAbnormalTaskCount() {
			return this.abnormalTaskCount;
		}

		public Long getCompleteTaskCount() {
			return this.completeTaskCount;
		}

		public Long getToCompleteTaskCount() {
			return this.toCompleteTaskCount;
		}

		public Long getToCompleteTaskGroupCount() {
			return this.toCompleteTaskGroupCount;
		}

		public Long getTotalTaskCount() {
			return this.totalTaskCount;
		}

		public Long getTotalTaskGroupCount() {
			return this.totalTaskGroupCount;
		}

		public void setAbnormalTaskCount(Long abnormalTaskCount) {
			this.abnormalTaskCount = abnormalTaskCount;
		}

		public void setCompleteTaskCount(Long completeTaskCount) {
			this.completeTaskCount = completeTaskCount;
		}

		public void setToCompleteTaskCount(Long toCompleteTaskCount) {
			this.toCompleteTaskCount = toCompleteTaskCount;
		}

		public void setToCompleteTaskGroupCount(Long toCompleteTaskGroupCount) {
			this.toCompleteTaskGroupCount = toCompleteTaskGroupCount;
		}

		public void setTotalTaskCount(Long totalTaskCount) {
			this.totalTaskCount = totalTaskCount;
		}

		public void setTotalTaskGroupCount(Long totalTaskGroupCount) {
			this.totalTaskGroupCount = totalTaskGroupCount;
		}
	}
}
