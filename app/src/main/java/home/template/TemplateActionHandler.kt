/*
 * Turns one untyped value from the home template screen's controller callbacks or flows into a
 * call on HomeTemplateView. It casts the value to the type its mode expects, and for templates and
 * categories it records a tracker event before opening them.
 */
package home.template

import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template

/**
 * Single-argument callback whose action is chosen by [mode]:
 * 0 opens a template, 1 and 2 open a category, anything else updates the premium badge.
 */
class TemplateActionHandler(
    val host: HomeTemplateView, val mode: Int
) : (Any?) -> Unit {

    /**
     * Reached only from modes 1 and 2. Mode 1 records categoryClicked and mode 2 records
     * categorySelected, and both then open the same dialog.
     */
    fun categoryClicked(category: HomeTemplateCategory) {
        when (mode) {
            1 -> {
                host.getTracker().categoryClicked(category.id).track()
                host.openCategoryDialog(category)
            }
            else -> {
                host.getTracker().categorySelected(category.id).track()
                host.openCategoryDialog(category)
            }
        }
    }

    /**
     * A value of the wrong type fails its cast; for example, mode 3 given a Template throws
     * instead of changing the badge.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val item = value as Template
                host.getTracker().templateClicked(item.id).track()
                host.openTemplate(item)
            }
            1 -> categoryClicked(value as HomeTemplateCategory)
            2 -> categoryClicked(value as HomeTemplateCategory)
            else -> host.setPremiumBadge(value as Boolean)
        }
    }
}
