package androidx.activity

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Back in the cut-out editor. */
class v_2(private val fragment: RemoveBackgroundMainEditorFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.handleBackPressed()
}
