package cards

import android.graphics.drawable.Drawable
import android.view.View

/** What a card's look is set through: its background, the card view and its shadow padding. */
interface CardDelegate {
    val cardBackground: Drawable
    val cardView: View
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int)
}
