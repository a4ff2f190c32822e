package disposable

import analytics.TrackingEvent

/** The category screen's show and dismiss events. */
object Disposables

fun Disposables.showAction() = Action(TrackingEvent("TEMPLATE_CATEGORY_SHOW"))

fun Disposables.dismissAction() = Action(TrackingEvent("TEMPLATE_CATEGORY_CLICK_BACK"))

class Action(private val event: TrackingEvent) {
    fun execute() = event.track()
}
