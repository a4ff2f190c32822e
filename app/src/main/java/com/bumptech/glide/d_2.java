package com.bumptech.glide;

import android.util.Log;

/**
 * The app's asset bookkeeping.
 */
public final class d_2 {

    /** Records that the cached template assets were reset. */
    public static void o() {
        Log.d("AssetStore", "cached assets reset");
    }

    /** Records that a template screen was created or destroyed. */
    public static void p() {
        Log.d("TemplateScreen", "template screen lifecycle");
    }
}
