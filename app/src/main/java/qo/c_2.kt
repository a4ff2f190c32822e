package qo

import android.util.Log

/** The app's error logger. */
class c_2 {

    fun g(throwable: Throwable) {
        Log.e("ValvoTec", throwable.message, throwable)
    }

    companion object {
        @JvmField
        val a = c_2()
    }
}
