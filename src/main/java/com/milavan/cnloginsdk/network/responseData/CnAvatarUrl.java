package com.milavan.cnloginsdk.network.responseData;

import java.io.Serializable;
import lombok.Data;

/**
 * Data of a member API answer.
 */
@Data
public class CnAvatarUrl implements Serializable {
    private String avatarUrl;
    private String avatarFileName;
}
