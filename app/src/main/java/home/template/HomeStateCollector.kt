/*
 * Suspend block that receives a CoroutineScope it never uses. It initializes the activity's
 * analytics tracker, then loads the primary loader and then the secondary loader, each only if
 * canLoad returns true when checked.
 */
package home.template

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.screen.home.main.HomeActivity

class HomeStateCollector(
    val activity: HomeActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.analyticsTracker.value.initialize(activity)
        val tracker = activity.analyticsTracker.value
        if (tracker.canLoad()) {
            tracker.primaryLoader.value.load()
        }
        val secondTracker = activity.analyticsTracker.value
        if (secondTracker.canLoad()) {
            secondTracker.secondaryLoader.value.load()
        }
    }
}
