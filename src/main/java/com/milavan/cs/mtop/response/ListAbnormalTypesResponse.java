/*
 * Binds the MtopResponseDTO payload to a list of AbnormalTypeDTO code-and-name pairs whose
 * accessors Lombok generates.
 */
package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

public class ListAbnormalTypesResponse extends MtopResponseDTO<List<ListAbnormalTypesResponse.AbnormalTypeDTO>> {

	/**
	 * 异常原因 DTO
	 */
	@Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class AbnormalTypeDTO {
		/**
		 * Field order sets the Lombok all-args constructor signature to (itemCode, itemName).
		 */
		private String itemCode;
		private String itemName;
	}

}
