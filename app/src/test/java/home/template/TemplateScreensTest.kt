package home.template

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.test.core.app.ApplicationProvider
import app.category.TemplateCategoryFragment
import app.home.BaseTemplateFragment
import app.home.HomeViewModel
import categorydialog.TemplateCategoryDialog
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.awaitUntil
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Center
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Position
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.home.list.TemplateModel
import ixvelio.app.valvotec.screen.home.view.HomeEditCutoutViewModel
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import ixvelio.app.valvotec.screen.setting.SettingActivity
import java.net.URI
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.BackendServer

@RunWith(RobolectricTestRunner::class)
class TemplateScreensTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val cutout = RemovingImageData(Uri.parse("file:///cutout.png"))

    @Before
    fun startBackend() = BackendServer.start(URI(context.getString(R.string.base_endpoint)).port)

    /**
     * idle only runs work already queued on the main thread; backend replies arrive from other
     * threads, so tests that wait on them use awaitUntil.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun models(list: EpoxyRecyclerView) = (list.adapter as EpoxyControllerAdapter).copyOfModels

    /**
     * Builds and binds a fresh view for the model outside the RecyclerView, so a click listener
     * set in bind fires even when the cell is not laid out; the unchecked cast lets the view be
     * passed to bind.
     */
    private fun click(model: EpoxyModel<*>) {
        @Suppress("UNCHECKED_CAST")
        val shown = model as EpoxyModel<android.view.View>
        shown.buildView(FrameLayout(context)).also { shown.bind(it) }.performClick()
    }

    /**
     * Each entry is a logged message in the form "NAME {params}", which the asserts match as whole
     * strings.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    private fun openedTemplate(): Template {
        // nextStartedActivity takes the intent off the shadow's queue, so each call sees the next
        // activity the host started.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra("data")!!
    }

    @Test
    fun chooserListFollowsTheViewModelAndLoadsTheNextPageAtItsEnd() {
        // The cutout is set before showing, so the first page is already built with it.
        host.getViewModel<HomeViewModel>().mutableState.value = cutout
        val chooser = HomeTemplateFragment()
        chooser.show(host.supportFragmentManager, "templates")
        // The first page holds three categories; scrolling to the last model asks for the next
        // one, after which five categories are expected in this order.
        awaitUntil { chooser.getCutoutController().items.size == 3 }
        chooser.getRecyclerView().scrollToPosition(models(chooser.getRecyclerView()).size - 1)
        awaitUntil { chooser.getCutoutController().items.map { it.id } == listOf("trending", "white", "social", "business", "holiday") }
    }

    @Test
    fun chooserMenuOpensSettingsAndItsBadgeThePremiumPlans() {
        val chooser = HomeTemplateFragment()
        chooser.show(host.supportFragmentManager, "templates")
        idle()
        chooser.getMenuButton().performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        chooser.getProBadgeView().performClick()
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun chooserListsCategoriesWithTheCutoutAndRoutesTaps() {
        val viewModel = host.getViewModel<HomeViewModel>()
        // Waits until the view model holds its three categories, so the controller is compared
        // against a complete list.
        awaitUntil { viewModel.items.value.size == 3 }
        viewModel.mutableState.value = cutout
        val chooser = HomeTemplateFragment()
        chooser.show(host.supportFragmentManager, "templates")
        idle()

        val controller = chooser.getCutoutController()
        // The cut-out card comes first in the list, ahead of the categories.
        assertTrue(models(chooser.getRecyclerView()).first() is HomeEditCutoutViewModel)
        assertEquals(viewModel.items.value.map { it.id }, controller.items.map { it.id })
        // Every template in every category carries the cutout's URI as maskUrl; the !! also fails
        // if a category has no items.
        assertTrue(controller.items.flatMap { it.items!! }.all { it.maskUrl == "file:///cutout.png" })
        assertTrue("TEMPLATE_SELECT_SHOW {}" in events())

        // A template tap tracks it and opens it in the editor with the cut-out.
        val template = controller.items.first().items!!.first()
        // Invokes the controller's callback directly, as a tap on a template cell would.
        controller.callback!!(template)
        assertTrue("TEMPLATE_SELECT_CLICK_TEMPLATE {id=${template.id}}" in events())
        assertEquals(template, openedTemplate())

        // The category button opens that category's screen with the cut-out.
        val category = controller.items.last()
        controller.moreCallback!!(category)
        idle()
        // single requires exactly one child fragment, the category screen opened by the button.
        val screen = chooser.childFragmentManager.fragments.single() as TemplateCategoryFragment
        assertEquals(category, screen.requireArguments().getParcelable<HomeTemplateCategory>("item"))
        assertEquals(cutout, screen.requireArguments().getParcelable<RemovingImageData>("data"))
        screen.dismiss()
        idle()

        // The cut-out card opens the cut-out editor; its result becomes the listed cut-out.
        click(models(chooser.getRecyclerView()).first())
        val edit = shadowOf(host).nextStartedActivity
        assertEquals(RemoveBackgroundActivity::class.java.name, edit.component!!.className)
        val edited = RemovingImageData(Uri.parse("file:///edited.png"))
        // Delivers an OK result for the cut-out editor's intent; the edited image must reach the
        // view model's state, the controller's cutoutUri and every mask.
        shadowOf(host).receiveResult(edit, Activity.RESULT_OK, Intent().putExtra("data", edited))
        idle()
        assertEquals(edited, viewModel.state.value)
        assertEquals(edited.objecturi, controller.cutoutUri)
        assertTrue(controller.items.flatMap { it.items!! }.all { it.maskUrl == "file:///edited.png" })

        // Back tracks and dismisses.
        chooser.requireView().findViewById<android.view.View>(R.id.back).performClick()
        idle()
        assertTrue("TEMPLATE_SELECT_CLICK_BACK {}" in events())
        // The chooser's tag no longer resolves, which means back dismissed it.
        assertNull(host.supportFragmentManager.findFragmentByTag("templates"))
    }

    private fun openCategory(category: HomeTemplateCategory, data: RemovingImageData? = null): TemplateCategoryFragment {
        val screen = TemplateCategoryDialog.newInstance(data, category)
        screen.show(host.supportFragmentManager, "category")
        // Each poll advances the main looper by 50 ms so delayed work runs, and polling stops once
        // the screen's view model is no longer loading.
        awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); !screen.viewModel.loading.value }
        return screen
    }

    private fun list(screen: TemplateCategoryFragment) = screen.requireView().findViewById<EpoxyRecyclerView>(R.id.rcvList)

    /**
     * Turns string ids into the long ids Epoxy derives from id(String), so they compare with the
     * list models' ids.
     */
    private fun ids(vararg ids: String) = ids.map { TemplateModel().id(it).id() }

    /**
     * Seeds a category with templates of 1:1 aspect ratio; type selects the list layout, and title
     * is "Title " plus the id.
     */
    private fun category(id: String, type: String?, vararg seeded: String) =
        HomeTemplateCategory(id, "Title $id", null, null, seeded.map { Template(id = it, aspectRatio = AspectRatio(1, 1)) }, type, null)

    @Test
    fun gridCategoryIsStaggeredAndShowsTheBackendsTemplatesWithTheCutout() {
        val screen = openCategory(category("social", "grid"), cutout)
        assertTrue(list(screen).layoutManager is StaggeredGridLayoutManager)
        assertEquals(ids("s1", "s2"), models(list(screen)).map { it.id() })

        click(models(list(screen)).first())
        assertEquals("file:///cutout.png", openedTemplate().maskUrl)
    }

    @Test
    fun otherCategoryIsATwoColumnGrid() {
        val screen = openCategory(category("business", null))
        assertEquals(2, (list(screen).layoutManager as GridLayoutManager).spanCount)
        assertFalse(list(screen).layoutManager is StaggeredGridLayoutManager)
        assertEquals(ids("b1", "b2"), models(list(screen)).map { it.id() })
    }

    @Test
    fun failedRequestKeepsTheSeededCategory() {
        val screen = openCategory(category("missing", null, "m1", "m2"))
        assertEquals(ids("m1", "m2"), models(list(screen)).map { it.id() })
    }

    @Test
    fun connectionErrorReloadsTheCategory() {
        val screen = openCategory(category("social", null))
        // The list is emptied first, so the two models that come back can only come from a new
        // load.
        screen.viewModel.mutableItems.value = emptyList()
        screen.viewModel.showError(errors.NoInternetError())
        // Polling waits for the reload that NoInternetError sets off.
        awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); models(list(screen)).size == 2 }
        assertEquals(ids("s1", "s2"), models(list(screen)).map { it.id() })
    }

    @Test
    fun attachImageClearsPreviewsOfImageTemplatesAndSetsEveryMask() {
        val image = Image("i", "https://example.test/i.png", 1f, 1f)
        val withImage = Template(id = "a", aspectRatio = AspectRatio(1, 1), previewUrl = "p-a",
            concepts = listOf(Concept("c", image, null, "image", false, Position(1f, Center(0f, 0f), 0f, null, null), null, null, null)))
        val plain = Template(id = "b", aspectRatio = AspectRatio(1, 1), previewUrl = "p-b")
        val categories = listOf(category("x", null).copy(items = listOf(withImage, plain)), category("y", null).copy(items = null))

        // attachImageToTemplates clears previewUrl only on the template with an image concept,
        // sets the mask on every template, and turns a category's null items into an empty list.
        val attached = BaseTemplateFragment.attachImageToTemplates(categories, cutout)
        assertEquals(listOf(null, "p-b"), attached[0].items!!.map { it.previewUrl })
        assertEquals(listOf("file:///cutout.png", "file:///cutout.png"), attached[0].items!!.map { it.maskUrl })
        assertEquals(emptyList<Template>(), attached[1].items)
    }
}
