package ixvelio.app.valvotec.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One option of a layer's menu: a label that is marked selected while the option is on. */
class LayerActionItemView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        alpha = if (selected) 1f else 0.6f
    }
}
