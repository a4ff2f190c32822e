/*
 * Shows the options panel for a selected text layer, built on EditorMenuBaseView, which gets the
 * lock, adjust, shadow, outline and scroll views through the overridden properties. Each option
 * button sends its own TextMenuAction through one shared callback. The colour palette passes a
 * parsed colour int to colorCallback. setItem must run before getMenuItem: it stores the item,
 * fills the title and styled preview, marks the current colour in the palette, and then shows
 * either the unlock panel or the scrolling options.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import ixvelio.app.valvotec.util.FontUtils
import databinding.EditorMenuTextBinding
import editormenu.EditorMenuBaseView
import editormenu.EditorMenuItem
import extension.setClickListener
import ixvelio.app.valvotec.util.ColorUtils
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.customview.LayerActionItemView

class EditorMenuTextView(context: Context, attrs: AttributeSet?) : EditorMenuBaseView(context, attrs) {
    /**
     * These getters read binding, so they return views from this class's own inflated layout for
     * the base class to use.
     */
    override val optionLockView: LayerActionItemView
        get() = binding.optionLock
    override val adjustView: LayerActionItemView
        get() = binding.optionAdjust
    override val shadowView: LayerActionItemView
        get() = binding.btnShadow
    override val outlineView: LayerActionItemView
        get() = binding.btnOutline
    override val scrollView: NestedScrollView
        get() = binding.scroller
    val binding: EditorMenuTextBinding
    /**
     * Until setItem has been called, getMenuItem throws UninitializedPropertyAccessException.
     */
    private lateinit var item: EditorMenuTextItem
    private val colorEpoxyController by lazy { ColorEpoxyController() }
    /**
     * Receives the colour as an ARGB int, not the palette's string value.
     */
    var colorCallback: ((Int) -> Unit)? = null
    /**
     * One listener covers every option button, and the caller branches on the TextMenuAction it
     * receives.
     */
    var callback: ((TextMenuAction) -> Unit)? = null

    init {
        View.inflate(context, R.layout.editor_menu_text, this)
        binding = EditorMenuTextBinding.bind(this)
        with(binding) {
            btnShadow.setClickListener {
                callback?.invoke(TextMenuAction.SHADOW)
            }
            optionAdjust.setClickListener {
                callback?.invoke(TextMenuAction.ADJUST)
            }
            optionAlignment.setClickListener {
                callback?.invoke(TextMenuAction.ALIGNMENT)
            }
            optionTransform.setClickListener {
                callback?.invoke(TextMenuAction.TRANSFORM)
            }
            optionDuplicate.setClickListener {
                callback?.invoke(TextMenuAction.DUPLICATE)
            }
            optionDelete.setClickListener {
                callback?.invoke(TextMenuAction.DELETE)
            }
            optionEditText.setClickListener {
                callback?.invoke(TextMenuAction.EDIT)
            }
            optionStyle.setClickListener {
                callback?.invoke(TextMenuAction.STYLE)
            }
            btnOutline.setClickListener {
                callback?.invoke(TextMenuAction.OUTLINE)
            }
            optionLock.setClickListener {
                callback?.invoke(TextMenuAction.LOCK)
            }
            btnReset.setClickListener {
                callback?.invoke(TextMenuAction.RESET)
            }
            llUnlock.llLockBtnUnlock.setClickListener {
                callback?.invoke(TextMenuAction.UNLOCK)
            }
            rvColor.setItemSpacingDp(8)
            rvColor.setController(colorEpoxyController)
            // Color.parseColor throws IllegalArgumentException if the palette hands over a string
            // it cannot parse.
            colorEpoxyController.callbacks = { value ->
                colorCallback?.invoke(Color.parseColor(value))
            }
        }
    }

    /**
     * The given listener is wrapped, so it receives the Done button itself as its clicked view.
     */
    fun setDoneClickListener(listener: View.OnClickListener) {
        binding.btnDone.setClickListener { listener.onClick(it) }
    }

    override fun getMenuItem(): EditorMenuItem {
        return item
    }

    fun setItem(item: EditorMenuTextItem) {
        // The item is stored first, so getMenuItem already returns the new item while the rest of
        // this method runs.
        this.item = item
        with(binding) {
            title.text = item.title
            FontUtils.applyFont(preview, item.textItem.font, item.textItem.textStyle)
            // Only pure white is swapped for the preview: Color.WHITE is shown as Color.LTGRAY,
            // while any other colour, such as Color.RED, is shown as is.
            preview.setTextColor(if (item.textItem.textColor != Color.WHITE) item.textItem.textColor else Color.LTGRAY)
            // Palette selection is keyed by a hex string, so the int colour is converted with
            // ColorUtils.toHex.
            colorEpoxyController.selectedItem = ColorUtils.toHex(item.textItem.textColor)
            updateLayout()
            updateOption()
            // Exactly one of the unlock panel and the option scroller is visible, depending on the
            // lock state.
            llUnlock.root.isVisible = item.isLocked
            scroller.isVisible = !item.isLocked
        }
    }
}
