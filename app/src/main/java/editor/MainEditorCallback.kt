package editor

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import state.ProcessState

/** 0: the pad was redrawn (true when it could be); 1, 2: the original or the cut-out thumbnail was pressed. */
class MainEditorCallback(private val fragment: RemoveBackgroundMainEditorFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(done: Boolean) {
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> fragment.removeBackgroundViewModel.processState.value = if (done) ProcessState.Done else MaskRenderError()
            else -> if (done) {
                binding.originalImage.isSelected = kind == 1
                binding.cutoutImage.isSelected = kind == 2
                binding.vSnapPad.binding.editCutoutView.showOriginal = kind == 1
            }
        }
    }
}
