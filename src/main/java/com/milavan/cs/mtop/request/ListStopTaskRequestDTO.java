package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;

/**
 * Request of the stop-task list (queryTaskGroupList); it carries no parameters, so the
 * interface's empty parameter map is sent.
 */
public class ListStopTaskRequestDTO implements MtopRequestDTO {
}
