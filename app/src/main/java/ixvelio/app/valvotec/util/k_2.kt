package ixvelio.app.valvotec.util

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import ixvelio.app.valvotec.screen.home.view.dp
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The app's small view helpers: dp to pixels, a view's lifecycle scope, a colour's hex form. */
object k_2 {
    /** Density-independent pixels to pixels on this display. */
    fun x(dp: Float): Float = dp.dp

    /** The lifecycle scope of the owner the view is attached under. */
    fun M(view: View): CoroutineScope = view.findViewTreeLifecycleOwner()!!.lifecycleScope

    /** An ARGB colour as "#RRGGBB"; the alpha is dropped. */
    fun h0(color: Int): String = String.format("#%06X", color and 0xFFFFFF)
}
