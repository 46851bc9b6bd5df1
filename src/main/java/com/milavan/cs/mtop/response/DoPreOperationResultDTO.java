package com.milavan.cs.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of a single pre-operation on a parcel (pick-up pre-check, app info report): whether it
 * passed, and why not.
 */
public class DoPreOperationResultDTO extends BaseOutDo {
	private DataDTO data;

	@Override
	public DataDTO getData() {
		return this.data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	public static class DataDTO {
		private Boolean success;
		private String errorCode;
		private String errorMsg;

		public Boolean getSuccess() {
			return this.success;
		}

		public void setSuccess(Boolean success) {
			this.success = success;
		}

		public String getErrorCode() {
			return this.errorCode;
		}

		public void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
		}

		public String getErrorMsg() {
			return this.errorMsg;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}
	}
}
