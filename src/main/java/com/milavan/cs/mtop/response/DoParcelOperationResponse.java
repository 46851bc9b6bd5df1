/*
 * Binds the MtopResponseDTO payload to a static nested holder with a single TaskDTO, which stays
 * null until setTaskDTO is called.
 */
package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.TaskDTO;

public class DoParcelOperationResponse extends MtopResponseDTO<DoParcelOperationResponse.DoParcelOperationResultDTO> {

    public static class DoParcelOperationResultDTO {
        private TaskDTO taskDTO;

        public TaskDTO getTaskDTO() {
            return taskDTO;
        }

        public void setTaskDTO(TaskDTO taskDTO) {
            this.taskDTO = taskDTO;
        }
    }
}
