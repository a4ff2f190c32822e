/*
 * A click listener that, on each click, passes the ProcessError it was built with to the
 * fragment's handleEvent.
 */
package clicks

import android.view.View
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import state.ProcessError

/** Retries the step that failed with [state]. */
class RetryClickListener(private val fragment: RemoveBackgroundMainEditorFragment, private val state: ProcessError) :
    View.OnClickListener {
    override fun onClick(view: View) = fragment.handleEvent(state)
}
