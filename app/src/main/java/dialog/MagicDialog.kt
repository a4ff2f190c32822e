/*
 * Builds and shows a Material alert right away, with an icon, a title, a message and one negative
 * button. A button click runs onCancelDialog. A cancel from touching outside or pressing back runs
 * onClickOutside, and its return value is ignored.
 */
package dialog

import android.app.Activity
import androidx.annotation.DrawableRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ixvelio.app.valvotec.R

/** Shows a picture dialog: its button runs [onCancelDialog], a touch outside runs [onClickOutside]. */
fun Activity.MagicDialog(
    @DrawableRes drawableResId: Int,
    title: String,
    subTitle: String,
    onCancelDialog: () -> Unit,
    onClickOutside: () -> Any,
) {
    MaterialAlertDialogBuilder(this)
        .setIcon(drawableResId)
        .setTitle(title)
        .setMessage(subTitle)
        .setNegativeButton(R.string.dialog_restore_project_open) { _, _ -> onCancelDialog() }
        .setOnCancelListener { onClickOutside() }
        .show()
}
