package ixvelio.app.valvotec.util

import android.util.Log

/** The app's error logger. */
object ErrorLogger {
    fun log(throwable: Throwable) {
        Log.e("ValvoTec", throwable.message, throwable)
    }
}
