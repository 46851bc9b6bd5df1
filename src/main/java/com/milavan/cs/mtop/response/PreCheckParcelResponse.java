/*
 * Binds the MtopResponseDTO payload to a static nested holder with both a list of TaskDTO and a
 * single TaskDTO; the two are set independently, nothing links them, and either may be null.
 */
package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.TaskDTO;

import java.util.List;

/**
 * 批量预处理 Response
 */
public class PreCheckParcelResponse extends MtopResponseDTO<PreCheckParcelResponse.PreCheckParcelOperateDTO> {

	/**
	 * 批量预处理结果 DTO
	 */
	public static class PreCheckParcelOperateDTO {
		private List<TaskDTO> taskList;
		private TaskDTO       taskDTO;

		public TaskDTO getTaskDTO() {
			return taskDTO;
		}

		public List<TaskDTO> getTaskList() {
			return taskList;
		}

		public void setTaskDTO(TaskDTO taskDTO) {
			this.taskDTO = taskDTO;
		}

		public void setTaskList(List<TaskDTO> taskList) {
			this.taskList = taskList;
		}
	}
}
