/*
 * Turns a list of template categories into Epoxy models for a home screen, each category becoming
 * a title row followed by a horizontal carousel of tiles. Assigning items or any callback
 * schedules a rebuild, and buildModels then walks the categories in order. The carousel's tiles
 * come from one of three paths: white tiles, tiles whose layout buildTemplate picks from the image
 * ratio, or a see-all tile for the sentinel template. Taps go back out through the stored
 * callbacks, which are read at click time, and title and see-all taps fetch their category again
 * from items by id.
 */
package ixvelio.app.valvotec.screen.home.view

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import config.AppConfigRepository
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import kotlin.properties.Delegates

open class BaseHomeEpoxyController : EpoxyController() {

    /**
     * Every setter here triggers a model rebuild, so assigning a new list or callback is enough to
     * refresh the screen.
     */
    var items: List<HomeTemplateCategory> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }
    var callback: ((Template) -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    var seeAllCallback: ((HomeTemplateCategory) -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    var moreCallback: ((HomeTemplateCategory) -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    /**
     * Only the last category's title receives this, so replacing it rebuilds and moves the new
     * callback onto that title.
     */
    var loadMoreCallback: (() -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    override fun buildModels() {
        // Only the last category's title gets the load-more callback, so loading more is driven
        // from the end of the list.
        items.forEachIndexed { index, item ->
            homeCategoryTitle(item, if (index == items.size - 1) loadMoreCallback else null)
            // Each category adds exactly two models, title then carousel, so the list holds twice
            // as many models as categories.
            homeItemView(item)
        }
    }

    private fun seeAllTemplate(item: HomeTemplateCategory) = HomeSeeAllItemViewModel().apply {
        id("See all ${item.id}")
        onClick {
            // Looks the category up by id at click time, so the callback gets the entry in the
            // current list. first() throws if that id is no longer present.
            seeAllCallback?.invoke(getItem(item.id))
        }
    }

    /**
     * A linear search shared by the see-all and title taps; with duplicate ids the earliest
     * category wins.
     */
    private fun getItem(itemId: String) = items.first { it.id == itemId }

    /**
     * The count shows every template in the category, not the preview: 8 templates with a limit of
     * 5 read "8" beside 6 tiles. Any section other than template_basic is marked pro.
     */
    private fun homeCategoryTitle(item: HomeTemplateCategory, loadMore: (() -> Unit)?) {
        // The model id comes from the whole item's string form, not just item.id.
        HomeCategoryTitleViewModel()
            .id(item.toString())
            .title(item.titleName)
            .count("${item.items.orEmpty().size}")
            .isProCategory(item.section != "template_basic")
            .badge(item.badge)
            .onClick {
                moreCallback?.invoke(getItem(item.id))
            }.loadMoreCallback(loadMore)
            .addTo(this)
    }

    /**
     * White tiles keep a blank gridCol as is, receive the category's maxDimension and never get a
     * load-more callback.
     */
    private fun whiteTemplate(templateItem: Template, maxDimension: String?, gridCol: String) =
        HomeTemplateWhiteItemViewModel()
            .id(templateItem.toString())
            .item(templateItem)
            .gridCol(gridCol)
            .maxDimension(maxDimension)
            .onClick {
                onTemplateSelected(templateItem)
            }

    private fun homeItemView(item: HomeTemplateCategory) {
        HomeTemplateCarouselModel().apply {
            id("home_service_carousel_${item}")
            // Epoxy padding of 16dp left and right, none top and bottom, and 8dp between tiles.
            padding(com.airbnb.epoxy.Carousel.Padding.dp(16, 0, 16, 0, 8))
            val items = item.items ?: emptyList()
            // Non-basic sections preview at most homeCategoryTemplatePreviewNum templates plus a
            // trailing "more" tile. With a limit of 5, 8 templates give 6 tiles and 3 templates
            // give 4. Basic sections show all templates with no "more" tile.
            val paddingItems = if (item.section != "template_basic") {
                // A null item list is treated as empty, so an empty non-basic category still shows
                // one tile, the see-all.
                if (items.size <= AppConfigRepository.getConfig().homeCategoryTemplatePreviewNum) {
                    items + TemplateUtils.moreItemTemplate
                } else {
                    items.subList(0, AppConfigRepository.getConfig().homeCategoryTemplatePreviewNum) + TemplateUtils.moreItemTemplate
                }
            } else {
                items
            }
            models(paddingItems.map { template ->
                if (template.id == TemplateUtils.moreItemTemplate.id) {
                    // Any template whose id equals the sentinel's is drawn as the see-all tile,
                    // and the basic branch appends no sentinel, so basic carousels get one only if
                    // their data holds such an id.
                    seeAllTemplate(item)
                } else {
                    if (item.isWhite()) {
                        whiteTemplate(
                            template,
                            item.maxDimension,
                            item.gridCol ?: "3.5"
                        )
                    } else {
                        // A blank gridCol falls back to "3.5" here. The white branch only replaces
                        // null.
                        buildTemplate(
                            template,
                            item.gridCol?.takeIf { it.isNotBlank() } ?: "3.5"
                        )
                    }
                }
            })
        }.addTo(this)
    }

    /**
     * The one public builder; loadMore defaults to null and the carousel path here never passes
     * it, so tiles built there get no load-more callback.
     */
    fun buildTemplate(
        template: Template,
        gridCol: String,
        loadMore: (() -> Unit)? = null
    ): EpoxyModel<*> {
        // Layout is picked by an exact match on the ratio: 1080/1920 = 0.5625, 1080/1440 = 0.75,
        // 552/686 ≈ 0.8047. Any other value uses the generic model.
        val ratio = template.getImageRatio()
        // Comparison is exact float equality, so a ratio close to but not equal to a listed value,
        // such as 0.8 from 1080/1350, takes the generic model.
        return when (ratio) {
            1f -> normalTemplate1_1(gridCol, template, loadMore)
            0.5625f -> normalTemplate1080_1920(gridCol, template, loadMore)
            0.75f -> normalTemplate1080_1440(gridCol, template, loadMore)
            0.80466473f -> normalTemplate552_686(gridCol, template, loadMore)
            else -> normalTemplate(gridCol, template, loadMore)
        }
    }

    private fun normalTemplate(
        gridCol: String?,
        templateItem: Template,
        loadMore: (() -> Unit)?
    ): HomeTemplateItemViewModel {
        // gridCol reaches here as a non-null String from buildTemplate, so the requireNotNull
        // check never fails on that path.
        return HomeTemplateItemViewModel()
            .id(templateItem.toString())
            .item(templateItem)
            .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
            .loadMoreCallback(loadMore)
            .onClick {
                onTemplateSelected(templateItem)
            }
    }

    private fun normalTemplate1080_1920(
        gridCol: String?,
        templateItem: Template,
        loadMore: (() -> Unit)?
    ): HomeTemplate1080x1920ItemViewModel {
        return HomeTemplate1080x1920ItemViewModel()
            .id(templateItem.toString())
            .item(templateItem)
            .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
            .loadMoreCallback(loadMore)
            .onClick {
                onTemplateSelected(templateItem)
            }
    }

    private fun normalTemplate1080_1440(
        gridCol: String?,
        templateItem: Template,
        loadMore: (() -> Unit)?
    ): HomeTemplate1080x1440ItemViewModel {
        return HomeTemplate1080x1440ItemViewModel()
            .id(templateItem.toString())
            .item(templateItem)
            .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
            .loadMoreCallback(loadMore)
            .onClick {
                onTemplateSelected(templateItem)
            }
    }

    private fun normalTemplate1_1(
        gridCol: String?,
        templateItem: Template,
        loadMore: (() -> Unit)?
    ): HomeTemplate1x1ItemViewModel {
        return HomeTemplate1x1ItemViewModel()
            .id(templateItem.toString())
            .item(templateItem)
            .loadMoreCallback(loadMore)
            .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
            .onClick {
                onTemplateSelected(templateItem)
            }
    }

    private fun normalTemplate552_686(
        gridCol: String?,
        templateItem: Template,
        loadMore: (() -> Unit)?
    ): HomeTemplate552x686ItemViewModel {
        return HomeTemplate552x686ItemViewModel()
            .id(templateItem.toString())
            .item(templateItem)
            .gridCol(requireNotNull(gridCol) { "gridCol cannot be null" })
            .loadMoreCallback(loadMore)
            .onClick {
                onTemplateSelected(templateItem)
            }
    }

    /**
     * Every template tile, white or ratio-based, routes its tap here; a null callback makes the
     * tap a no-op.
     */
    private fun onTemplateSelected(template: Template) {
        callback?.invoke(template)
    }

}
