package com.milavan.ap.core;

public final class R {
    private R() {}

    public static final class id {
        public static final int action_sheet_cancel = 2131230828;
        public static final int action_sheet_item_divider = 2131230829;
        public static final int action_sheet_item_tv = 2131230830;
        public static final int action_sheet_list = 2131230831;
        public static final int back_btn = 2131230869;
        public static final int block_mock_home_page_host = 2131230882;
        public static final int block_mock_page_host = 2131230883;
        public static final int btn_add = 2131230906;
        public static final int btn_ai_classify = 2131230907;
        public static final int btn_ai_similarity = 2131230908;
        public static final int btn_ble_scan = 2131230909;
        public static final int btn_h5_upgrade_apk_check_interval_time = 2131230913;
        public static final int btn_mock_home_page_host_clear = 2131230914;
        public static final int btn_mock_home_page_host_set = 2131230915;
        public static final int btn_mtop_add_header = 2131230917;
        public static final int btn_multi_img = 2131230918;
        public static final int btn_offline = 2131230919;
        public static final int btn_ok = 2131230920;
        public static final int btn_open_biz_page = 2131230921;
        public static final int btn_open_web_url = 2131230922;
        public static final int btn_oss_token = 2131230923;
        public static final int btn_permission = 2131230924;
        public static final int btn_remove = 2131230926;
        public static final int btn_reset = 2131230927;
        public static final int btn_save = 2131230928;
        public static final int btn_scan_to_do_sth = 2131230929;
        public static final int btn_send_agoo_message = 2131230930;
        public static final int btn_setting = 2131230931;
        public static final int btn_windvane_bridge_contain = 2131230950;
        public static final int btn_windvane_bridge_uc = 2131230951;
        public static final int button_close = 2131230959;
        public static final int button_primary = 2131230962;
        public static final int button_secondary = 2131230963;
        public static final int cameraView = 2131230967;
        public static final int capture = 2131230976;
        public static final int cn_uni_scan_view = 2131231006;
        public static final int confirmButton = 2131231058;
        public static final int content = 2131231066;
        public static final int content_layout = 2131231069;
        public static final int count_down = 2131231076;
        public static final int custom_dialog_titlebar = 2131231090;
        public static final int dialog_layout_button = 2131231117;
        public static final int disable_spdy_button = 2131231126;
        public static final int enable_spdy_button = 2131231159;
        public static final int entrance_grid = 2131231166;
        public static final int environment_H5_layout = 2131231168;
        public static final int environment_layout_wrapper = 2131231169;
        public static final int et_employee_id = 2131231173;
        public static final int et_h5_upgrade_apk_check_interval_time = 2131231174;
        public static final int et_key = 2131231175;
        public static final int et_mock_page_host = 2131231176;
        public static final int et_original_page_host = 2131231177;
        public static final int et_value = 2131231178;
        public static final int et_web_url_to_open = 2131231179;
        public static final int file_name = 2131231185;
        public static final int file_size = 2131231186;
        public static final int focusView = 2131231201;
        public static final int force_countdown_msg = 2131231205;
        public static final int force_countdown_msg_wrap = 2131231206;
        public static final int getCache = 2131231220;
        public static final int grid_view = 2131231230;
        public static final int ic_file = 2131231248;
        public static final int img = 2131231260;
        public static final int img_selected = 2131231265;
        public static final int iv_delete = 2131231293;
        public static final int iv_icon = 2131231298;
        public static final int layout_buttons = 2131231317;
        public static final int letter = 2131231328;
        public static final int line_divider = 2131231341;
        public static final int listView = 2131231344;
        public static final int ll_container_1 = 2131231351;
        public static final int ll_container_2 = 2131231352;
        public static final int ll_container_3 = 2131231353;
        public static final int ll_container_4 = 2131231354;
        public static final int ll_h5_upgrade_contain = 2131231357;
        public static final int loadingImage = 2131231362;
        public static final int loadingText = 2131231363;
        public static final int logo = 2131231369;
        public static final int main = 2131231375;
        public static final int message = 2131231407;
        public static final int negativeButton = 2131231459;
        public static final int no_permission = 2131231472;
        public static final int number = 2131231480;
        public static final int online_environment_button = 2131231488;
        public static final int online_h5_button = 2131231489;
        public static final int open_web_url_wrapper = 2131231504;
        public static final int positiveButton = 2131231563;
        public static final int pre_environment_button = 2131231567;
        public static final int pre_h5_button = 2131231568;
        public static final int recyclerView = 2131231623;
        public static final int rv_mtop_header = 2131231666;
        public static final int saveCache = 2131231668;
        public static final int test_environment_button = 2131231800;
        public static final int tips_lay = 2131231822;
        public static final int title = 2131231823;
        public static final int title_icon = 2131231839;
        public static final int torchSwitch = 2131231855;
        public static final int tv_content = 2131231877;
        public static final int tv_mock_page_host = 2131231906;
        public static final int tv_msg = 2131231908;
        public static final int tv_title = 2131231937;
        public static final int zoomLvl = 2131231996;

