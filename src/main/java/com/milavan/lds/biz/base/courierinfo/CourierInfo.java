/*
 * Data holder for a courier's profile, returned by the courier-info request and cached as a JSON
 * string. Lombok generates accessors, toString, equals and hashCode, and @Keep stops code
 * shrinking from removing or renaming it, so JSON mapping by field name keeps working.
 */
package com.milavan.lds.biz.base.courierinfo;

import androidx.annotation.Keep;

import com.milavan.lds.biz.base.mtop.enums.CourierBizUserTypeEnum;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Keep
public class CourierInfo {
    public List<CourierMenu> menuList;
    public String name;
    public String companyId;
    public String companyName;
    public CourierBizUserTypeEnum userType;
    public Boolean isXptCourier;
    public Boolean canInviteHelper;
    /**
     * 云仓ID，取仓库 resCode作为云仓ID
     */
    public String warehouseResCode;
}
