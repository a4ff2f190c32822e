package extensions

import android.os.SystemClock
import android.view.View

private const val SINGLE_CLICK_INTERVAL_MS = 500L

/** Calls [onClick] for a click, ignoring further clicks within half a second of it. */
fun View.setOnSingleClickListener(onClick: (View) -> Any?) {
    var lastClick = -SINGLE_CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick = now
            onClick(it)
        }
    }
}
