package flows

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** One setting of the app's preferences as it changes; [setting] 8 is whether the user is premium. */
class MappedFlow(source: Flow<Preferences>, setting: Int) : Flow<Any?> by source.map({ preferences ->
    when (setting) {
        8 -> preferences[IS_PREMIUM] ?: false
        else -> null
    }
}).distinctUntilChanged()

val IS_PREMIUM = booleanPreferencesKey("is_premium")
