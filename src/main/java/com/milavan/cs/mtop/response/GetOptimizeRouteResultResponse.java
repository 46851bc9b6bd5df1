/*
 * Binds the MtopResponseDTO payload type to a single OptimizeRouteResultDTO, adding nothing else.
 */
package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.OptimizeRouteResultDTO;

public class GetOptimizeRouteResultResponse extends MtopResponseDTO<OptimizeRouteResultDTO> {
}
