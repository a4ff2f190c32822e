package popup

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Leaving the cut-out editor was confirmed: close it without a result. */
class PopupConfirmAction(private val fragment: RemoveBackgroundMainEditorFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
