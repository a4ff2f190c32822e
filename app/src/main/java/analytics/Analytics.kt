/*
 * Sends a named event and its parameter bundle to Firebase Analytics, through one shared instance
 * created when the companion object loads.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** The app's analytics events, sent to Firebase Analytics. */
class Analytics private constructor() {

    fun logEvent(name: String, params: Bundle) = Firebase.analytics.logEvent(name, params)

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
