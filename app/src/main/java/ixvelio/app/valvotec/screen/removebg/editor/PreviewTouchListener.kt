/*
 * While the button is held down, the brush image view leaves out the faded original it otherwise
 * draws behind the cut-out.
 */
package ixvelio.app.valvotec.screen.removebg.editor

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** The preview button: while it is held the pad shows the cut-out alone. */
class PreviewTouchListener(private val fragment: RemoveBackgroundMainEditorFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val brushImage = fragment.binding!!.vSnapPad.binding.editCutoutView
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> brushImage.preview = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> brushImage.preview = false
        }
        // Claiming the down is what lets the up or cancel reach this listener.
        return true
    }
}
