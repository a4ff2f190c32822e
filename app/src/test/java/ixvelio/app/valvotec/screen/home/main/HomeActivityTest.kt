/*
 * Robolectric tests that drive HomeActivity against a local BackendServer and check where each
 * user action leads. Before every test a server is started on the port of the app's own
 * base_endpoint, and open builds the activity through its full setup, then runs the main looper's
 * queued work. Navigation is checked through the shadow activity's queue of started intents.
 * started pulls intents off that queue until one targets the wanted class, and reply feeds a
 * RESULT_OK back for a request, so tests must look for intents in the order the screen starts
 * them. Tests that change the shared BillingStore or RemoteConfig restore them in finally blocks.
 */
package ixvelio.app.valvotec.screen.home.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Parcel
import android.os.Looper
import android.view.View
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import app.category.TemplateCategoryFragment
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStore
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import data.RemoteConfig
import dialog.AppAlertDialog
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.awaitUntil
import ixvelio.app.valvotec.thumbnails
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.home.view.HomeCategoryTitleViewModel
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import ixvelio.app.valvotec.screen.setting.SettingActivity
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.BackendServer

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val photo = Uri.parse("file:///sdcard/photo.png")

    /**
     * The port comes from the base_endpoint string, so the app's requests reach this server
     * without the endpoint being changed.
     */
    @Before
    fun startBackend() = BackendServer.start(URI(context.getString(R.string.base_endpoint)).port)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The default intent is the launch intent for the app's package, as a launcher would send it.
     * setup() takes the activity through create, start and resume before idle() runs the work
     * those steps posted.
     */
    private fun open(intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get().also { idle() }

    /** The next activity the home screen started for [type], skipping others (permission requests). */
    private fun started(home: HomeActivity, type: Class<*>): Intent? {
        // nextStartedActivity removes each intent it returns, so intents for other classes are
        // dropped for good and a later call sees only intents started after the one found here;
        // null means the queue is empty.
        while (true) {
            val intent = shadowOf(home).nextStartedActivity ?: return null
            if (intent.component?.className == type.name) return intent
        }
    }

    /**
     * receiveResult delivers RESULT_OK with data to whatever in the activity started request.
     * idle() then lets the screen act on it, for example by starting its next activity.
     */
    private fun reply(home: HomeActivity, request: Intent, data: Intent) =
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, data).also { idle() }

    @Test
    fun opensThroughTheStartPathAndListsTheBackendCategories() {
        val home = open()
        awaitUntil { (home.getHomeController().items.size) >= 3 }
        assertEquals(listOf("trending", "white", "social"), home.getHomeController().items.take(3).map { it.id })
    }

    @Test
    fun loadingErrorsReloadUntilTheCategoriesArrive() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // Clearing the active network info makes the first load fail; the saved info is put back
        // below.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val home = open()
        assertTrue(home.getHomeController().items.isEmpty())
        // Only the network comes back and the activity is not reopened, so categories arriving
        // here show that the screen retries the load itself.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        awaitUntil { home.getHomeController().items.size >= 3 }
    }

    @Test
    fun tilesShowTheThumbnailsTheBackendServes() {
        val home = open()
        awaitUntil { thumbnails(home.window.decorView).any { it.drawable is BitmapDrawable } }
    }

    @Test
    fun menuOpensSettingsAndTheBadgeThePremiumPlans() {
        val home = open()
        home.getMenuButton().performClick()
        assertNotNull(started(home, SettingActivity::class.java))
        home.getProBadgeView().performClick()
        // started resumes after the settings intent taken above, so this finds the intent from the
        // badge click.
        assertNotNull(started(home, PremiumPlanActivity::class.java))
    }

    @Test
    fun badgeFollowsTheBillingPurchases() {
        val badge = { home: HomeActivity -> shadowOf(home.getProBadgeView().drawable).createdFromResId }
        // Every check opens a new HomeActivity, so the badge read is the one a fresh screen picks
        // while the store is empty.
        awaitUntil { badge(open()) == R.drawable.im_home_not_premium_chip }
        // A purchased yearly subscription in the in-memory BillingStore makes the next opened
        // screen see a paid user.
        BillingStore.purchases += Purchase(listOf("valvotec_premium_yearly"), BillingClient.ProductType.SUBS)
        try {
            val paid = open()
            awaitUntil { badge(paid) == R.drawable.im_home_premium_chip }
        } finally {
            // BillingStore is a process-wide object, so the purchase is removed even if the wait
            // fails, which keeps later tests unpaid.
            BillingStore.clear()
        }
    }

    @Test
    fun premiumTemplateOffersAnUnpaidUserThePlansInsteadOfTheEditor() {
        val home = open()
        // The store is empty here, so the user is unpaid when picking a template marked premium.
        home.onTemplateSelected(Template("t2", isPremium = true, aspectRatio = AspectRatio(1080, 1920)))
        assertNotNull(started(home, PremiumPlanActivity::class.java))
        // Only intents after the plans intent are searched, so this checks that the editor was not
        // started after it.
        assertNull(started(home, LayerEditorActivity::class.java))
    }

    @Test
    fun startAsksForTheNotificationPermission() {
        val home = open()
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun categoryTitleOpensItsCategory() {
        val home = open()
        awaitUntil { home.getHomeController().items.size >= 3 }
        val list = home.getServiceRecyclerView()
        val title = (list.adapter as EpoxyControllerAdapter).copyOfModels.indexOfFirst { it is HomeCategoryTitleViewModel }
        list.findViewHolderForAdapterPosition(title)!!.itemView.performClick()
        idle()
        // Exactly one TemplateCategoryFragment must be added, and its "item" argument carries the
        // clicked category, the first one, trending.
        val screen = home.supportFragmentManager.fragments.filterIsInstance<TemplateCategoryFragment>().single()
        assertEquals("trending", screen.requireArguments().getParcelable<HomeTemplateCategory>("item")!!.id)
    }

    @Test
    fun addPhotoPicksAnImageAndSendsItToBackgroundRemoval() {
        val home = open()
        home.binding.vAddPhoto.performClick()
        val picker = started(home, ImagePickerActivity::class.java)!!
        reply(home, picker, Intent().setData(photo))
        assertEquals(photo, started(home, RemovingBackgroundActivity::class.java)!!.data)
    }

    @Test
    fun photoSharedOrLinkedToTheRunningHomeGoesToBackgroundRemoval() {
        // The controller is kept so that newIntent can deliver intents to this running activity
        // instead of starting a new one.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)!!).setup()
        val shared = Uri.parse("file:///sdcard/shared.png")
        controller.newIntent(Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, shared)).also { idle() }
        assertEquals(shared, started(controller.get(), RemovingBackgroundActivity::class.java)!!.data)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("valvotec://open?uri=$photo"))).also { idle() }
        assertEquals(photo, started(controller.get(), RemovingBackgroundActivity::class.java)!!.data)
    }

    @Test
    fun templateAskingForAPhotoOpensTheEditorWithTheCutout() {
        val home = open()
        // A bare template opens the editor at once, with the template as the parcelable "data"
        // extra.
        home.onTemplateSelected(Template("plain", aspectRatio = AspectRatio(1, 1)))
        assertEquals("plain", IntentCompat.getParcelableExtra(started(home, LayerEditorActivity::class.java)!!, "data", Template::class.java)!!.id)

        awaitUntil { home.getHomeController().items.size >= 3 }
        home.onTemplateSelected(home.getHomeController().items.first { it.id == "white" }.items!!.first { it.id == "w1" })
        val picker = started(home, ImagePickerActivity::class.java)!!
        assertNull(started(home, LayerEditorActivity::class.java))
        reply(home, picker, Intent().setData(photo))
        val cutout = Uri.parse("file:///cutout.png")
        // RemovingBackgroundActivity answers with RemovingImageData under "data"; the editor
        // intent started after it is the one read next.
        reply(home, started(home, RemovingBackgroundActivity::class.java)!!, Intent().putExtra("data", RemovingImageData(cutout)))
        // The editor gets the template as a phone hands it on, through a parcel.
        val parcel = Parcel.obtain().apply { started(home, LayerEditorActivity::class.java)!!.writeToParcel(this, 0); setDataPosition(0) }
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()
        val layers = editor.menuMain.layerItemController.items
        assertEquals(listOf(cutout.toString()), layers.filterIsInstance<EditorMenuImageItem>().map { it.url })
        assertTrue(layers.any { it is EditorMenuTextItem })
    }

    @Test
    fun cachedProjectOffersRestoreAndItsButtonOpensTheProject() {
        context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putString("CACHE_TEMPLATE", Gson().toJson(Template("last", aspectRatio = AspectRatio(1, 1)))).commit()
        val home = open()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // The negative button is the one that restores: clicking it and idling must start the
        // editor with the cached template.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("last", IntentCompat.getParcelableExtra(started(home, LayerEditorActivity::class.java)!!, "data", Template::class.java)!!.id)
    }

    @Test
    fun optionalUpdateDialogDefersTheIncomingUriUntilDismissed() {
        // RemoteConfig keeps its config in a private field, so reflection swaps in a config under
        // which, as the test checks, an AppAlertDialog is shown. The subscription settings stay as
        // the defaults had them.
        val field = RemoteConfig::class.java.getDeclaredField("config").apply { isAccessible = true }
        val defaults = RemoteConfig.getConfig()
        field.set(RemoteConfig, RemoteConfig.Config(3, true, emptyList(),
            RemoteConfig.VersionConfig(null, null, null, false, true), RemoteConfig.AppConfig("2.0"), defaults.subscriptionConfig))
        try {
            val home = open(Intent(Intent.ACTION_VIEW, Uri.parse("valvotec://open?uri=$photo")))
            assertNull(started(home, RemovingBackgroundActivity::class.java))
            home.supportFragmentManager.fragments.filterIsInstance<AppAlertDialog>().single().dismiss()
            idle()
            assertEquals(photo, started(home, RemovingBackgroundActivity::class.java)!!.data)
        } finally {
            field.set(RemoteConfig, defaults)
        }
    }

    @Test
    fun backLeavesTheTutorialForAddPhotoThenFinishes() {
        // When coming from onboarding, the add-photo button starts hidden. The first back press
        // shows it and keeps the screen open, and the second finishes the activity.
        val home = open(Intent(context, HomeActivity::class.java).putExtra("KEY_FROM_ONBOARDING", true))
        assertEquals(View.GONE, home.binding.vAddPhoto.visibility)
        home.onBackPressed()
        assertEquals(View.VISIBLE, home.binding.vAddPhoto.visibility)
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
