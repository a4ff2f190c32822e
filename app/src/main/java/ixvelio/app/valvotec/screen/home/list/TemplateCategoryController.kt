/*
 * Turns each category into a TemplateCategoryModel, marks the one equal to selectedItem as
 * selected, and sends taps to handleClickListener, which reports a new choice to callback before
 * storing it as selectedItem.
 */
package ixvelio.app.valvotec.screen.home.list

import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class TemplateCategoryController : BaseListEpoxyController<HomeTemplateCategory>() {

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            add(
                TemplateCategoryModel()
                    .id("$item")
                    .title(item.titleName)
                    .selected(selectedItem == item)
                    .clickListener { _, _, _, _ -> handleClickListener(item, index) }
            )
        }
    }

    private fun handleClickListener(item: HomeTemplateCategory, index: Int) {
        // Tapping the category that is already selected does nothing, so callback fires only when
        // the choice changes.
        if (selectedItem == item) {
            return
        }
        callback?.invoke(item, index)
        selectedItem = item
    }
}
