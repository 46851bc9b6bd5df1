package com.milavan.cs.global.es;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_authentication = 2131165631;

        public static final int ic_launcher_background = 2131165666;

        public static final int ic_launcher_foreground = 2131165667;

        public static final int yw_1222 = 2131166195;

        public static final int yw_1222_mwua = 2131166196;

        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623942;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name_es = 2131820760;

        public static final int google_maps_key = 2131821432;

        public static final int lds_google_map_key = 2131821555;

        public static final int utanalytics_https_host = 2131822665;

        public static final int utanalytics_tnet_host_port = 2131822666;

        private string() {}
    }
}
