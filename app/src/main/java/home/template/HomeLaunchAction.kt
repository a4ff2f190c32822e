/*
 * Start-up and launch actions for HomeActivity, selected by kind. invoke calls start for every
 * kind except 1, which instead returns a MappedFlow over the activity's dataStore data. In start,
 * kind 0 opens the image picker and kind 2 runs the home screen's first-run checks. The remaining
 * kinds clear the cached template and reload templates. An instance with kind 3 is given to the
 * restore dialog, so a click outside that dialog clears the cache.
 */
package home.template

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import common.saveString
import config.AppConfig
import dialog.MagicDialog
import flows.MappedFlow
import kotlinx.coroutines.runBlocking
import prefs.dataStore
import ixvelio.app.valvotec.ValvoTecApplication
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.main.HomeActivity
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.util.isPremiumUser
import timber.log.Timber

class HomeLaunchAction(
    val activity: HomeActivity,
    val kind: Int,
) : () -> Any {
    fun start() {
        when (kind) {
            0 -> {
                val intent = Intent(activity, ImagePickerActivity::class.java)
                activity.imagePickerLauncher.launch(intent)
            }
            2 -> {
                // When handleIncomingUri handles the launching intent, the restore and premium
                // checks are skipped, but the back button listener below is still set.
                if (!activity.handleIncomingUri(activity.intent)) {
                    // Last editing project cached in preferences, if any
                    val context = ValvoTecApplication.getAppContext()
                    var cached: Template?
                    try {
                        var json = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                            .getString("CACHE_TEMPLATE", null)
                        // A stored blank string counts as no cache; for example "  " becomes null
                        // and is never passed to Gson.
                        if (json == null || json.isBlank()) {
                            json = null
                        }
                        cached = if (json != null) {
                            Gson().fromJson(json, Template::class.java)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                        cached = null
                    }
                    val cachedTemplate = cached
                    if (cachedTemplate != null) {
                        // Cancelling reopens the editor with the cached template, while clicking
                        // outside runs kind 3, which clears the cache and reloads templates.
                        activity.MagicDialog(
                            drawableResId = R.drawable.im_restore_project,
                            title = activity.getString(R.string.dialog_restore_project_title),
                            subTitle = activity.getString(R.string.dialog_restore_last_editing_project_message),
                            onCancelDialog = {
                                activity.openEditor(cachedTemplate)
                            },
                            onClickOutside = HomeLaunchAction(activity, 3),
                        )
                    } else {
                        // Only a launch from onboarding shows the tutorial stub, and the add-photo
                        // view is hidden before the stub is inflated.
                        if (activity.intent.getBooleanExtra("KEY_FROM_ONBOARDING", false)) {
                            activity.binding.stubTutorial.setOnInflateListener(
                                HomeInflateListener(activity)
                            )
                            // Any failure while inflating is logged and leaves the home screen
                            // without the tutorial.
                            try {
                                activity.binding.vAddPhoto.visibility = View.GONE
                                activity.binding.stubTutorial.inflate()
                                activity.binding.stubTutorial.visibility = View.VISIBLE
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                        // runBlocking blocks the calling thread until isPremiumUser completes.
                        if (!runBlocking { isPremiumUser() }) {
                            val source = if (activity.intent.getBooleanExtra(
                                    "KEY_FROM_ONBOARDING",
                                    false,
                                )
                            ) "splash_screen" else "home_screen"
                            // A null subscription config counts as false, so in that case the
                            // popup shows only for onboarding launches.
                            val shouldShowPopupPremium = AppConfig.subscriptionConfig.value?.shouldShowPremiumPopup == true
                            if (activity.intent.getBooleanExtra(
                                    "KEY_FROM_ONBOARDING",
                                    false,
                                ) || shouldShowPopupPremium
                            ) {
                                val intent = Intent(activity, PremiumPlanActivity::class.java)
                                intent.putExtra("source", source)
                                activity.startActivity(intent)
                                // The time the popup was shown is saved under
                                // LAST_TIME_SHOW_POPUP_PREMIUM in the snap_edit preferences, right
                                // after the premium screen is started.
                                val currentTimeMillis = System.currentTimeMillis()
                                ValvoTecApplication.getAppContext()
                                    .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                                    .edit()
                                    .putLong("LAST_TIME_SHOW_POPUP_PREMIUM", currentTimeMillis)
                                    .apply()
                            }
                        }
                    }
                }
                activity.binding.btnBack.setOnClickListener(
                    HomeClickBackListener(activity, 0)
                )
            }
            else -> { // clears the cached template
                // The cache entry is overwritten with Gson's JSON for null, the text null, rather
                // than removed. If saving fails, the error is logged and the template reload still
                // runs.
                val presenter = activity.getPresenter()
                val application = ValvoTecApplication.instance
                try {
                    saveString(application, "CACHE_TEMPLATE", Gson().toJson(null as Any?))
                } catch (e: Exception) {
                    Timber.e(e)
                }
                presenter.templateLoader.reload()
            }
        }
    }

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                start()
                return Unit
            }
            1 -> return MappedFlow(activity.dataStore.data, 7)
            2 -> {
                start()
                return Unit
            }
            else -> {
                start()
                return Unit
            }
        }
    }
}
