package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;

import java.util.List;
import java.util.Map;

/**
 * All abnormal reasons of listAllAbnormalTypes, keyed by SOP type (see ListAbnormalTypesRequest).
 */
public class ListAllAbnormalTypesResponse extends MtopResponseDTO<Map<String, List<ListAbnormalTypesResponse.AbnormalTypeDTO>>> {
}
