/*
 * Builds one template tile per item of a category, and each tile passes its template and position
 * to callback on a tap.
 */
package ixvelio.app.valvotec.screen.home.category

import android.view.View
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import ixvelio.app.valvotec.screen.home.list.TemplateModel

/** One category's templates, each a tile that calls [callback] when tapped. */
class TemplateCategoryItemController : BaseListEpoxyController<Template>() {

    /**
     * An empty label keeps the tile's more text hidden, because TemplateModel shows it only when
     * it is not blank.
     */
    override fun buildModels() {
        items.forEachIndexed { index, template ->
            add(
                TemplateModel()
                    .id(template.id)
                    .item(template)
                    .moreBtnLabel("")
                    .clickListener(View.OnClickListener { callback?.invoke(template, index) })
            )
        }
    }
}
