package observers

import app.home.TemplateActions
import ixvelio.app.valvotec.data.HomeTemplateCategory
import kotlinx.coroutines.flow.FlowCollector

/** Shows each category list the screen's view model publishes. */
class ActivityObserver(private val activity: TemplateActions) : FlowCollector<List<HomeTemplateCategory>> {
    override suspend fun emit(value: List<HomeTemplateCategory>) = activity.showCategories(value)
}
