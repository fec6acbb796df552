// Stand-in for the xmamx library's ad debug switch. Ads are not rebuilt and no ad is shown; this
// only keeps the flag.
package xmamx.library.ads;

public class DebugConfig {
    private static boolean testMode;

    public static void setTestMode(boolean value) {
        testMode = value;
    }
}
