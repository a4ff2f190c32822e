package kotlin.jvm.internal;

import android.content.res.Resources;

/** The app's small helpers (Java: Kotlin refuses the kotlin.* package). */
public final class k_2 {

    /** dp to px on this device. */
    public static float x(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
