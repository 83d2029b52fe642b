package com.bririnia.xz.smzfff07;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int app_icon = 2130771968;
        public static final int unity_static_splash = 2130771969;

        private drawable() {
        }
    }

    public static final class id {
        public static final int guideImage = 2130837504;

        private id() {
        }
    }

    public static final class layout {
        public static final int splash_layout1 = 2130903040;
        public static final int splash_layout2 = 2130903041;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2130968576;

        private string() {
        }
    }

    public static final class style {
        public static final int UnityThemeSelector = 2131034112;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131099648;

        private xml() {
        }
    }
}
