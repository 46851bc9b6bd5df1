/*
 * Request for SLS access credentials, carrying the SLS log project name as its only field.
 */
package com.milavan.cs.mtop.dto;

import com.milavan.cnuni.service.request.model.MtopRequestDTO;
import com.milavan.cnuni.service.request.model.MtopRequestDesc;

import lombok.Data;

@MtopRequestDesc
@Data
public class GetSLSAccessRequest implements MtopRequestDTO {
    /**
     * SLS的项目名称
     */
    private String slsLogProject;
}
