package data

import com.google.gson.Gson
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.ValvoTecApplication

/** The app's remote settings, read from their local defaults (res/raw/remote_config_defaults.json). */
object RemoteConfig {

    class Config(
        val templatePagingSize: Int?,
        // Category screens: templates from the backend, or from localCategories.
        val templateFromApi: Boolean,
        val localCategories: List<ixvelio.app.valvotec.data.HomeTemplateCategory>?,
        val versionConfig: VersionConfig?,
        val appConfig: AppConfig?,
        val subscriptionConfig: SubscriptionConfig?,
    )

    /** An update of the app: a forced one blocks the app, a new one is offered. */
    class VersionConfig(val title: String?, val message: String?, val url: String?, val isForceUpdate: Boolean?, val isNewUpdate: Boolean?)

    class AppConfig(val latestAppVersion: String?)

    /** Whether the home screen offers the premium plans at start. */
    class SubscriptionConfig(val shouldShowPremiumPopup: Boolean?)

    /** The values in force, read from the defaults on first use. */
    private var config: Config? = null

    @JvmStatic
    fun getConfig(): Config = config
        ?: ValvoTecApplication.getAppContext().resources.openRawResource(R.raw.remote_config_defaults).reader().use {
            Gson().fromJson(it, Config::class.java)
        }.also { config = it }
}
