/*
 * Models the Mtop output of a batch operation on tracking numbers: it extends BaseOutDo and
 * narrows getData to an inner DataDTO. That DataDTO holds an error code and message, a success
 * flag, totals for all, successful and failed items, and the two tracking-number lists. Values are
 * only stored and returned; nothing checks that the counts agree with the list sizes.
 */
package com.milavan.cs.mtop.response;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 批量操作运单返回结果
 */
public class DoOperationResultDTO extends BaseOutDo {
	private DataDTO                 data;

	/**
	 * Covariant override, so callers holding this type get DataDTO directly without a cast.
	 */
	@Override
	public DataDTO getData() {
		return this.data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so building one in code needs an enclosing instance, as in outer.new
	 * DataDTO().
	 */
	public class DataDTO {
		private String       errorCode;
		private String       errorMsg;
		/**
		 * Counts are boxed Long and stay null until set, so unboxing an unset one throws
		 * NullPointerException.
		 */
		private Long         failCount;
		/**
		 * 失败的运单号列表
		 */
		private List<String> failTrackingNumberList;
		private Boolean      success;
		private Long         successCount;
		/**
		 * 成功的运单号列表
		 */
		private List<String> successTrackingNumberList;
		private Long         totalCount;

		public String getErrorCode() {
			return this.errorCode;
		}

		public String getErrorMsg() {
			return this.errorMsg;
		}

		public Long getFailCount() {
			return this.failCount;
		}

		public List<String> getFailTrackingNumberList() {
			return this.failTrackingNumberList;
		}

		public Boolean getSuccess() {
			return this.success;
		}

		public Long getSuccessCount() {
			return this.successCount;
		}

		public List<String> getSuccessTrackingNumberList() {
			return this.successTrackingNumberList;
		}

		public Long getTotalCount() {
			return this.totalCount;
		}

		public void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}

		public void setFailCount(Long failCount) {
			this.failCount = failCount;
		}

		public void setFailTrackingNumberList(List<String> failTrackingNumberList) {
			this.failTrackingNumberList = failTrackingNumberList;
		}

		public void setSuccess(Boolean success) {
			this.success = success;
		}

		public void setSuccessCount(Long successCount) {
			this.successCount = successCount;
		}

		public void setSuccessTrackingNumberList(List<String> successTrackingNumberList) {
			this.successTrackingNumberList = successTrackingNumberList;
		}

		public void setTotalCount(Long totalCount) {
			this.totalCount = totalCount;
		}
	}
}
