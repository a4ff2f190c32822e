package ixvelio.app.valvotec

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds, for work that finishes on other threads. */
fun awaitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("condition not met in time", condition())
}

/** The template tiles' thumbnails under [view]. */
fun thumbnails(view: View): List<ImageView> =
    if (view is ViewGroup) view.children.flatMap { thumbnails(it) }.toList()
    else listOfNotNull((view as? ImageView)?.takeIf { it.id == R.id.thumbnail })
