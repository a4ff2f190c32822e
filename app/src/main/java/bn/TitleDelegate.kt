package bn

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.PopupCallbacks
import errors.ErrorState
import ixvelio.app.valvotec.R
import state.ProcessError
import ixvelio.app.valvotec.repository.SubscriptionRepository
import org.koin.android.ext.android.get
import screentheme.ThemeType

/**
 * The app's base activity. It keeps the billing connection of SubscriptionRepository open while
 * it lives and takes titles and shared events from its fragments.
 */
abstract class TitleDelegate : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(get<SubscriptionRepository>())
    }

    /** Shows [withTitle], or the activity's own label again when [resetTitle] is set. */
    open fun setTitle(withTitle: String, resetTitle: Boolean) {
        title = if (resetTitle) packageManager.getActivityInfo(componentName, 0).loadLabel(packageManager) else withTitle
    }

    /** An event a fragment's view model shared with its host; none is handled by default. */
    open fun onSharedEvent(fragment: Fragment, event: Any?) {}

    // Popups of the cut-out editor.

    /** A popup with [body]; its OK runs [onConfirm], and [callbacks] CANCEL adds a cancel button. */
    fun showPopup(title: String? = null, body: String, onConfirm: () -> Unit, callbacks: PopupCallbacks = PopupCallbacks.NONE) {
        val builder = MaterialAlertDialogBuilder(this).setTitle(title).setMessage(body)
            .setPositiveButton(R.string.common_ok) { _, _ -> onConfirm() }
        if (callbacks == PopupCallbacks.CANCEL) builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }

    /** Tells the user that [error] happened; [onDone] answers its button. */
    fun showError(error: ProcessError, title: String?, onDone: DialogInterface.OnClickListener) {
        MaterialAlertDialogBuilder(this).setTitle(title).setMessage(R.string.remove_background_failed)
            .setPositiveButton(R.string.common_done, onDone).show()
    }

    // Hooks of the screens that list templates.

    /** How this screen styles the system bars; null leaves them as the theme has them. */
    open val themeType: ThemeType? = null

    /** Watching the view model and the services starts once the screen is created. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        observeViewModel()
        observeServices()
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    open fun observeViewModel() {}

    open fun observeServices() {}

    open fun releaseResources() {}

    /** A loading error of the screen; a message says so by default. */
    open fun handleErrorState(errorState: ErrorState?) {
        if (errorState != null) Toast.makeText(this, R.string.home_error_loading, Toast.LENGTH_SHORT).show()
    }
}
