package androidx.appcompat.widget

import android.graphics.drawable.Drawable
import android.view.View

/** What a card's look is set through: its background [b], the card view [c] and its shadow padding. */
interface z_2 {
    val b: Drawable
    val c: View
    fun z(left: Int, top: Int, right: Int, bottom: Int)
}
