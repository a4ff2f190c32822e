package brush

import androidx.core.view.isVisible
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Shows the brush size preview while a stroke is drawn on the pad. */
class BrushChangeListener(private val fragment: RemoveBackgroundMainEditorFragment) : (Boolean) -> Unit {
    override fun invoke(brushing: Boolean) {
        fragment.binding?.brushSize?.isVisible = brushing
    }
}
