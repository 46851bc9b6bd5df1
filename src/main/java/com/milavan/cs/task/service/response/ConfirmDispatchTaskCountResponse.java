/*
 * Response wrapper that specializes MtopResponseDTO to carry a
 * BatchOperateParcelResponse.BatchDoParcelOperationDTO payload.
 */
package com.milavan.cs.task.service.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.response.BatchOperateParcelResponse;

public class ConfirmDispatchTaskCountResponse extends MtopResponseDTO<BatchOperateParcelResponse.BatchDoParcelOperationDTO> {
}
