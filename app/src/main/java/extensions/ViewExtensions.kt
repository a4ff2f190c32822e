package extensions

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ViewExtensions {

    /** Runs [block] while the fragment's view is started, again each time it starts. */
    fun launchWithViewLifecycle(fragment: Fragment, block: suspend (CoroutineScope) -> Unit) {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { block(this) } }
    }

    /** Tells [callback] when the view is pressed (true) and released (false). */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnPressedListener(view: View, callback: (Boolean) -> Unit) = view.setOnTouchListener { _, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> callback(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> callback(false)
        }
        true
    }
}
