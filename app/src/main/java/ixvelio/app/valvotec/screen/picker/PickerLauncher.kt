package ixvelio.app.valvotec.screen.picker

import android.app.Activity
import android.content.ActivityNotFoundException
import timber.log.Timber

/** Starts a pick or capture for [activity]: only while it is not finishing, and a failed start is logged. */
class PickerLauncher(private val activity: Activity) {
    fun safeGet(start: () -> Unit) {
        if (activity.isFinishing) return
        try {
            start()
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }
}
