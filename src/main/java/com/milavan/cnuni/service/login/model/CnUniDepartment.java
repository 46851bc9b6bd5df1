/*
 * Lombok generates the accessors; CNLoginInfoAdapterV2 fills the name and region ids from the
 * department DTO and leaves them null when it is absent.
 */
package com.milavan.cnuni.service.login.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CnUniDepartment {
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long townId;
    private String name;
}