        private id() {}
    }

    public static final class layout {
        public static final int acitivity_mtop_add_header = 2131427356;
        public static final int action_sheet = 2131427358;
        public static final int action_sheet_item = 2131427359;
        public static final int activity_camera_main = 2131427362;
        public static final int activity_debug_scan = 2131427364;
        public static final int activity_feature_debug = 2131427367;
        public static final int activity_file_explore = 2131427368;
        public static final int activity_img_select = 2131427369;
        public static final int dialog_confirm = 2131427449;
        public static final int dialog_loading = 2131427451;
        public static final int dialog_message_light = 2131427452;
        public static final int img_item = 2131427471;
        public static final int input_select_dropdown = 2131427472;
        public static final int item_file = 2131427475;
        public static final int mock_enter_layout = 2131427509;
        public static final int mone_ota_update_dialog = 2131427510;
        public static final int mtop_add_header_item = 2131427512;
        public static final int toast_error_view = 2131427616;
        public static final int toast_success_view = 2131427617;
        public static final int toast_warning_view = 2131427618;

        private layout() {}
    }

    public static final class attr {
        public static final int cc_left_bottom_radius = 2130903238;
        public static final int cc_left_top_radius = 2130903239;
        public static final int cc_right_bottom_radius = 2130903240;
        public static final int cc_right_top_radius = 2130903241;
        public static final int clearDrawable = 2130903292;
        public static final int cover_color = 2130903442;
        public static final int enable_clear = 2130903526;
        public static final int enable_confirm = 2130903527;
        public static final int enable_symbol = 2130903528;
        public static final int iconDrawable = 2130903667;
        public static final int left_bottom_radius = 2130903826;
        public static final int left_top_radius = 2130903827;
        public static final int play_voice = 2130904046;
        public static final int radius = 2130904077;
        public static final int random_keys = 2130904078;
        public static final int right_bottom_radius = 2130904094;
        public static final int right_top_radius = 2130904095;
        public static final int type = 2130904453;
        public static final int xml = 2130904566;

        private attr() {}
    }

    public static final class color {
        public static final int app_color_gray_light = 2131034144;
        public static final int app_color_white = 2131034145;
        public static final int background = 2131034146;
        public static final int background_main = 2131034154;
        public static final int background_white = 2131034163;
        public static final int black_1 = 2131034172;
        public static final int button_bkg = 2131034192;
        public static final int button_bkg_new = 2131034193;
        public static final int button_bkg_press = 2131034194;
        public static final int button_primary_bkg = 2131034199;
        public static final int button_primary_disable_bkg = 2131034200;
        public static final int button_primary_disable_text = 2131034201;
        public static final int button_primary_text = 2131034202;
        public static final int button_secondary_bkg = 2131034203;
        public static final int button_secondary_disable_bkg = 2131034204;
        public static final int button_secondary_disable_text = 2131034205;
        public static final int button_secondary_text = 2131034206;
        public static final int button_text = 2131034207;
        public static final int button_white_bkg = 2131034209;
        public static final int button_white_bkg_disable = 2131034210;
        public static final int button_white_bkg_press = 2131034211;
        public static final int button_white_text = 2131034212;
        public static final int design_abnormal_reason_normal = 2131034415;
        public static final int design_abnormal_reason_select = 2131034416;
        public static final int design_bg_blue = 2131034417;
        public static final int design_bg_blue_dark = 2131034418;
        public static final int design_bg_gray = 2131034419;
        public static final int design_bg_menu_selected = 2131034420;
        public static final int design_bg_new_parcels_tips = 2131034422;
        public static final int design_bg_success = 2131034423;
        public static final int design_bg_warn = 2131034424;
        public static final int design_bg_white = 2131034425;
        public static final int design_border_gray = 2131034426;
        public static final int design_bottom_nav_selected = 2131034427;
        public static final int design_bottom_nav_unselected = 2131034428;
        public static final int design_division_line = 2131034457;
        public static final int design_font_black = 2131034466;
        public static final int design_font_error = 2131034467;
        public static final int design_font_history = 2131034468;
        public static final int design_font_success = 2131034469;
        public static final int design_font_tip_required = 2131034470;
        public static final int design_font_warn_1 = 2131034471;
        public static final int design_font_warn_2 = 2131034472;
        public static final int design_font_weak = 2131034473;
        public static final int design_font_white = 2131034474;
        public static final int design_main_color = 2131034476;
        public static final int design_map_marker_abnormal = 2131034477;
        public static final int design_map_marker_completed = 2131034478;
        public static final int design_map_marker_incomplete = 2131034479;
        public static final int design_new_parcels_tips = 2131034480;
        public static final int divder_color = 2131034487;
        public static final int grey_1 = 2131034536;
        public static final int home_dividing_line_color = 2131034542;
        public static final int horizontal_line_color = 2131034545;
        public static final int important = 2131034546;
        public static final int light_grey = 2131034559;
        public static final int line_divider = 2131034564;
        public static final int line_gray = 2131034565;
        public static final int send_package_head_font_focused = 2131035338;
        public static final int tab = 2131035418;
        public static final int tab_background = 2131035419;
        public static final int text_1 = 2131035423;
        public static final int text_2 = 2131035424;
        public static final int text_3 = 2131035425;
        public static final int text_4 = 2131035426;
        public static final int text_5 = 2131035427;
        public static final int text_blue = 2131035429;
        public static final int text_blue_2 = 2131035430;
        public static final int text_blue_3 = 2131035431;
        public static final int text_button_blue = 2131035432;
        public static final int text_button_red = 2131035433;
        public static final int text_green = 2131035435;
        public static final int text_hint = 2131035436;
        public static final int text_hint_color = 2131035437;
        public static final int text_main = 2131035438;
        public static final int text_orange = 2131035439;
        public static final int text_red = 2131035440;
        public static final int text_tips = 2131035441;
        public static final int titlebar = 2131035447;
        public static final int transparent = 2131035453;
        public static final int vertical_line_color = 2131035459;
        public static final int warning = 2131035461;

