package editormenu

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import ixvelio.app.valvotec.customview.LayerActionItemView
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.util.ShadowUtils

/** A layer's menu: the options it shows are marked from the layer given by getMenuItem. */
abstract class EditorMenuBaseView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    abstract val optionLockView: LayerActionItemView
    abstract val adjustView: LayerActionItemView
    abstract val shadowView: LayerActionItemView
    abstract val outlineView: LayerActionItemView
    abstract val scrollView: NestedScrollView

    abstract fun getMenuItem(): EditorMenuItem

    /** Each layer's options are shown from the start. */
    fun updateLayout() {
        scrollView.scrollTo(0, 0)
    }

    /** Marks the options that are on for the layer: its lock, shadow, outline and opacity. */
    fun updateOption() {
        val item = getMenuItem()
        optionLockView.isSelected = item.isLocked
        shadowView.isSelected = !ShadowUtils.isNone(item.shadow)
        outlineView.isSelected = (item as? EditorMenuTextItem)?.outline != null
        adjustView.isSelected = (item as? EditorMenuTextItem)?.let { it.opacity < 100 } == true
    }
}
