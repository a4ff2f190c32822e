/*
 * Turns preset icons, four sliders, a colour list and an on/off switch into LayerShadow values and
 * reports each one, paired with the current menu item, through callback. setItem must run first,
 * because it fills inputItem, which callback and the Done button read. applyShadow redraws the
 * controls and then notifies, while updateShadowFromControls reads the controls back and only
 * notifies. notifyShadowChanged keeps currentShadow as the last value seen and drops repeats, so
 * showing an item's existing shadow never echoes it back.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.switchmaterial.SwitchMaterial

import hn.ShadowViewBinding
import hn.ViewTopBinding

import ixvelio.app.valvotec.util.ShadowUtils
import ixvelio.app.valvotec.util.ColorUtils

import extension.setClickListener

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

import editormenu.EditorMenuItem

import androidx.viewbinding.ViewBindings

class EditorSubMenuShadowView : ConstraintLayout {

    /**
     * Set only by setItem; it is lateinit, so notifyShadowChanged or the Done button reading it
     * before setItem throws.
     */
    private lateinit var inputItem: EditorMenuItem
    val binding: ShadowViewBinding = run {
        // Inflating into this view must come first, because each requireChildView lookup below
        // searches the children this inflate adds.
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_shadow, this)
        ShadowViewBinding(
            this,
            requireChildView(R.id.ic_shadow_below),
            requireChildView(R.id.ic_shadow_below_left),
            requireChildView(R.id.ic_shadow_below_right),
            requireChildView(R.id.ic_shadow_right),
            requireChildView(R.id.rv_color),
            requireChildView(R.id.scroller),
            requireChildView(R.id.slider_blur),
            requireChildView(R.id.slider_direction),
            requireChildView(R.id.slider_distance),
            requireChildView(R.id.slider_intensity),
            ViewTopBinding.bind(requireChildView(R.id.view_top))
        )
    }
    private val colorEpoxyController by lazy { ColorEpoxyController() }

    /**
     * Base for presets, reset and colour picks: each one copies it and changes one field, so the
     * other values come from here rather than from the sliders.
     */
    private var defaultShadow: LayerShadow = LayerShadow.BelowRight
    private var currentShadow: LayerShadow = LayerShadow.None

    var callback: ((EditorMenuItem, LayerShadow) -> Unit)? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val viewTop = binding.viewTop
        viewTop.tvTitle.text = context.getString(R.string.edit_layer_add_shadow_title)

        // A colour pick applies the default shadow in that colour, so the preset, sliders and
        // switch also jump back to their default positions.
        binding.rvColor.apply {
            setItemSpacingDp(8)
            setController(colorEpoxyController)
        }.also { colorEpoxyController.callbacks = { value -> applyShadow(defaultShadow.copy(color = Color.parseColor(value))) } }

        // Each preset icon keeps the default shadow's other values and swaps only its id, then
        // redraws and notifies.
        binding.icShadowBelow.setClickListener {
            val newShadow = defaultShadow.copy(id = LayerShadow.Below.id)
            applyShadow(newShadow)
        }
        binding.icShadowRight.setClickListener {
            val newShadow = defaultShadow.copy(id = LayerShadow.Right.id)
            applyShadow(newShadow)
        }
        binding.icShadowBelowRight.setClickListener {
            val newShadow = defaultShadow.copy(id = LayerShadow.BelowRight.id)
            applyShadow(newShadow)
        }
        binding.icShadowBelowLeft.setClickListener {
            val newShadow = defaultShadow.copy(id = LayerShadow.BelowLeft.id)
            applyShadow(newShadow)
        }

        // Reset sends the default shadow, not the shadow the item came in with.
        viewTop.btnReset.setClickListener {
            applyShadow(defaultShadow)
        }

        // fromUser is checked so that showShadowInControls setting slider values in code does not
        // re-enter updateShadowFromControls and notify a second time.
        binding.sliderIntensity.addOnChangeListener { _, _, fromUser ->
            if (fromUser) updateShadowFromControls()
        }
        binding.sliderBlur.addOnChangeListener { _, _, fromUser ->
            if (fromUser) updateShadowFromControls()
        }
        binding.sliderDistance.addOnChangeListener { _, _, fromUser ->
            if (fromUser) updateShadowFromControls()
        }
        binding.sliderDirection.changeListeners.add { _, _, fromUser ->
            if (fromUser) updateShadowFromControls()
        }

        // Turning the switch on rebuilds a shadow from the controls. Turning it off sends None but
        // leaves the sliders, preset and colour where they were, so turning it back on restores
        // them.
        viewTop.switchOnOff.setClickListener {
            if ((viewTop.switchOnOff as SwitchMaterial).isChecked) {
                updateShadowFromControls()
            } else {
                notifyShadowChanged(LayerShadow.None)
            }
        }
    }

    // Looks up a child view by id and fails when the layout lacks it.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChildView(id: Int): T =
        ViewBindings.findChildViewById(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * When ShadowUtils.isNone(menuItem.shadow) holds, a default shadow is applied and notified straight away.
     * Otherwise the item's shadow is only shown, with no callback.
     */
    fun setItem(menuItem: EditorMenuItem) {
        if (!ShadowUtils.isNone(menuItem.shadow)) {
            setItemNormal(menuItem)
        } else {
            setDefaultItemIfInputNone(menuItem)
        }
    }

    private fun setDefaultItemIfInputNone(item: EditorMenuItem) {
        // Text items get distance 10 on top of the BelowRight preset, while other items take the
        // preset as it is.
        val shadow = if (item is EditorMenuTextItem) {
            LayerShadow.BelowRight.copy(distance = 10f)
        } else {
            LayerShadow.BelowRight
        }
        inputItem = item.copy(shadow = shadow)
        // Compared against the item's own shadow, so the default is sent even when the previous
        // item ended on that same default.
        currentShadow = item.shadow
        applyShadow(inputItem.shadow)
    }

    private fun setItemNormal(item: EditorMenuItem) {
        inputItem = item
        // Nothing is notified here, and currentShadow matches what is shown, so the first control
        // change is compared against the item's own shadow.
        currentShadow = inputItem.shadow
        showShadowInControls(inputItem.shadow)
    }

    fun applyShadow(shadow: LayerShadow) {
        showShadowInControls(shadow)
        notifyShadowChanged(shadow)
    }

    fun updateShadowFromControls() {
        (binding.viewTop.switchOnOff as SwitchMaterial).isChecked = true
        // Intensity and blur are cut to whole numbers, so a slider at 37.8 gives 37; distance and
        // direction keep the slider's Float.
        val intensity = binding.sliderIntensity.value.toInt()
        val blur = binding.sliderBlur.value.toInt()
        val selectedItem = colorEpoxyController.selectedItem
        val color = if (selectedItem != null) Color.parseColor(selectedItem) else defaultShadow.color
        val distance = binding.sliderDistance.value
        val direction = binding.sliderDirection.value
        // The preset side is the one whose icon is selected, so moving a slider keeps it.
        val presets = listOf(LayerShadow.Below to binding.icShadowBelow, LayerShadow.Right to binding.icShadowRight,
            LayerShadow.BelowRight to binding.icShadowBelowRight, LayerShadow.BelowLeft to binding.icShadowBelowLeft)
        // If no icon is selected, the default shadow's id is used. The controls are not redrawn
        // here because they already show these values.
        val logicalPartShadow = defaultShadow.copy(
            id = presets.firstOrNull { it.second.isSelected }?.first?.id ?: defaultShadow.id,
            intensity = intensity,
            blur = blur,
            color = color,
            distance = distance,
            direction = direction
        )

        notifyShadowChanged(logicalPartShadow)
    }

    /**
     * When ShadowUtils.isNone(currentShadow) holds, the controls are re-applied and action is not run.
     */
    fun ifShadowPresent(action: () -> Unit) {
        if (ShadowUtils.isNone(currentShadow)) {
            updateShadowFromControls()
        } else {
            action.invoke()
        }
    }

    fun notifyShadowChanged(shadow: LayerShadow) {
        // The callback fires only if old and new differ and ShadowUtils.isNone is false for at
        // least one of them. currentShadow is updated either way.
        val isChanged = run {
            // Two shadows that ShadowUtils.isNone judges as none never fire the callback, even if
            // their other fields differ.
            val hadShadow = !ShadowUtils.isNone(currentShadow)
            val hasNewShadow = !ShadowUtils.isNone(shadow)

            // compare shadows only when either last or new shadow is present
            hadShadow || hasNewShadow
        } && currentShadow != shadow

        // Stored before the callback runs, so code that the callback calls back into, such as
        // ifShadowPresent, already sees the new shadow.
        currentShadow = shadow

        if (isChanged) callback?.invoke(inputItem, shadow)
    }

    fun showShadowInControls(shadow: LayerShadow) {
        (binding.viewTop.switchOnOff as SwitchMaterial).isChecked = !ShadowUtils.isNone(shadow)
        binding.icShadowBelow.isSelected = shadow.id == LayerShadow.Below.id
        binding.icShadowRight.isSelected = shadow.id == LayerShadow.Right.id
        binding.icShadowBelowRight.isSelected = shadow.id == LayerShadow.BelowRight.id
        binding.icShadowBelowLeft.isSelected = shadow.id == LayerShadow.BelowLeft.id
        // Values are clamped to 0 to 100, or -100 to 100 for direction. Distance and direction are
        // also cut to whole numbers, so a direction of -130.6 becomes -130 and then -100.
        binding.sliderBlur.value = shadow.blur.toFloat().coerceIn(0f, 100f)
        binding.sliderIntensity.value = shadow.intensity.toFloat().coerceIn(0f, 100f)
        binding.sliderDistance.value = shadow.distance.toInt().toFloat().coerceIn(0f, 100f)
        binding.sliderDirection.value = shadow.direction.toInt().toFloat().coerceIn(-100f, 100f)
        // The colour selection is left untouched when ShadowUtils.isNone(shadow) holds.
        if (!ShadowUtils.isNone(shadow)) colorEpoxyController.selectedItem = ColorUtils.toHex(shadow.color)
    }

    fun setDoneClickListener(listener: (EditorMenuItem) -> Unit) {
        binding.viewTop.btnDone.setClickListener {
            // inputItem changes only in setItem, so the item handed on carries the shadow it was
            // set with, or the default for a shadowless item, not later edits from the controls.
            listener(inputItem)
        }
    }
}