        private color() {}
    }

    public static final class drawable {
        public static final int action_sheet_selector_bottom = 2131165305;
        public static final int action_sheet_selector_middle = 2131165306;
        public static final int action_sheet_selector_single = 2131165307;
        public static final int action_sheet_selector_top = 2131165308;
        public static final int background_bottom_dialog = 2131165328;
        public static final int bg_bottom_popup = 2131165338;
        public static final int bg_loading = 2131165393;
        public static final int bg_tip = 2131165397;
        public static final int capture = 2131165479;
        public static final int capture_active = 2131165480;
        public static final int capture_inactive = 2131165483;
        public static final int ic_back_24 = 2131165634;
        public static final int ic_delete = 2131165650;
        public static final int ic_empty_photo = 2131165653;
        public static final int ic_error = 2131165655;
        public static final int ic_file_24 = 2131165657;
        public static final int ic_folder_24 = 2131165661;
        public static final int ic_loading2 = 2131165668;
        public static final int ic_message_loading = 2131165685;
        public static final int ic_success = 2131165697;
        public static final int ic_warning = 2131165699;
        public static final int icon_scan_close = 2131165771;
        public static final int img_selected = 2131165808;
        public static final int img_unselected = 2131165809;
        public static final int input_select_list_bg = 2131165817;
        public static final int round_corner_gray_light = 2131165972;
        public static final int round_corner_gray_light_bottom = 2131165973;
        public static final int round_corner_gray_light_top = 2131165974;
        public static final int round_corner_white = 2131165975;
        public static final int round_corner_white_bottom = 2131165976;
        public static final int round_corner_white_top = 2131165977;
        public static final int shape_button_primary = 2131166079;
        public static final int shape_button_secondary = 2131166081;
        public static final int shape_toast_error = 2131166082;
        public static final int shape_toast_success = 2131166083;
        public static final int shape_toast_warning = 2131166084;
        public static final int station_base_common_button_disable_bg = 2131166104;
        public static final int station_base_common_button_level_second_normal_bg = 2131166105;
        public static final int station_base_common_button_level_second_press_bg = 2131166106;
        public static final int station_base_common_button_level_third_normal_bg = 2131166107;
        public static final int station_base_common_button_level_third_press_bg = 2131166108;
        public static final int station_base_common_button_level_top_normal_bg = 2131166109;
        public static final int station_base_common_button_level_top_press_bg = 2131166110;
        public static final int station_base_common_button_level_warning_normal_bg = 2131166111;
        public static final int station_base_common_button_level_warning_press_bg = 2131166112;
        public static final int station_base_common_button_text_level_second = 2131166113;
        public static final int station_base_common_button_text_level_third = 2131166114;
        public static final int station_base_common_button_text_level_top = 2131166115;
        public static final int station_base_common_button_text_level_waring = 2131166116;
        public static final int station_base_gp_shape_dialog_bg = 2131166122;
        public static final int station_base_level_second_button_bg = 2131166123;
        public static final int station_base_level_third_button_bg = 2131166124;
        public static final int station_base_level_top_button_bg = 2131166125;
        public static final int station_base_level_warning_button_bg = 2131166126;
        public static final int white_back_btn = 2131166188;

