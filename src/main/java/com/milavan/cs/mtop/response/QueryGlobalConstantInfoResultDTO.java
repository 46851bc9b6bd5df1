/*
 * Models an Mtop output of grouped constant lists: getData narrows to DataDTO, whose result holds
 * GlobalConstantInfoDTO groups, each tagged by sceneName and type and carrying a list of
 * GlobalConstantInfoItemDTO code-and-name pairs. A caller walks data, then result, then picks a
 * group by sceneName, for example the Pickup scene named by the public constant, and reads its
 * items.
 */
package com.milavan.cs.mtop.response;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryGlobalConstantInfoResultDTO extends BaseOutDo {
	/**
	 * scene_name : Pickup
	 */
	public final static String SCENE_NAME_PICKUP_EXCEPTION_REASONS = "Pickup";

	private DataDTO            data;

	@Override
	public DataDTO getData() {
		return this.data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	/**
	 * Non-static inner class like its siblings, so direct construction needs an enclosing
	 * instance; result is null until set.
	 */
	public class DataDTO {
		private List<GlobalConstantInfoDTO> result;

		public List<GlobalConstantInfoDTO> getResult() {
			return this.result;
		}

		public void setResult(List<GlobalConstantInfoDTO> result) {
			this.result = result;
		}
	}

	public class GlobalConstantInfoItemDTO {
		/**
		 * 代码
		 */
		private String itemCode;
		/**
		 * 代码名称
		 */
		private String itemName;

		public String getItemCode() {
			return this.itemCode;
		}

		public String getItemName() {
			return this.itemName;
		}

		public void setItemCode(String itemCode) {
			this.itemCode = itemCode;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
	}

	public class GlobalConstantInfoDTO {

		/**
		 * 代码及对应名称列表
		 */
		private List<GlobalConstantInfoItemDTO> itemDTOList;
		/**
		 * 常量的业务场景
		 * {@link QueryGlobalConstantInfoResultDTO#SCENE_NAME_PICKUP_EXCEPTION_REASONS}
		 */
		private String                          sceneName;
		/**
		 * 类型
		 */
		private String                          type;

		public List<GlobalConstantInfoItemDTO> getItemDTOList() {
			return this.itemDTOList;
		}

		/**
		 * Compare using SCENE_NAME_PICKUP_EXCEPTION_REASONS.equals(getSceneName()), which also
		 * returns false when sceneName is null.
		 */
		public String getSceneName() {
			return this.sceneName;
		}

		public String getType() {
			return this.type;
		}

		public void setItemDTOList(List<GlobalConstantInfoItemDTO> itemDTOList) {
			this.itemDTOList = itemDTOList;
		}

		public void setSceneName(String sceneName) {
			this.sceneName = sceneName;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
