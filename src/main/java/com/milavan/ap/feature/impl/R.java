package com.milavan.ap.feature.impl;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int back = 2131165323;
        public static final int bg_loading_background = 2131165394;
        public static final int ble_item_bg = 2131165413;
        public static final int ble_item_selected_bg = 2131165414;
        public static final int blue_btn_bg = 2131165415;
        public static final int gray_btn_bg = 2131165622;
        public static final int ic_connected = 2131165649;
        public static final int icon_cnuni_ui_permission_dialog_miss_title = 2131165734;
        public static final int load_pic_progress = 2131165841;
        public static final int shape_button_disable = 2131166078;
        public static final int shape_button_primary = 2131166079;
        public static final int toast_layout_bg = 2131166164;
        public static final int white_corner_bg = 2131166192;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back_btn = 2131230869;
        public static final int ble_info_lay = 2131230879;
        public static final int ble_mac = 2131230880;
        public static final int ble_name = 2131230881;
        public static final int body = 2131230886;
        public static final int btn_cancel = 2131230910;
        public static final int btn_confirm = 2131230911;
        public static final int buttonCancel = 2131230952;
        public static final int buttonConfirm = 2131230953;
        public static final int button_back = 2131230957;
        public static final int button_back_img = 2131230958;
        public static final int dialog_message = 2131231118;
        public static final int icEraser = 2131231246;
        public static final int ic_connected = 2131231247;
        public static final int image_view = 2131231259;
        public static final int iv_title_image = 2131231311;
        public static final int layout_title = 2131231319;
        public static final int list_view = 2131231347;
        public static final int ll_container = 2131231350;
        public static final int message = 2131231407;
        public static final int negative_button = 2131231460;
        public static final int paintView = 2131231513;
        public static final int positive_button = 2131231564;
        public static final int progress_icon = 2131231580;
        public static final int search_more = 2131231693;
        public static final int support_info = 2131231769;
        public static final int title_bar = 2131231826;
        public static final int title_view = 2131231844;
        public static final int toast_root_view = 2131231848;
        public static final int tv_main_content = 2131231903;
        public static final int tv_page_title = 2131231918;
        public static final int tv_sub_content = 2131231931;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_permission = 2131427374;
        public static final int activity_signature = 2131427381;
        public static final int ble_item = 2131427388;
        public static final int dialog_permission_miss = 2131427454;
        public static final int footer = 2131427456;
        public static final int header = 2131427464;
        public static final int item_list = 2131427476;
        public static final int loading_progress_dialog = 2131427488;
        public static final int permission_dialog = 2131427564;
        public static final int toast = 2131427615;

        private layout() {
        }
    }

    public static final class raw {
        public static final int ap_media_error = 2131755008;
        public static final int ap_media_success = 2131755009;
        public static final int ap_media_warning = 2131755010;
        public static final int ap_scan_beep = 2131755011;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_platform = 2131820761;
        public static final int ble_permission_des = 2131820807;
        public static final int ble_scan = 2131820808;
        public static final int btn_cancel = 2131820826;
        public static final int btn_confirm = 2131820832;
        public static final int calllog_permission_des = 2131820896;
        public static final int click_to_scan_more = 2131820933;
        public static final int fine_location_permission_des = 2131821410;
        public static final int invalid_session = 2131821532;
        public static final int loading = 2131821563;
        public static final int location_permission_des = 2131821569;
        public static final int manage = 2131821613;
        public static final int not_fully_authorized_tip = 2131821826;
        public static final int permission_acquisition_failed = 2131821901;
        public static final int permission_btn_refuse = 2131821904;
        public static final int permission_btn_setting = 2131821905;
        public static final int permission_miss_content = 2131821912;
        public static final int permission_miss_sub_des = 2131821913;
        public static final int phone_state_permission_des = 2131821926;
        public static final int pic_portion_permission_tip = 2131821942;
        public static final int request_camera_permission = 2131822217;
        public static final int scan_need_open_ble = 2131822286;
        public static final int scan_need_open_gps = 2131822287;
        public static final int scan_too_frequently = 2131822300;
        public static final int setting = 2131822344;
        public static final int storage_permission_desc = 2131822397;
        public static final int support = 2131822415;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme_Dialog = 2131886097;
        public static final int DialogMask = 2131886435;
        public static final int TransparentDialog = 2131886959;

        private style() {
        }
    }

    public static final class xml {
        public static final int custom_file_paths = 2132017152;

        private xml() {
        }
    }
}
