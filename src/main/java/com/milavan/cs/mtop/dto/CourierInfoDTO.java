/*
 * Bundles a courier's profile (name, organisation, site user type, helper-invite permission) with
 * a menu list and top tip; Lombok @Data generates the accessors, equals and toString.
 */
package com.milavan.cs.mtop.dto;

import com.milavan.cs.mtop.enums.CourierBizUserTypeEnum;

import java.util.List;

import lombok.Data;

@Data
public class CourierInfoDTO {
    private List<CourierMenuDTO> menuList;

    private TipDTO topTip;

    /**
     * 快递员姓名
     */
    private String name;

    /**
     * 快递员的组织机构ID
     */
    private String companyId;

    /**
     * 快递员的组织机构名称
     */
    private String companyName;

    /**
     * 快递员具体的站点用户类型
     */
    private CourierBizUserTypeEnum userType;

    /**
     * 是否可以邀请协助人
     */
    private Boolean canInviteHelper;

    /**
     * Boxed Boolean, so it reads as null when the value was never set.
     */
    private Boolean isXptCourier;

    private String warehouseResCode;
}
