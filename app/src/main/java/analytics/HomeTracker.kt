/*
 * Builds analytics events named from a screen prefix and a fixed action suffix, so
 * templateClicked("t1") on screen HOME gives HOME_CLICK_TEMPLATE with id t1.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** Analytics events of a template screen, named after [screen]. */
interface HomeTracker {
    val screen: String

    fun screenShown() = TrackingEvent("${screen}_SHOW")
    fun backClicked() = TrackingEvent("${screen}_CLICK_BACK")
    fun templateClicked(id: String) = TrackingEvent("${screen}_CLICK_TEMPLATE", id)
    fun categoryClicked(id: String) = TrackingEvent("${screen}_CLICK_CATEGORY", id)
    fun categorySelected(id: String) = TrackingEvent("${screen}_SELECT_CATEGORY", id)
}

/** One analytics event; [track] sends it. */
class TrackingEvent(val name: String, val id: String? = null) {
    /**
     * Without an id the event goes out with an empty bundle; with one, the bundle holds it under
     * the key "id".
     */
    fun track() = Firebase.analytics.logEvent(name, Bundle().apply { id?.let { putString("id", it) } })
}
