package mobi.zendanix.sdk.multiplecachelibs;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f06007a;
    }

    public static final class layout {
        private layout() {
        }

        public static int main = 0x7f030001;
    }

    public static final class id {
        private id() {
        }

        public static int button = 0x7f09000b;
    }

}
