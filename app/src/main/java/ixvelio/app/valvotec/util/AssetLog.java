package ixvelio.app.valvotec.util;

import android.util.Log;

/**
 * The app's asset bookkeeping.
 */
public final class AssetLog {

    /** Records that the cached template assets were reset. */
    public static void assetsReset() {
        Log.d("AssetStore", "cached assets reset");
    }

    /** Records that a template screen was created or destroyed. */
    public static void templateScreenChanged() {
        Log.d("TemplateScreen", "template screen lifecycle");
    }
}
