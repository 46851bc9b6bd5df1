/*
 * Models an Mtop output listing stops: it extends BaseOutDo and narrows getData to an inner
 * DataDTO whose result list holds StopTaskDTO entries. Each entry carries status, route and
 * task-group codes, stop identity, contact phone and email, timestamps, planned and completed
 * parcel quantities, tracking numbers and a nested AddressDTO. Data is reached one way, from data
 * to result to each stop and on to its address. The three nested types are non-static inner
 * classes, so building one directly needs an enclosing instance, and every field is null until its
 * setter runs.
 */
package com.milavan.cs.mtop.response;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class ListStopTaskResultDTO extends BaseOutDo {
	private DataDTO                        data;

	/**
	 * Covariant override of the supertype's getData, so callers read DataDTO without a cast.
	 */
	@Override
	public DataDTO getData() {
		return this.data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	public class DataDTO {
		/**
		 * May be null as well as empty, since nothing initializes it; callers iterating it need to
		 * guard both cases.
		 */
		private List<StopTaskDTO> result;

		public List<StopTaskDTO> getResult() {
			return this.result;
		}

		public void setResult(List<StopTaskDTO> result) {
			this.result = result;
		}
	}

	/**
	 * Inside this class the simple name AddressDTO means this nested type, not the
	 * com.milavan.cs.mtop.dto.AddressDTO used by other responses.
	 */
	public class AddressDTO {
		/**
		 * 城市
		 */
		private String city;
		/**
		 * 国家
		 */
		private String country;
		/**
		 * 详细地址
		 */
		private String detailAddress;
		/**
		 * 区
		 */
		private String district;
		/**
		 * 营业时间
		 */
		private String openHourTxt;
		/**
		 * 地区
		 */
		private String region;
		/**
		 * 街道
		 */
		private String street;
		/**
		 * 邮政编码
		 */
		private String zipCode;

		/**
		 * Every address part is a free-form String with no format check; openHourTxt in particular
		 * is plain text, not a parsed time.
		 */
		public String getCity() {
			return this.city;
		}

		public String getCountry() {
			return this.country;
		}

		public String getDetailAddress() {
			return this.detailAddress;
		}

		public String getDistrict() {
			return this.district;
		}

		public String getOpenHourTxt() {
			return this.openHourTxt;
		}

		public String getRegion() {
			return this.region;
		}

		public String getStreet() {
			return this.street;
		}

		public String getZipCode() {
			return this.zipCode;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public void setDetailAddress(String detailAddress) {
			this.detailAddress = detailAddress;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public void setOpenHourTxt(String openHourTxt) {
			this.openHourTxt = openHourTxt;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public void setStreet(String street) {
			this.street = street;
		}

		public void setZipCode(String zipCode) {
			this.zipCode = zipCode;
		}
	}

	/**
	 * One entry of the result list; setAddressDTO accepts only the nested address type declared in
	 * this file.
	 */
	public class StopTaskDTO {
		/**
		 * 取件异常原因
		 */
		private String         abnormalReason;
		/**
		 * 联系详址
		 */
		private AddressDTO     addressDTO;
		/**
		 * 完成的任务运单量
		 */
		private String         completedTaskParcelQty;
		/**
		 * 创建时间
		 */
		private Long           createTime;
		/**
		 * Contact fields are stored exactly as received; no format check applies to email or
		 * phone.
		 */
		private String         email;
		/**
		 * 操作时间
		 */
		private Long           operatedTime;
		private String         phone;
		/**
		 * 计划的任务运单量
		 */
		private String         planTaskParcelQty;
		/**
		 * 调度规划路线编码
		 */
		private String         routeCode;
		/**
		 * 状态
		 */
		private String         status;
		/**
		 * 站点名称
		 */
		private String         stopName;
		/**
		 * 停靠站编号
		 */
		private String         stopNo;
		/**
		 * 调度停靠站类型
		 */
		private String         stopType;
		/**
		 * 任务组编号
		 */
		private String         taskGroupCode;
		/**
		 * 运单号列表
		 */
		private List<String>   trackingNumberList;

		public String getAbnormalReason() {
			return this.abnormalReason;
		}

		public AddressDTO getAddressDTO() {
			return this.addressDTO;
		}

		/**
		 * Parcel quantities are held as String, so arithmetic or comparison with planTaskParcelQty
		 * needs parsing first, for example Integer.parseInt("3") gives 3, while a null or
		 * non-numeric value throws NumberFormatException.
		 */
		public String getCompletedTaskParcelQty() {
			return this.completedTaskParcelQty;
		}

		/**
		 * Times are boxed Long and may be null, so unboxing an unset time throws
		 * NullPointerException.
		 */
		public Long getCreateTime() {
			return this.createTime;
		}

		public String getEmail() {
			return this.email;
		}

		public Long getOperatedTime() {
			return this.operatedTime;
		}

		public String getPhone() {
			return this.phone;
		}

		public String getPlanTaskParcelQty() {
			return this.planTaskParcelQty;
		}

		public String getRouteCode() {
			return this.routeCode;
		}

		/**
		 * status, stopType and abnormalReason are plain Strings with no enumeration here, so
		 * comparisons are exact string matches.
		 */
		public String getStatus() {
			return this.status;
		}

		public String getStopName() {
			return this.stopName;
		}

		public String getStopNo() {
			return this.stopNo;
		}

		public String getStopType() {
			return this.stopType;
		}

		public String getTaskGroupCode() {
			return this.taskGroupCode;
		}

		/**
		 * Returns the stored reference, not a copy, so a caller that mutates the list changes this
		 * entry.
		 */
		public List<String> getTrackingNumberList() {
			return this.trackingNumberList;
		}

		public void setAbnormalReason(String abnormalReason) {
			this.abnormalReason = abnormalReason;
		}

		public void setAddressDTO(AddressDTO addressDTO) {
			this.addressDTO = addressDTO;
		}

		public void setCompletedTaskParcelQty(String completedTaskParcelQty) {
			this.completedTaskParcelQty = completedTaskParcelQty;
		}

		public void setCreateTime(Long createTime) {
			this.createTime = createTime;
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

		public void setPlanTaskParcelQty(String planTaskParcelQty) {
			this.planTaskParcelQty = planTaskParcelQty;
		}

		public void setRouteCode(String routeCode) {
			this.routeCode = routeCode;
		}

		public void setStatus(String status) {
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

		/**
		 * Keeps the caller's list by reference; later changes to that list show through
		 * getTrackingNumberList.
		 */
		public void setTrackingNumberList(List<String> trackingNumberList) {
			this.trackingNumberList = trackingNumberList;
		}
	}
}
