package com.milavan.mone.device;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int common_text_color_444444 = 2131034373;
        public static final int common_text_hint_color_444444 = 2131034374;

        private color() {
        }
    }

    public static final class drawable {
        public static final int back_button = 2131165325;
        public static final int back_button_ic = 2131165326;
        public static final int back_icon_pre = 2131165327;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back = 2131230867;
        public static final int clear_mone_did = 2131231000;
        public static final int generate_mone_did = 2131231218;
        public static final int mone_did = 2131231413;
        public static final int tv_title = 2131231937;

        private id() {
        }
    }

    public static final class layout {
        public static final int monedid_activity = 2131427511;

        private layout() {
        }
    }

    public static final class style {
        public static final int MoneCommonButton = 2131886474;

        private style() {
        }
    }
}
