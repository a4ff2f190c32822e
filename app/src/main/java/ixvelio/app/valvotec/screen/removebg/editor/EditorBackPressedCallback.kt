/*
 * Enabled from the start, it hands each back press to the fragment's handleBackPressed.
 */
package ixvelio.app.valvotec.screen.removebg.editor

import androidx.activity.OnBackPressedCallback

/** Back in the cut-out editor. */
class EditorBackPressedCallback(private val fragment: RemoveBackgroundMainEditorFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.handleBackPressed()
}
