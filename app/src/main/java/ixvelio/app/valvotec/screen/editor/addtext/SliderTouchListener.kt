/*
 * Keeps the brush size preview of the given fragment in step with dragging: shown when a slider
 * touch starts and hidden when it ends, with nothing happening while the fragment has no binding.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import androidx.core.view.isVisible
import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Shows the brush size preview while the size slider is dragged. */
class SliderTouchListener(private val fragment: RemoveBackgroundMainEditorFragment) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        fragment.binding?.brushSize?.isVisible = true
    }

    override fun onStopTrackingTouch(slider: Slider) {
        fragment.binding?.brushSize?.isVisible = false
    }
}
