package remoteconfig

import data.RemoteConfig

/** The update and app settings of the app's remote config. */
object RemoteConfigManager {
    fun getVersionConfig(): RemoteConfig.VersionConfig? = RemoteConfig.getConfig().versionConfig

    fun getAppConfig(): RemoteConfig.AppConfig = RemoteConfig.getConfig().appConfig ?: RemoteConfig.AppConfig(null)
}
