/*
 * Plain holder for courier details that the handler passes to the view and caches; every field is
 * public and mutable.
 */
package com.milavan.cs.courierinfo.model;

import com.milavan.cs.mtop.dto.CourierMenuDTO;
import com.milavan.cs.mtop.dto.TipDTO;
import com.milavan.cs.mtop.enums.CourierBizUserTypeEnum;

import java.util.List;

/**
 * 快递员信息实体类
 */
public class CourierInfoDomain {

    // 顶部提示
    public TipDTO topTip;

    /**
     * Wall-clock milliseconds at construction.
     */
    public long dataTime = System.currentTimeMillis();

    // 快递员类型
    public CourierBizUserTypeEnum userType;
    // 本次任务是否可以邀人
    public Boolean canInviteHelper;
    public Boolean isXptCourier;
    // 公司id
    public String companyId;
    // 公司名称
    public String companyName;
    // 用户名称
    public String name;

    // 菜单列表
    public List<CourierMenuDTO> menuList;
}
