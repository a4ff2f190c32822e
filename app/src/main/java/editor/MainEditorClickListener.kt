/*
 * Sends a click on one of the editor's buttons to the fragment, its view models or the brush pad,
 * choosing the action by the kind fixed at construction.
 */
package editor

import android.view.View
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import java.util.Stack

/** The editor's buttons: 0 back, 1 save, 2 refresh, 3 crop, 4 undo, 5 redo. */
class MainEditorClickListener(private val fragment: RemoveBackgroundMainEditorFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val pad = fragment.binding!!.vSnapPad
        when (kind) {
            0 -> fragment.handleBackPressed()
            1 -> pad.binding.editCutoutView.result?.let { fragment.editorViewModel.save(it, fragment.requireContext().filesDir) }
            // Refresh reopens the current source with no cut-out path, no bounds and empty stacks,
            // so all brush history is dropped; nothing happens when the source is null.
            2 -> fragment.removeBackgroundViewModel.bitmapState.value.source?.let {
                fragment.restoreState(EditorSnapshot(it, null, null, Stack(), Stack()))
            }
            3 -> pad.binding.editCutoutView.maskBitmap()?.let { fragment.editorViewModel.crop(it, fragment.requireContext().cacheDir) }
            4 -> pad.undo()
            else -> pad.redo()
        }
    }
}
