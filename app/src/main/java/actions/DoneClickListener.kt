package actions

import android.content.DialogInterface
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import state.ProcessError

/** Closes the error popup; the editor keeps its retry button for [state]. */
class DoneClickListener(private val fragment: RemoveBackgroundMainEditorFragment, private val state: ProcessError) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
