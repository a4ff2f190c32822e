package kotlin.jvm.internal;

import android.content.res.Resources;
import android.view.View;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import kotlinx.coroutines.CoroutineScope;

/** The app's small view helpers. */
public final class k_2 {
    /** Density-independent pixels to pixels on this display. */
    public static float x(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The lifecycle scope of the owner the view is attached under. */
    public static CoroutineScope M(View view) {
        return LifecycleOwnerKt.getLifecycleScope(ViewTreeLifecycleOwner.get(view));
    }

    /** An ARGB colour as "#RRGGBB"; the alpha is dropped. */
    public static String h0(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
