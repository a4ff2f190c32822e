package systemui

import androidx.core.view.WindowCompat
import bn.TitleDelegate

/** Styles the status and navigation bars as the activity's theme type says. */
fun applySystemBarStyleBySetting(activity: TitleDelegate) {
    val light = activity.themeType?.lightSystemBars ?: return
    WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
        isAppearanceLightStatusBars = light
        isAppearanceLightNavigationBars = light
    }
}
