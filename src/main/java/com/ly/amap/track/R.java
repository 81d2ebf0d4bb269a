package com.ly.amap.track;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher = 2131230859;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2131689513;

        private string() {
        }
    }
}
