package com.milavan.cnloginsdk.network.requestData;

import lombok.Data;

/**
 * Settings every member API request carries: version, whether it needs an ecode and a session.
 */
@Data
public class MtopCNBaseData {
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
}
