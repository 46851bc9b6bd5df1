package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.AddressDTO;

import java.util.List;

/**
 * Fixes the data type to a list of com.milavan.cs.mtop.dto.AddressDTO.
 */
public class FuzzySearchAddressResponse extends MtopResponseDTO<List<AddressDTO>> {

}
