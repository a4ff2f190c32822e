/*
 * Runs the home screen, where the user starts an image pick, opens shared or deep-linked images
 * for background removal, browses template categories and sees version-update prompts. onCreate
 * wires the views and the top action controller, shows at most one update dialog from the remote
 * version config, and then starts two coroutines: one loads categories and one collects screen
 * state. Each image request goes through pickerLauncher.safeGet into one of the activity-result
 * launchers, and a URI is handed to the removing-background screen through
 * removeBackgroundLauncher. Choosing a template either stores it in pickedTemplate and asks for an
 * image first, or opens the editor straight away.
 */
package ixvelio.app.valvotec.screen.home.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import c8.collectWithLifecycle
import category.ThemeCategorySheetDialog
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.facebook.ads
import databinding.HomeLayoutBinding
import dialog.AppAlertDialog
import editor.openTemplateEditor
import extensions.launchIn
import flows.MappedFlow
import homebase.HomeTemplatePresenter
import app.home.TemplateSelectionActivity
import homelist.HomeEpoxyController
import home.template.HomeLaunchAction
import home.template.HomeResultCallback
import home.template.HomeStateCollector
import home.template.HomeTemplateView
import app.home.HomeViewModel
import kotlinx.coroutines.launch
import timber.log.Timber
import permission.NotificationPermissionHelper
import prefs.dataStore
import remoteconfig.RemoteConfigManager
import screentheme.HomeThemeType
import ixvelio.app.valvotec.ValvoTecApplication
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.BaseHomeEpoxyController
import ixvelio.app.valvotec.screen.home.view.HomeTopActionController
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.picker.PickerLauncher
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.setting.SettingActivity
import ixvelio.app.valvotec.util.AppUtils
import systemui.applySystemBarStyleBySetting

class HomeActivity : TemplateSelectionActivity(), HomeTemplateView {

    override val themeType = HomeThemeType

    /**
     * Holds the last URI taken from a "uri" query parameter, so a repeat of the same deep link is
     * ignored; EXTRA_STREAM URIs are not tracked here because that extra is removed from the
     * intent instead.
     */
    private var pendingUri: Uri? = null
    /**
     * Set only when the chosen template needs an image first; nothing in this class clears it.
     */
    var pickedTemplate: Template? = null

    /**
     * LazyThreadSafetyMode.NONE does no locking, so these lazies must be read only from the main
     * thread.
     */
    private val presenter by lazy(LazyThreadSafetyMode.NONE) { HomePresenterImpl(this) }
    val binding by lazy(LazyThreadSafetyMode.NONE) { HomeLayoutBinding.inflate(layoutInflater) }

    private val topActionController by lazy { HomeTopActionController() }
    val homeList by lazy { HomeEpoxyController(this) }

    override fun getPresenter(): HomeTemplatePresenter = presenter

