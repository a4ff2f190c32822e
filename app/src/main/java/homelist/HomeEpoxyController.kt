package homelist

import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.main.HomeActivity
import kotlinx.coroutines.flow.MutableSharedFlow

/** The template taps of the home screen's list, as a flow. */
class HomeEpoxyController(activity: HomeActivity) {
    val templateClicks = MutableSharedFlow<Template>(extraBufferCapacity = 1)

    init {
        activity.getHomeController().callback = { templateClicks.tryEmit(it) }
    }
}
