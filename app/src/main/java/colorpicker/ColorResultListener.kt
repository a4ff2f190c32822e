package colorpicker

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import callbacks.ResultCallback

/**
 * Hands a fragment result to a ResultCallback. [kind] tells which result it reads; 2 is the colour
 * picker's, whose bundle holds the picked colour under "color".
 */
class ColorResultListener(private val callback: ResultCallback, private val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (kind == 2) callback.onResult(result.getInt("color"))
    }
}
