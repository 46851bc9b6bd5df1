package com.milavan.ap.feature.impl.offline;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int arrow = 2131165311;
        public static final int back = 2131165323;
        public static final int btn_blue_bg = 2131165419;
        public static final int btn_white_bg = 2131165443;
        public static final int cannot_run = 2131165478;
        public static final int gray_solid_bg = 2131165623;
        public static final int gray_solid_bottom_radius_bg = 2131165624;
        public static final int invalid = 2131165818;
        public static final int pb_normal = 2131165932;
        public static final int pb_red = 2131165933;
        public static final int spinner_icon = 2131166089;
        public static final int spinner_solid_bg = 2131166090;
        public static final int success = 2131166150;
        public static final int warning = 2131166175;
        public static final int white_solid_bg = 2131166193;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_btn_lay = 2131230818;
        public static final int addTaskA = 2131230838;
        public static final int addTaskB = 2131230839;
        public static final int addTaskC = 2131230840;
        public static final int addTaskD = 2131230841;
        public static final int back_btn = 2131230869;
        public static final int bigTextGet = 2131230876;
        public static final int bigTextSave = 2131230877;
        public static final int cannot_run_icon = 2131230975;
        public static final int cleanDB = 2131230997;
        public static final int del_btn = 2131231101;
        public static final int error_icon = 2131231170;
        public static final int error_num = 2131231171;
        public static final int getAllTask = 2131231219;
        public static final int info_view = 2131231276;
        public static final int invalid_icon = 2131231278;
        public static final int listView = 2131231344;
        public static final int my_id = 2131231447;
        public static final int one_key_clean_btn = 2131231486;
        public static final int parent_ids = 2131231518;
        public static final int progress_bar = 2131231576;
        public static final int progress_bar_red = 2131231577;
        public static final int retry_btn = 2131231634;
        public static final int space = 2131231725;
        public static final int spinner = 2131231728;
        public static final int spinner_label = 2131231729;
        public static final int success_icon = 2131231762;
        public static final int sync_btn = 2131231773;
        public static final int task_des = 2131231793;
        public static final int task_error_msg = 2131231794;
        public static final int task_label = 2131231795;
        public static final int task_num = 2131231796;
        public static final int task_time = 2131231797;
        public static final int task_waitting = 2131231798;
        public static final int title = 2131231823;
        public static final int toDraft = 2131231846;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_drafts = 2131427366;
        public static final int activity_offline_debug = 2131427373;
        public static final int offline_footer_item = 2131427561;
        public static final int offline_task_item = 2131427562;
        public static final int spinner_item = 2131427600;

        private layout() {
        }
    }
}
