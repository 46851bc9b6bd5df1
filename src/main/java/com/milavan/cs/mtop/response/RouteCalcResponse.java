/*
 * Binds the MtopResponseDTO payload type to a single RouteCalcDTO.
 */
package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.RouteCalcDTO;

public class RouteCalcResponse extends MtopResponseDTO<RouteCalcDTO> {

}
