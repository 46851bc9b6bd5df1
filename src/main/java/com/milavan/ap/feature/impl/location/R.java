package com.milavan.ap.feature.impl.location;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_platform = 2131820761;
        public static final int setting = 2131822344;
        public static final int loading = 2131821563;
        public static final int btn_confirm = 2131820832;
        public static final int btn_cancel = 2131820826;
        public static final int support = 2131822415;
        public static final int phone_state_permission_des = 2131821926;

        public static final int pic_portion_permission_tip = 2131821942;
        public static final int storage_permission_desc = 2131822397;
        public static final int scan_need_open_ble = 2131822286;
        public static final int scan_need_open_gps = 2131822287;
        public static final int location_permission_des = 2131821569;
        public static final int fine_location_permission_des = 2131821410;
        public static final int calllog_permission_des = 2131820896;
        public static final int not_fully_authorized_tip = 2131821826;
        public static final int click_to_scan_more = 2131820933;
        public static final int ble_scan = 2131820808;
        public static final int manage = 2131821613;
        public static final int ble_permission_des = 2131820807;
        public static final int permission_btn_setting = 2131821905;
        public static final int permission_btn_refuse = 2131821904;
        public static final int permission_miss_content = 2131821912;
        public static final int permission_miss_sub_des = 2131821913;

        public static final int invalid_session = 2131821532;
        public static final int permission_acquisition_failed = 2131821901;
        public static final int request_camera_permission = 2131822217;
        public static final int scan_too_frequently = 2131822300;

        private string() {
        }
    }
}
