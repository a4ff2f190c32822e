package screentheme

/** How a screen styles the system bars. */
open class ThemeType(val lightSystemBars: Boolean)

object HomeThemeType : ThemeType(lightSystemBars = true)
