package config

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.ValvoTecApplication

/** The app's settings, read from their local defaults (res/values/home_lists.xml). */
object AppConfigRepository {

    class AppConfig(val homeCategoryTemplatePreviewNum: Int)

    private val defaults by lazy {
        AppConfig(ValvoTecApplication.getAppContext().resources.getInteger(R.integer.home_category_template_preview_num))
    }

    fun getConfig(): AppConfig = defaults
}
