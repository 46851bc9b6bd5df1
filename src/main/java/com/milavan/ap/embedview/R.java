package com.milavan.ap.embedview;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int google_mapmarker_shape_tag_bg = 2131165617;
        public static final int ic_marker_abnormal = 2131165673;
        public static final int ic_marker_abnormalhistory = 2131165674;
        public static final int ic_marker_bubble = 2131165675;
        public static final int ic_marker_bubbleredblue = 2131165676;
        public static final int ic_marker_check = 2131165677;
        public static final int ic_marker_complete = 2131165678;
        public static final int ic_marker_dispatch = 2131165679;
        public static final int ic_marker_dispatchedhistory = 2131165680;
        public static final int ic_marker_incomplete = 2131165681;
        public static final int ic_marker_incompletehistory = 2131165682;
        public static final int ic_marker_position = 2131165683;
        public static final int marker_badge_background = 2131165857;

        private drawable() {
        }
    }

    public static final class id {
        public static final int badgeTextView = 2131230870;
        public static final int icon = 2131231249;
        public static final int iconCheck = 2131231250;
        public static final int text = 2131231801;

        private id() {
        }
    }

    public static final class layout {
        public static final int google_mapmarker = 2131427459;
        public static final int google_mapmarker_bubble = 2131427460;
        public static final int google_mapmarker_bubble_with_badge = 2131427461;
        public static final int google_mapmarker_shape_tag = 2131427462;
        public static final int google_mapmarker_with_history = 2131427463;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820759;

        private string() {
        }
    }
}
