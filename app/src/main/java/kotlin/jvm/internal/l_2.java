package kotlin.jvm.internal;

import android.content.Context;

/** The app's small helpers (Java: Kotlin refuses the kotlin.* package). */
public final class l_2 {

    /** The string resource called {@code name}, or null when there is none. */
    public static String y(Context context, String name) {
        if (name == null) return null;
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
