package ixvelio.app.valvotec.screen.home.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import coil.load
import ixvelio.app.valvotec.util.AppUtils
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.HomeLayoutModel

/** A template cell of a template grid, at the template's ratio, with an optional "more" label. */
class TemplateModel : HomeLayoutModel<TemplateModel>(R.layout.home_template_item) {
    private var item: Template? = null
    private var moreBtnLabel = ""
    private var loadMore: (() -> Unit)? = null

    override val values get() = listOf(item, moreBtnLabel, loadMore != null)

    fun item(item: Template) = set { this.item = item }
    fun moreBtnLabel(moreBtnLabel: String) = set { this.moreBtnLabel = moreBtnLabel }

    /** Called when the cell is shown: the grid has reached it and may load its next page. */
    fun loadMore(loadMore: (() -> Unit)?) = set { this.loadMore = loadMore }

    override fun bindView(view: View) {
        val thumbnail = view.findViewById<ImageView>(R.id.thumbnail)
        thumbnail.updateLayoutParams<ConstraintLayout.LayoutParams> { dimensionRatio = AppUtils.dimensionRatio(item!!) }
        thumbnail.load(item!!.thumbnailUrl) { placeholder(R.drawable.ic_image_place_holder) }
        view.findViewById<TextView>(R.id.more).apply { text = moreBtnLabel; isVisible = moreBtnLabel.isNotBlank() }
        loadMore?.invoke()
    }
}
