package ixvelio.app.valvotec.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One option of a layer's menu: a label whose background (a selector) marks it selected while the option is on. */
class LayerActionItemView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
