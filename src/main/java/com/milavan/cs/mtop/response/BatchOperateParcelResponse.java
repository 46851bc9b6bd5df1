/*
 * Binds the MtopResponseDTO payload type to a nested holder that carries a list of TaskDTO
 * together with one RouteDTO.
 */
package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.RouteDTO;
import com.milavan.cs.mtop.dto.TaskDTO;

import java.util.List;

public class BatchOperateParcelResponse extends MtopResponseDTO<BatchOperateParcelResponse.BatchDoParcelOperationDTO> {

	/**
	 * Static nested, so it is created without any enclosing response instance; both fields start
	 * null.
	 */
	public static class BatchDoParcelOperationDTO {

		private List<TaskDTO> taskDTOList;
		private RouteDTO routeDTO;

		public RouteDTO getRouteDTO() {
			return this.routeDTO;
		}

		public List<TaskDTO> getTaskDTOList() {
			return this.taskDTOList;
		}

		public void setRouteDTO(RouteDTO routeDTO) {
			this.routeDTO = routeDTO;
		}

		public void setTaskDTOList(List<TaskDTO> taskDTOList) {
			this.taskDTOList = taskDTOList;
		}
	}

}
