package com.ly.alert.dialog;

public final class R {
    private R() {
    }

    public static final class color {
        public static int fadegray = 0x7f06006d;
        public static int gray_line_color = 0x7f060071;
        public static int primary_dark = 0x7f060250;
        public static int white = 0x7f06026b;

        private color() {
        }
    }

    public static final class drawable {
        public static int back_text_selector_left = 0x7f080059;
        public static int back_text_selector_left_right = 0x7f08005a;
        public static int back_text_selector_right = 0x7f08005b;
        public static int dialog_back = 0x7f08007f;

        private drawable() {
        }
    }

    public static final class id {
        public static int dialog_cancel = 0x7f0900a7;
        public static int dialog_confirm = 0x7f0900a8;
        public static int dialog_content = 0x7f0900a9;
        public static int dialog_line = 0x7f0900aa;
        public static int dialog_title = 0x7f0900ab;

        private id() {
        }
    }

    public static final class layout {
        public static int custom_dialog_layout = 0x7f0c0025;

        private layout() {
        }
    }

    public static final class style {
        public static int Dialog = 0x7f100117;

        private style() {
        }
    }
}
