/*
 * Request codes that screens pass when starting activities or asking permissions, so results can
 * be matched back to their request. Every value here is distinct, and 1000 through 1018 are all
 * taken.
 */
package com.milavan.cnuni.basic.constant;

/**
 * 各页面之间跳转的 ActivityResult 的 RequestCode
 * 请保持唯一性
 */
public interface RequestCodeConstants {

    int REQUEST_CODE_COLLECT_SCAN = 1014;
    int REQUEST_CODE_LOCATION = 1018;

    /**
     * Stands apart from the 1000-range activity codes, so permission results cannot collide with
     * activity results.
     */
    int REQUEST_PERMISSION_SECTION = 10000;

    int REQUEST_CODE_HANDOVER = 1000; //交接流程
    int REQUEST_CODE_DELIVERY = 1002;
    int REQUEST_CODE_SEARCH_BY_CAMERA = 1001; //通过照相搜索
    int REQUEST_CAMERA_CODE = 1003; //开始拍照
    int REQUEST_CAMERA_CODE_2 = 1004; //开始拍照
    int REQUEST_CODE_TRANSFER_PARCEL = 1005;

    /**
     * Declared out of numeric order, so check the whole list before picking a new code; the next
     * unused value above the activity codes is 1019.
     */
    int REQUEST_CAMERA_CODE_OTHER1 = 1015;
    int REQUEST_CAMERA_CODE_OTHER2 = 1016;
    int REQUEST_CAMERA_CODE_OTHER3 = 1017;
    int REQUEST_CODE_PICKUP = 1006; //取件
    int REQUEST_CODE_DELIVERY_PARCEL = 1007;
    int REQUEST_CAMERA_CODE_TO_ALBUM = 1008; //开始拍照进入相册查询
    int REQUEST_CODE_CHECK = 1009;
    int REQUEST_CODE_SIGNATURE = 1010;
    int REQUEST_CAMERA_CODE_TO_DOOR = 1011;
    int REQUEST_CAMERA_CODE_TO_CUSTOMER = 1012;
    int REQUEST_CAMERA_CODE_TO_WAYBILL = 1013;
}
