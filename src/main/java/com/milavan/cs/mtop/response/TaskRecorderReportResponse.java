package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;

/**
 * 报备运单响应
 */
public class TaskRecorderReportResponse extends MtopResponseDTO<Object> {

}
