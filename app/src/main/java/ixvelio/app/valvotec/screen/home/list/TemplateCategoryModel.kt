/*
 * Shows a category as a TextView chip with its title and selected state. The setters chain through
 * HomeLayoutModel's set.
 */
package ixvelio.app.valvotec.screen.home.list

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.view.HomeLayoutModel

/** A category chip: its title, marked when selected. */
class TemplateCategoryModel : HomeLayoutModel<TemplateCategoryModel>(R.layout.template_category_item) {
    private var title: String? = null
    private var selected = false

    /**
     * Title and selection are what equality compares, so Epoxy rebinds the chip when either
     * changes.
     */
    override val values get() = listOf(title, selected)

    fun title(title: String?) = set { this.title = title }
    fun selected(selected: Boolean) = set { this.selected = selected }

    /**
     * Wraps the model-aware listener so that it fits the plain View.OnClickListener setter.
     */
    fun clickListener(listener: OnModelClickListener<TemplateCategoryModel, View>) =
        clickListener(WrappedEpoxyModelClickListener(listener))

    override fun bindView(view: View) {
        (view as TextView).text = title
        view.isSelected = selected
    }
}
