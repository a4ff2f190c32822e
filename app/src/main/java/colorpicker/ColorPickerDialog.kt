/*
 * Shows an AlertDialog listing six colours by their ColorUtils hex text. A tap posts the chosen
 * colour Int through the parent fragment manager, where ColorResultListener with kind 2 reads it.
 */
package colorpicker

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ixvelio.app.valvotec.util.ColorUtils

/** Lists a few colours; the one tapped is posted under "color_picker" as "color". */
class ColorPickerDialog : DialogFragment() {
    /**
     * The tapped index selects from this array, so this order must match the list order.
     */
    private val colors = intArrayOf(Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(colors.map(ColorUtils::toHex).toTypedArray()) { _, which ->
                parentFragmentManager.setFragmentResult("color_picker", bundleOf("color" to colors[which]))
            }
            .create()
}
