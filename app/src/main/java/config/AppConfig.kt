package config

import data.RemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow

/** The subscription settings of the app's remote config, as a flow. */
object AppConfig {
    val subscriptionConfig = MutableStateFlow(RemoteConfig.getConfig().subscriptionConfig)
}
