package ixvelio.app.valvotec.screen.home.view

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import coil.load
import android.view.ViewGroup
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.valvotec.R

/** A category's title row: name, template count, pro mark and badge. */
class HomeCategoryTitleViewModel : HomeLayoutModel<HomeCategoryTitleViewModel>(R.layout.home_category_title) {
    private var title: String? = null
    private var count = ""
    private var isProCategory = false
    private var badge: String? = null
    private var loadMoreCallback: (() -> Unit)? = null

    override val values get() = listOf(title, count, isProCategory, badge, loadMoreCallback != null)

    fun title(title: String?) = set { this.title = title }
    fun count(count: String) = set { this.count = count }
    fun isProCategory(isProCategory: Boolean) = set { this.isProCategory = isProCategory }
    fun badge(badge: String?) = set { this.badge = badge }

    /** Called when the row is shown: the list has reached this row and may load its next page. */
    fun loadMoreCallback(loadMoreCallback: (() -> Unit)?) = set { this.loadMoreCallback = loadMoreCallback }

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.count).text = count
        view.findViewById<View>(R.id.pro).isVisible = isProCategory
        view.findViewById<TextView>(R.id.badge).apply { text = badge; isVisible = !badge.isNullOrBlank() }
        loadMoreCallback?.invoke()
    }
}

/** The "see all" tile that ends a category's preview. */
class HomeSeeAllItemViewModel : HomeLayoutModel<HomeSeeAllItemViewModel>(R.layout.home_see_all_item) {
    override val values get() = emptyList<Any?>()
    override fun bindView(view: View) = Unit
}

/** The card of the cut-out image the templates are shown with. */
class HomeEditCutoutViewModel : HomeLayoutModel<HomeEditCutoutViewModel>(R.layout.home_edit_cutout) {
    private var url: Uri? = null

    override val values get() = listOf(url)

    fun url(url: Uri) = set { this.url = url }

    override fun bindView(view: View) {
        view.findViewById<ImageView>(R.id.cutout).load(url)
    }
}

/** The action row at the top of the home list. */
class HomeTopActionViewModel : HomeLayoutModel<HomeTopActionViewModel>(R.layout.home_top_action) {
    override val values get() = emptyList<Any?>()
    override fun bindView(view: View) = Unit
}

/** The horizontal list of one category's templates, a Carousel built in code. */
class HomeTemplateCarouselModel : EpoxyModel<Carousel>() {
    private var padding: Carousel.Padding? = null
    private var models: List<EpoxyModel<*>> = emptyList()

    fun padding(padding: Carousel.Padding) {
        onMutation()
        this.padding = padding
    }

    fun models(models: List<EpoxyModel<*>>) {
        onMutation()
        this.models = models
    }

    override fun buildView(parent: ViewGroup) = Carousel(parent.context)

    override fun getDefaultLayout() = throw UnsupportedOperationException("The carousel is built in code")

    // 0: Epoxy gives the class a view type of its own
    override fun getViewType() = 0

    override fun bind(view: Carousel) {
        view.setPadding(padding)
        view.setModels(models)
    }

    override fun unbind(view: Carousel) = view.clear()

    override fun equals(other: Any?) =
        other is HomeTemplateCarouselModel && super.equals(other) && padding == other.padding && models == other.models

    override fun hashCode() = (31 * super.hashCode() + padding.hashCode()) * 31 + models.hashCode()
}
