package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnAccountDepartmentInfoDTO implements Serializable {
    private String name;
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long townId;
}
