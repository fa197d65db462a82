package www.xdsw.RXDGcn.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
