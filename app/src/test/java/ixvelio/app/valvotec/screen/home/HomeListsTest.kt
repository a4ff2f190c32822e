/*
 * Tests the home screen's Epoxy lists and TemplateUtils helpers under Robolectric. show builds a
 * model's view under a detached FrameLayout and binds it. Nested carousels are read back through
 * their EpoxyControllerAdapter after the main looper idles, because models are built on posted
 * work. The cases cover the home controller's layout and callbacks, the choice of tile model by
 * aspect ratio, category selection callbacks, grid sizes on a fixed 360dp xxhdpi screen, and
 * caching of thumbnail files.
 */
package ixvelio.app.valvotec.screen.home

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.valvotec.awaitUntil
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.list.TemplateCategoryController
import ixvelio.app.valvotec.screen.home.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HomeListsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val parent = FrameLayout(context)

    private fun template(id: String, width: Int = 1, height: Int = 1) = Template(id = id, aspectRatio = AspectRatio(width, height))

    /**
     * Template ids are the category id plus 1..count, for example "a1" to "a8". The section is
     * passed last.
     */
    private fun category(id: String, section: String, count: Int) =
        HomeTemplateCategory(id, "Title $id", null, null, (1..count).map { template("$id$it") }, null, null, section)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Suppress("UNCHECKED_CAST")
    private fun <V : View> show(model: EpoxyModel<V>): V = (model.buildView(parent) as V).also { model.bind(it) }

    private fun carouselModels(model: EpoxyModel<*>): List<EpoxyModel<*>> {
        val carousel = show(model as HomeTemplateCarouselModel)
        idle()
        return (carousel.adapter as EpoxyControllerAdapter).copyOfModels
    }

    @Test
    fun homeControllerBuildsTitlesAndCarouselsAndReportsClicks() {
        val controller = BaseHomeEpoxyController()
        val picked = mutableListOf<Template>()
        var loadMoreCalls = 0
        controller.callback = { picked += it }
        controller.loadMoreCallback = { loadMoreCalls++ }
        // "a" is a non-basic section with 8 templates; "b" is a basic one with 3.
        controller.items = listOf(category("a", "template", 8), category("b", "template_basic", 3))
        idle()

        val models = controller.adapter.copyOfModels
        assertEquals(
            listOf(HomeCategoryTitleViewModel::class, HomeTemplateCarouselModel::class, HomeCategoryTitleViewModel::class, HomeTemplateCarouselModel::class),
            models.map { it::class })
        // Non-basic: the preview number (5) of templates, then the see-all tile; basic: all of them
        val previews = carouselModels(models[1])
        // From 8 templates, 5 previews plus the see-all tile make 6.
        assertEquals(6, previews.size)
        assertTrue(previews.last() is HomeSeeAllItemViewModel)
        assertEquals(3, carouselModels(models[3]).size)

        show(models[0] as HomeCategoryTitleViewModel)
        assertEquals(0, loadMoreCalls)
        // Binding the second title, the last one here, calls load-more once; binding the first did
        // not.
        show(models[2] as HomeCategoryTitleViewModel)
        assertEquals(1, loadMoreCalls)

        // Ids start at 1, so preview 1 is template "a2".
        show(previews[1] as HomeTemplateTileModel<*>).performClick()
        assertEquals(listOf(template("a2")), picked)
    }

    @Test
    fun templateRatioPicksItsModel() {
        val controller = BaseHomeEpoxyController()
        fun modelFor(width: Int, height: Int) = controller.buildTemplate(template("t", width, height), "3")::class
        assertEquals(HomeTemplate1x1ItemViewModel::class, modelFor(1, 1))
        assertEquals(HomeTemplate1080x1920ItemViewModel::class, modelFor(1080, 1920))
        assertEquals(HomeTemplate1080x1440ItemViewModel::class, modelFor(1080, 1440))
        assertEquals(HomeTemplate552x686ItemViewModel::class, modelFor(552, 686))
        // A ratio with no dedicated model, such as 16:9, falls back to the generic item model.
        assertEquals(HomeTemplateItemViewModel::class, modelFor(16, 9))
    }

    @Test
    fun categoryControllerCallsBackOnlyWhenTheSelectionChanges() {
        val controller = TemplateCategoryController()
        val calls = mutableListOf<Pair<String, Int>>()
        val first = category("a", "template", 1)
        val second = category("b", "template", 1)
        controller.callback = { item, index -> calls += item.id to index }
        controller.items = listOf(first, second)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = controller.adapter }
        fun click(position: Int) {
            idle()
            // Measuring and laying out at 500x500 px creates the view holders that
            // findViewHolderForAdapterPosition needs.
            list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 500, 500)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        click(0)
        // Clicking the selected row again gives no callback, so the call list ends up with two
        // entries, not three.
        click(0)
        click(1)
        assertEquals(listOf("a" to 0, "b" to 1), calls)
        assertEquals(second, controller.selectedItem)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun gridSizeFollowsTheColumnCount() {
        // A column count that does not parse as a number gives null. At 360dp with xxhdpi (density
        // 3), the screen is 1080 px wide.
        assertNull(TemplateUtils.calculateGridSize("many", 1f))
        // 1080 px wide, 16 dp = 48 px, 8 dp = 24 px
        assertEquals(274 to 365, TemplateUtils.calculateGridSize("3.5", 0.75f))
        assertEquals(312 to 312, TemplateUtils.calculateGridSize("3", 1f))
    }

    @Test
    fun thumbnailIsMadeOnceThenReadFromTheCache() {
        val template = template("made", 1, 2)
        // The cache file is deleted first, so the first call has to create it.
        val file = java.io.File(context.cacheDir, template.getCacheThumbnailName()).apply { delete() }
        val reported = mutableListOf<Uri>()
        TemplateUtils.loadThumbnail(View(context), template, 100) { reported += it }
        awaitUntil { reported.size == 1 }
        assertEquals(Uri.fromFile(file), reported[0])
        // A width of 100 for a 1:2 template gives a 100x200 file.
        BitmapFactory.decodeFile(file.path).let { assertEquals(100 to 200, it.width to it.height) }

        // The modification time is set back to 1000 ms. The second report arrives without waiting,
        // and the time stays at 1000, which shows the cached file was read and not written again.
        file.setLastModified(1_000)
        TemplateUtils.loadThumbnail(View(context), template, 100) { reported += it }
        assertEquals(listOf(Uri.fromFile(file), Uri.fromFile(file)), reported)
        assertEquals(1_000, file.lastModified())
    }
}
