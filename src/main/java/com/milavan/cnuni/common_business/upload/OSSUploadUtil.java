/*
 * Builds the remote key as the prefix argument, the station id, "/", today's date as yyyy-MM-dd,
 * "/", the current millis, then format. For example, with a prefix "a/", station 12 and format
 * ".jpg", the key ends in "/<millis>.jpg".
 */
package com.milavan.cnuni.common_business.upload;

import com.milavan.cnuni.common_business.utils.DateUtils;
import com.milavan.cnuni.common_business.utils.StationAndDeviceInfoUtils;

import java.util.Date;

public class OSSUploadUtil {

    public static String getRemoteUrlCommon(String suffix,String format) {
        String prefix = suffix;
        return prefix + StationAndDeviceInfoUtils.getInstance().getStationId() + "/" + DateUtils.getDate2Str("yyyy-MM-dd",new Date(System.currentTimeMillis())) + "/"+System.currentTimeMillis() + format ;
    }


}
