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
    )

    private val defaults by lazy {
        ValvoTecApplication.getAppContext().resources.openRawResource(R.raw.remote_config_defaults).reader().use {
            Gson().fromJson(it, Config::class.java)
        }
    }

    @JvmStatic
    fun getConfig(): Config = defaults
}
