/*
 * Carries the filters for a task list query: distribution type, status, search key and day. Lombok
 * @Data generates accessors, equals, hashCode and toString for these four instance fields only.
 */
package com.milavan.cs.mtop.request;

import com.milavan.cnuni.service.request.model.MtopRequestDesc;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * 请求任务列表查询的入参
 */
@SuperBuilder
@NoArgsConstructor
@ToString
@Data
@MtopRequestDesc
public class GetTaskListRequest {
    /**
     * These two fields are static, so Lombok generates no accessors or builder methods for them
     * and leaves them out of toString and equals.
     */
    private static String DELIVERY = "Delivery";
    private static String PICKUP = "Pickup";
    private String distributionType;
    private String status;
    private String searchKey;
    private String day;
}
