// Stand-in for Fabric (io.fabric.sdk.android), which was never on Maven Central: it only records
// that it was started with its kits, so the code's "Fabric.isInitialized()" checks hold.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Kit[] kits;

    public static void with(Context context, Kit... kits) {
        Fabric.kits = kits;
    }

    public static boolean isInitialized() {
        return kits != null;
    }
}
