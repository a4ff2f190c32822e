/*
 * A DialogFragment whose public properties the caller sets before showing it. onCreateDialog reads
 * them to build a Material alert with fixed button labels. The negative button appears only when
 * onNegative is set and the icon only when icon is non-null, and a gravity of 0 keeps the window's
 * default placement.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ixvelio.app.valvotec.R

/** An alert with a title, a message, a positive and an optional negative button. */
class AppAlertDialog : DialogFragment() {
    var title: String? = null
    var message: CharSequence? = null
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null
    @DrawableRes
    var icon: Int? = null
    var gravity: Int = 0
    var onDismiss: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.popup_update) { _, _ -> onPositive?.invoke() }
        icon?.let { builder.setIcon(it) }
        onNegative?.let { negative -> builder.setNegativeButton(R.string.popup_later) { _, _ -> negative() } }
        return builder.create().also { dialog -> if (gravity != 0) dialog.window?.setGravity(gravity) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base handling, whichever way the dialog closes, including after either
        // button.
        onDismiss?.invoke()
    }
}
