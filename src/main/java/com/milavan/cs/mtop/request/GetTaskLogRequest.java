/*
 * Carries one task code for a task log query, with accessors, toString and a builder generated by
 * Lombok.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDesc;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * 任务日志查询接口的请求参数
 */

@SuperBuilder
@NoArgsConstructor
@ToString
@Data
@MtopRequestDesc
public class GetTaskLogRequest {
    private String taskCode;
}
