package common

import android.app.Application
import android.content.Context

/** Stores [value] under [key] in the app's preferences file "snap_edit". */
fun saveString(application: Application, key: String, value: String?) {
    application.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putString(key, value).apply()
}
