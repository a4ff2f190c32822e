// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served
// here: logEvent records the event and its parameters to logcat under the tag "FirebaseAnalytics".
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString { "$it=${params.get(it)}" }.orEmpty()
        Log.i("FirebaseAnalytics", "$name {$values}")
    }

    companion object {
        @JvmField
        internal val instance = FirebaseAnalytics()
    }
}
