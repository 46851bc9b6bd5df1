/*
 * Response type for a parcel pre-check, with its payload left as plain Object.
 */
package com.milavan.cs.mtop.dto;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;

public class InboundPickupPreCheckParcelResponse extends MtopResponseDTO<Object> {
}