        private drawable() {}
    }

    public static final class string {
        public static final int app_platform = 2131820761;
        public static final int base_activity_back_press_tips = 2131820790;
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

        private string() {}
    }

    public static final class style {
        public static final int ActionSheetDialog = 2131886080;
        public static final int AppDialog = 2131886095;
        public static final int CommonDialog = 2131886408;
        public static final int CommonDialog_Message = 2131886409;
        public static final int CommonDialog_Title = 2131886410;
        public static final int CommonLevelSecondButton = 2131886412;
        public static final int CommonLevelSecondButton_Large = 2131886413;
        public static final int CommonLevelSecondButton_Medium = 2131886414;
        public static final int CommonLevelSecondButton_Small = 2131886415;
        public static final int CommonLevelThirdButton = 2131886416;
        public static final int CommonLevelThirdButton_Large = 2131886417;
        public static final int CommonLevelThirdButton_Medium = 2131886418;
        public static final int CommonLevelThirdButton_Small = 2131886419;
        public static final int CommonLevelTopButton = 2131886420;
        public static final int CommonLevelTopButton_Large = 2131886421;
        public static final int CommonLevelTopButton_Medium = 2131886422;
        public static final int CommonLevelTopButton_Small = 2131886423;
        public static final int CommonLevelWarningButton = 2131886424;
        public static final int CommonLevelWarningButton_Large = 2131886425;
        public static final int CommonLevelWarningButton_Medium = 2131886426;
        public static final int CommonLevelWarningButton_Small = 2131886427;
        public static final int DateDialogWindowStyle = 2131886433;
        public static final int DialogAnimationBottom = 2131886434;
        public static final int DividerLineHorizontal = 2131886445;
        public static final int GrantorNoDisplay = 2131886448;
        public static final int ScenePicStyle = 2131886528;
        public static final int Theme_Dialog = 2131886955;
        public static final int TranslucentTheme = 2131886957;
        public static final int base_dialog_style = 2131887348;
        public static final int bottom_base_dialog_style_animation = 2131887349;
        public static final int default_notice_dialog = 2131887357;
        public static final int foundation_base_dialog_style = 2131887359;
        public static final int top_base_dialog_style_animation = 2131887376;

        private style() {}
    }

    public static final class styleable {
        public static final int CircularCoverView_cc_left_bottom_radius = 0;
        public static final int CircularCoverView_cc_left_top_radius = 1;
        public static final int CircularCoverView_cc_right_bottom_radius = 2;
        public static final int CircularCoverView_cc_right_top_radius = 3;
        public static final int CircularCoverView_cover_color = 4;
        public static final int Keyboard_clearDrawable = 0;
        public static final int Keyboard_enable_clear = 1;
        public static final int Keyboard_enable_confirm = 2;
        public static final int Keyboard_enable_symbol = 3;
        public static final int Keyboard_iconDrawable = 4;
        public static final int Keyboard_play_voice = 5;
        public static final int Keyboard_random_keys = 6;
        public static final int Keyboard_type = 7;
        public static final int Keyboard_xml = 8;
        public static final int Round_Angle_Image_View_left_bottom_radius = 0;
        public static final int Round_Angle_Image_View_left_top_radius = 1;
        public static final int Round_Angle_Image_View_radius = 2;
        public static final int Round_Angle_Image_View_right_bottom_radius = 3;
        public static final int Round_Angle_Image_View_right_top_radius = 4;
        public static final int[] Keyboard = new int[]{attr.clearDrawable, attr.enable_clear, attr.enable_confirm, attr.enable_symbol, attr.iconDrawable, attr.play_voice, attr.random_keys, attr.type, attr.xml};
        public static final int[] Round_Angle_Image_View = new int[]{attr.left_bottom_radius, attr.left_top_radius, attr.radius, attr.right_bottom_radius, attr.right_top_radius};
        public static final int[] CircularCoverView = new int[]{attr.cc_left_bottom_radius, attr.cc_left_top_radius, attr.cc_right_bottom_radius, attr.cc_right_top_radius, attr.cover_color};

        private styleable() {}
    }

    public static final class anim {
        public static final int enter_from_bottom = 2130772004;
        public static final int exit_to_bottom = 2130772006;

        private anim() {}
    }
}
