/*
 * Response wrapper that specializes MtopResponseDTO to carry a QueryDispatchedTaskListDTO payload
 * of tasks and a total count.
 */
package com.milavan.cs.task.service.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.task.service.model.QueryDispatchedTaskListDTO;

public class GetDispatchTaskCountResponse extends MtopResponseDTO<QueryDispatchedTaskListDTO> {
}
