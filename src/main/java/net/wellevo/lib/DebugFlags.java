package net.wellevo.lib;

/**
 * Test mode of the library: when on, BillingConfig uses the test billing server.
 */
public final class DebugFlags {
    private static volatile boolean verbose = false;

    public static boolean isVerbose() {
        return verbose;
    }

    static void setVerbose(boolean on) {
        verbose = on;
    }
}
