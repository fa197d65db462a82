package www.xdsw.RXDGcn.uc;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bar3=0x7f020000;
        public static final int bar4=0x7f020001;
        public static final int bar5=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int progress=0x7f020004;
        public static final int startpage=0x7f020005;
    }
    public static final class id {
        public static final int MainFormLayout=0x7f050000;
        public static final int WebView1=0x7f050002;
        public static final int linear1=0x7f050003;
        public static final int progressBar1=0x7f050005;
        public static final int progressBar2=0x7f050006;
        public static final int spinner1=0x7f050001;
        public static final int textView1=0x7f050004;
    }
    public static final class layout {
        public static final int messageshow=0x7f030000;
        public static final int update=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int update_url=0x7f040001;
    }
}
