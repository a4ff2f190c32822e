/*
 * Renders template items, using TemplateWhiteItemModel for entries whose category is
 * template_white and TemplateModel for all others, and forwards every tap with its position to
 * callback. Assigning loadMoreCallback requests a model rebuild, so the new callback reaches the
 * last row.
 */
package ixvelio.app.valvotec.screen.home.list

import android.view.View
import kotlin.properties.Delegates
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class TemplateController : BaseListEpoxyController<TemplateItem>() {

    var loadMoreCallback: (() -> Unit)? by Delegates.observable<(() -> Unit)?>(null) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            // Only the last item carries the load-more callback
            val loadMore = if (items.size - 1 == index) loadMoreCallback else null
            // White tiles never receive the load-more callback, so when the last entry is white,
            // no row carries it.
            if (item.category == "template_white") {
                val model = TemplateWhiteItemModel()
                model.id("$item")
                model.item(item.template)
                model.clickListener(View.OnClickListener { handleClickListener(item, index) })
                // Epoxy's span override takes the place of the model's getSpanSize, so each tile
                // fills one column in both branches.
                model.spanSizeOverride { _, _, _ -> 1 }
                add(model)
            } else {
                add(
                    TemplateModel()
                        .id("$item")
                        .item(item.template)
                        .moreBtnLabel("")
                        .loadMore(loadMore)
                        .clickListener(View.OnClickListener { handleClickListener(item, index) })
                        .spanSizeOverride { _, _, _ -> 1 }
                )
            }
        }
    }

    private fun handleClickListener(item: TemplateItem, index: Int) {
        // Unlike the category controller, repeated taps on the same item are all forwarded.
        callback?.invoke(item, index)
    }
}
