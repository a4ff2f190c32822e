package callbacks

import app.home.BaseTemplateFragment
import ixvelio.app.valvotec.data.template.Template

/** A tapped template of a category screen: tracked, then used. */
class TemplateItemCallback(val fragment: BaseTemplateFragment) : (Template, Int) -> Unit {
    override fun invoke(template: Template, index: Int) {
        analytics.TrackingEvent("TEMPLATE_CATEGORY_CLICK_TEMPLATE", template.id).track()
        fragment.useTemplate(template)
    }
}