    /**
     * Result launchers are created as property initializers because the Activity Result API
     * requires registration before the activity reaches STARTED.
     */
    val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeResultCallback(this, 1))

    val takePhotoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeResultCallback(this, 0))

    private val removeBackgroundLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeResultCallback(this, 2))

    private val documentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            // A cancelled pick, or an OK result without a data URI, is ignored.
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                startRemovingBackground(uri)
            }
        }

    private val notificationPermissionHelper = NotificationPermissionHelper(this)

    private val pickerLauncher = PickerLauncher(this)

    /**
     * This is a Lazy object, not a delegate, so callers must read .value; SYNCHRONIZED makes the
     * first creation safe across threads.
     */
    val analyticsTracker = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnalyticsTracker(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        ads.get(this)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applySystemBarStyleBySetting(this)
        AppUtils.registerScreen(this)

        binding.vAddPhoto.setOnClickListener {
            requestImagePick()
        }

        // Both the see-all and more actions open the same category bottom sheet.
        topActionController.seeAllCallback = {
            onCategoryClicked(it)
        }
        topActionController.moreCallback = { onCategoryClicked(it) }
        getMenuButton().setOnClickListener { openSettings() }
        getProBadgeView().setOnClickListener { showPremiumPlan("home_screen") }
        topActionController.topActionCallback = { requestImagePick() }
        topActionController.loadMoreCallback = { refreshTemplates() }
        binding.rcvHomeService.setController(topActionController)

        // This runs on every onCreate, so an activity recreated after a configuration change
        // tracks the screen again.
        getTracker().screenShown().track()

        // Runs once no update dialog is shown, or after the optional update dialog is dismissed.
        val afterUpdateCheck: () -> Unit = { HomeLaunchAction(this, 2)() }
        // With no config, or with neither flag set, afterUpdateCheck runs at once. With an
        // optional update it runs when the dialog is dismissed. With a forced update it is never
        // passed to the dialog.
        val config = RemoteConfigManager.getVersionConfig()
        if (config != null) {
            // The flags are nullable, so a null flag counts as false.
            if (config.isForceUpdate == true) {
                var title = config.title
                var message = config.message
                val url = config.url
                if (title == null) {
                    title = getString(R.string.popup_force_update_title)
                }
                if (message == null) {
                    message = getString(R.string.popup_force_update_body)
                }
                val dialog = AppAlertDialog()
                dialog.title = title
                dialog.message = message
                // When the config has no url, the positive action does nothing, and the dialog
                // cannot be cancelled.
                dialog.onPositive = {
                    url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
                dialog.onNegative = null
                dialog.isCancelable = false
                dialog.icon = null
                dialog.gravity = Gravity.BOTTOM
                dialog.onDismiss = null
                dialog.show(supportFragmentManager, null)
            } else if (config.isNewUpdate == true) {
                var title = config.title
                var message: CharSequence? = config.message
                if (title == null) {
                    title = getString(R.string.popup_update_available_title)
                }
                if (message == null) {
                    // A null latestAppVersion is formatted as an empty string, so the body text
                    // still renders.
                    val latestAppVersion = RemoteConfigManager.getAppConfig().latestAppVersion
                    message = HtmlCompat.fromHtml(
                        getString(R.string.popup_update_available_body, latestAppVersion ?: ""),
                        HtmlCompat.FROM_HTML_MODE_COMPACT,
                    )
                }
                val dialog = AppAlertDialog()
                dialog.title = title
                dialog.message = message
                // Opens the store page for this app's own package through the market: scheme.
                dialog.onPositive = {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                }
                dialog.onNegative = { }
                dialog.isCancelable = true
                dialog.icon = null
                dialog.gravity = Gravity.BOTTOM
                // Because afterUpdateCheck hangs on onDismiss, it runs after either button or a
                // cancel.
                dialog.onDismiss = { afterUpdateCheck() }
                dialog.show(supportFragmentManager, null)
            } else {
                afterUpdateCheck()
            }
        } else {
            afterUpdateCheck()
        }

        lifecycleScope.launch {
            getPresenter().loadCategories()
        }
        // A separate launch lets state collection start without waiting for loadCategories to
        // finish; both are cancelled when the lifecycle is destroyed.
        lifecycleScope.launch { HomeStateCollector(this@HomeActivity)(this) }
    }

    override fun onStart() {
        super.onStart()

        if (lifecycle.currentState >= Lifecycle.State.CREATED) {
            val helper = notificationPermissionHelper
            // Below API 33 notifications need no runtime permission. On 33 and above the request
            // is launched on every onStart while the permission is still not granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(
                        helper.activity,
                        Manifest.permission.POST_NOTIFICATIONS,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    helper.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // An incoming URI takes priority. Only when none is handled does KEY_SHOULD_PICK_IMAGE
        // open the picker, and that launch goes directly rather than through
        // pickerLauncher.safeGet.
        if (!handleIncomingUri(intent) &&
            intent?.getBooleanExtra("KEY_SHOULD_PICK_IMAGE", false) == true
        ) {
            imagePickerLauncher.launch(
                Intent(this, ImagePickerActivity::class.java)
            )
        }
    }

    /**
     * Returns true only when a URI was found and background removal was scheduled. The
     * EXTRA_STREAM extra is checked before the data's "uri" query parameter.
     */
    fun handleIncomingUri(intent: Intent?): Boolean {
        val streamUri = if (intent != null) {
            // Reading the parcelable can throw on a malformed extra; the error is logged and
            // treated as no stream.
            try {
                intent.extras?.getParcelable<Uri>(Intent.EXTRA_STREAM)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        } else {
            null
        }
        val uri = if (streamUri != null) {
            // Removing the extra stops the same intent from triggering a second removal if it is
            // handled again.
            intent?.removeExtra(Intent.EXTRA_STREAM)
            streamUri
        } else {
            val queryUri = intent?.data?.getQueryParameter("uri")?.let { Uri.parse(it) }
            // For example, the same deep link delivered twice: the first call stores the URI and
            // returns true, and the second sees pendingUri equal to it and returns false.
            if (queryUri == null || pendingUri == queryUri) return false
            pendingUri = queryUri
            queryUri
        }
        pickerLauncher.safeGet { startRemovingBackground(uri) }
        return true
    }

    fun startRemovingBackground(uri: Uri) {
        val intent = Intent(this, RemovingBackgroundActivity::class.java)
        // The image reaches RemovingBackgroundActivity as the intent's data, not as an extra.
        intent.data = uri
        removeBackgroundLauncher.launch(intent)
    }

    fun requestImagePick() {
        pickerLauncher.safeGet {
            imagePickerLauncher.launch(Intent(this, ImagePickerActivity::class.java))
        }
    }

    override fun onBackPressed() {
        // Back first brings the add-photo view back while it is hidden, and finishes only when it
        // is already showing.
        if (binding.vAddPhoto.visibility != View.VISIBLE) {
            showAddPhotoView()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // This runs on every destroy, including recreation, so the flag is false after the first
        // session ends; apply() writes asynchronously.
        ValvoTecApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("first_launch", false)
            .apply()
        super.onDestroy()
    }

    fun showAddPhotoView() {
        binding.stubTutorial.visibility = View.GONE
        binding.vAddPhoto.visibility = View.VISIBLE
    }

    override fun observeServices() {
        super.observeServices()

        homeList.launchIn(this) { template -> onTemplateSelected(template) }
        // it == true maps a null mapped value to not premium.
        MappedFlow(dataStore.data, 8).collectWithLifecycle(this) { onPremiumStateChanged(it == true) }
    }

    override fun releaseResources() {
        // Undoes the AppUtils.registerScreen call made in onCreate.
        AppUtils.unregisterScreen(this)
    }

    override fun onTemplateSelected(item: Template) {
        if (item.shouldPickImage == true) {
            // should pick image first.
            pickedTemplate = item
            requestImagePick()
        } else {
            openTemplateEditor(this, item)
        }
    }

    override fun showCategories(categories: List<HomeTemplateCategory>) {
        topActionController.items = categories
    }

    override fun onCategoryClicked(category: HomeTemplateCategory) {
        ThemeCategorySheetDialog.newInstance(null, category).show(supportFragmentManager, null)
    }

    override fun openSettings() {
        startActivity(Intent(this, SettingActivity::class.java))
    }

    /**
     * This returns the top action controller bound to rcvHomeService, not homeList.
     */
    override fun getHomeController(): BaseHomeEpoxyController = topActionController

    override fun getMenuButton(): ImageButton {
        return binding.ibMenu
    }

    override fun getProBadgeView(): ImageView {
        return binding.ivProBadgeSetting
    }

    override fun onPremiumStateChanged(isPremium: Boolean) {
        if (isPremium) {
            getProBadgeView().setImageResource(R.drawable.im_home_premium_chip)
        } else {
            getProBadgeView().setImageResource(R.drawable.im_home_not_premium_chip)
        }
    }

    override fun getServiceRecyclerView(): EpoxyRecyclerView {
        return binding.rcvHomeService
    }

    /**
     * The cast throws ClassCastException if the shared view model is any type other than
     * HomeViewModel.
     */
    fun getTemplateSharedViewModel() = templateSharedViewModel.value as HomeViewModel

    // The template-list names of the home screen's parts.

    override fun useTemplate(template: Template) = onTemplateSelected(template)

    /**
     * These overrides only forward to the matching methods above, so a change in behaviour belongs
     * in those methods.
     */
    override fun openCategoryDialog(item: HomeTemplateCategory) = onCategoryClicked(item)

    override fun getRecyclerView() = getServiceRecyclerView()

    override fun setPremiumBadge(premium: Boolean) = onPremiumStateChanged(premium)
}
