package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.GetTaskLogFromServerBizResultDTO;

/**
 * 获取运单日志 Response
 */
public class GetTaskLogResponse extends MtopResponseDTO<GetTaskLogFromServerBizResultDTO> {
}
