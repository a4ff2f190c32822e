/*
 * Home carousel tiles, sized from a column setting and shaped by the template's ratio. Each setter
 * goes through HomeLayoutModel's set, and the values list decides when a tile rebinds. Five
 * subclasses add nothing, and the white-section subclass swaps in a shared ratio through the
 * dimensionRatio hook.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import coil.load
import ixvelio.app.valvotec.util.AppUtils
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template

/** A template tile of a home carousel, [gridCol] tiles to a screen width, at the template's ratio. */
abstract class HomeTemplateTileModel<M : HomeTemplateTileModel<M>> : HomeLayoutModel<M>(R.layout.home_template_item) {
    private var item: Template? = null
    private var gridCol = ""
    private var loadMoreCallback: (() -> Unit)? = null

    /**
     * The callback itself is not compared, only whether one is set.
     */
    override val values get() = listOf(item, gridCol, loadMoreCallback != null)

    fun item(item: Template) = set { this.item = item }
    fun gridCol(gridCol: String) = set { this.gridCol = gridCol }
    fun loadMoreCallback(loadMoreCallback: (() -> Unit)?) = set { this.loadMoreCallback = loadMoreCallback }

    protected open fun dimensionRatio(template: Template): String = AppUtils.dimensionRatio(template)

    override fun bindView(view: View) {
        // Binding throws if item was never set.
        val template = item!!
        // When the grid size comes back null, the tile keeps its layout width. Only the width of
        // the pair is used.
        TemplateUtils.calculateGridSize(gridCol, template.getImageRatio())?.let { (width, _) ->
            view.updateLayoutParams { this.width = width }
        }
        val thumbnail = view.findViewById<ImageView>(R.id.thumbnail)
        thumbnail.updateLayoutParams<ConstraintLayout.LayoutParams> { dimensionRatio = dimensionRatio(template) }
        thumbnail.load(template.thumbnailUrl) { placeholder(R.drawable.ic_image_place_holder) }
        // Runs on every bind, including rebinds, not only the first time the tile appears.
        loadMoreCallback?.invoke()
    }
}

class HomeTemplateItemViewModel : HomeTemplateTileModel<HomeTemplateItemViewModel>()

class HomeTemplate1x1ItemViewModel : HomeTemplateTileModel<HomeTemplate1x1ItemViewModel>()

class HomeTemplate1080x1920ItemViewModel : HomeTemplateTileModel<HomeTemplate1080x1920ItemViewModel>()

class HomeTemplate1080x1440ItemViewModel : HomeTemplateTileModel<HomeTemplate1080x1440ItemViewModel>()

class HomeTemplate552x686ItemViewModel : HomeTemplateTileModel<HomeTemplate552x686ItemViewModel>()

/** A tile of a white-background section; [maxDimension] is the ratio all its tiles share. */
class HomeTemplateWhiteItemViewModel : HomeTemplateTileModel<HomeTemplateWhiteItemViewModel>() {
    private var maxDimension: String? = null

    override val values get() = super.values + maxDimension

    fun maxDimension(maxDimension: String?) = set { this.maxDimension = maxDimension }

    /**
     * A set maxDimension such as 1:1 wins over the template's own ratio, and null falls back to
     * that ratio.
     */
    override fun dimensionRatio(template: Template) = maxDimension ?: super.dimensionRatio(template)
}
