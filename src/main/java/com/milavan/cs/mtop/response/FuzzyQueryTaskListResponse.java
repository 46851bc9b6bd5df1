/*
 * Binds the MtopResponseDTO payload type to a list of TaskDTO.
 */
package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.TaskDTO;

import java.util.List;

public class FuzzyQueryTaskListResponse extends MtopResponseDTO<List<TaskDTO>> {

}
