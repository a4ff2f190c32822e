package ixvelio.app.valvotec.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's small helpers.
 */
public final class AppUtils {

    /** Whether the device has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The template's aspect ratio as a ConstraintLayout dimensionRatio, e.g. "1080:1920". */
    public static String dimensionRatio(ixvelio.app.valvotec.data.template.Template template) {
        return template.getAspectRatio().getWidth() + ":" + template.getAspectRatio().getHeight();
    }

    /** Screens registered for the app's events while they show. */
    private static final java.util.Set<Object> registered = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /** Registers a screen. */
    public static void registerScreen(Object screen) {
        registered.add(screen);
    }

    /** Unregisters a screen. */
    public static void unregisterScreen(Object screen) {
        registered.remove(screen);
    }

    /** A content Uri for a file of the app's camera folder, through the app's FileProvider. */
    public static android.net.Uri fileProviderUri(Context context, java.io.File file) {
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
