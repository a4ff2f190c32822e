package com.google.android.material.textfield

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** The preview button: while it is held the pad shows the cut-out alone. */
class i_2(private val fragment: RemoveBackgroundMainEditorFragment, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val brushImage = fragment.binding!!.vSnapPad.binding.editCutoutView
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> brushImage.preview = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> brushImage.preview = false
        }
        return true
    }
}
