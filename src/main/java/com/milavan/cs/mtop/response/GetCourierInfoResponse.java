/*
 * Binds the MtopResponseDTO payload type to a single CourierInfoDTO.
 */
package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.CourierInfoDTO;

public class GetCourierInfoResponse extends MtopResponseDTO<CourierInfoDTO> {
}
