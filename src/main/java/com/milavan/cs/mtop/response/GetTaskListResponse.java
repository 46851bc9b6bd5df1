package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.TaskDTO;

import java.util.List;

/**
 * 获取任务列表 Response
 */
public class GetTaskListResponse extends MtopResponseDTO<List<TaskDTO>> {



}
