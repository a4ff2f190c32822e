// Stand-in for the ad SDK's initialiser that the home screen calls first thing: the ad services
// cannot be had here, so it only records that the SDK was set up for the app.
package com.android.facebook;

import android.content.Context;

public final class ads {

    private static boolean initialized;

    private ads() {
    }

    /** Sets the ad SDK up for the application of the given context. */
    public static void get(Context context) {
        initialized = context.getApplicationContext() != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
