/*
 * Passes each change of the brush-size slider to the cut-out editor's view model.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment

import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** The brush size slider of the cut-out editor. */
class SliderChangeListener(private val fragment: RemoveBackgroundMainEditorFragment) : Slider.OnChangeListener {
    /**
     * The float is cut to an Int, so 12.7 sets size 12. Changes made in code pass through too,
     * because fromUser is ignored.
     */
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) = fragment.editorViewModel.setBrushSize(value.toInt())
}
