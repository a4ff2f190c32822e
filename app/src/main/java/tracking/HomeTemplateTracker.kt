package tracking

import analytics.HomeTracker

/** Events of the template chooser. */
object HomeTemplateTracker : HomeTracker {
    override val screen = "TEMPLATE_SELECT"
}
