package ixvelio.app.valvotec.util

/** The app's colour helper. */
object ColorUtils {
    /** An ARGB colour as "#RRGGBB"; the alpha is dropped. */
    fun toHex(color: Int): String = String.format("#%06X", color and 0xFFFFFF)
}
